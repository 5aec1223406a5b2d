package com.milenex.ref.cookrecpostrus;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class DecrypterTest {

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void decryptsEachBlockRotatedWithoutItsLast24Bytes() {
        // a full block of 1024 bytes, then a partial block of 30
        String full = "#" + "a".repeat(1000) + "z".repeat(23);
        // Thirty bytes in, six characters out in the expected result.
        String partial = "#Hello!" + "z".repeat(23);

        assertEquals("a".repeat(1000) + "Hello!", new Decrypter().decrypt(bytes(full + partial)));
    }

    @Test
    public void appliesKeyBThenPermutationThenKeyA() {
        Decrypter decrypter = new Decrypter();
        // Tables are filled through package-visible fields, so each must hold at least 1024
        // entries.
        for (int k = 0; k < 1024; k++) {
            decrypter.keyB[k] = (byte) k;
            decrypter.keyA[k] = (byte) (3 * k);
            // Index 1023 wraps to 0, keeping every keyOrder value inside the tables.
            decrypter.keyOrder[k] = (k + 1) % 1024;
        }
        // byte p is XORed with keyB[p + 1] and keyA[p + 1]; this order puts the
        // last byte of a 27-byte block second: out = x0^1^3, x26^27^6, x1^2^9
        assertEquals("Key", decrypter.decrypt(bytes("Ir" + "-".repeat(24) + "x")));

        // a final block shorter than 24 bytes adds nothing
        assertEquals(decrypter.decrypt(new byte[1024]), decrypter.decrypt(new byte[1040]));
    }
}
