/*
 * Reverses a three-stage block cipher and returns the result as UTF-8 text. The data is XORed with
 * keyB, then each 1024-byte block is unscrambled by swaps drawn from keyOrder, then XORed with
 * keyA, and finally the last 24 bytes of each block are discarded. The input array is overwritten
 * in place.
 */
package com.milenex.ref.cookrecpostrus;

import java.io.UnsupportedEncodingException;

public class Decrypter {

    /**
     * Repeating 1024-byte XOR key for the second pass; keyB serves the first pass.
     */
    byte[] keyA;
    byte[] keyB;
    /**
     * Expected to order 0..1023; each block uses only the entries below its own length.
     */
    int[] keyOrder;
    byte[] keyTail;

    public Decrypter() {
        // placeholder key bytes
        keyA = new byte[1024];
        // placeholder permutation order
        keyOrder = new int[1024];
        // placeholder tail bytes
        keyTail = new byte[24];
        // placeholder key bytes
        keyB = new byte[1024];
    }

    public String decrypt(byte[] data) {
        int i;
        int keyIndex;
        int blockStart;
        int j;
        int blockLen;
        byte swap;
        int position;
        int dropped;
        byte[] kept;
        int k;
        int dataLen = data.length;
        int[] blockOrder = new int[1024];
// xor byte by byte
        for (i = 1; i <= dataLen; i++) {
            // Byte i-1 uses key index i mod 1024, so byte 0 takes key[1] and byte 1023 takes
            // key[0].
            keyIndex = i;
            while (true) {
                if (keyIndex >= 1024) {
                    keyIndex -= 1024;
                } else {
                    break;
                }
            }
            data[i - 1] = (byte) (data[i - 1] ^ keyB[keyIndex]);
        }
// permutation
        for (i = 0; i < dataLen; i += 1024) {
            blockLen = dataLen - i;
            if (blockLen > 1024) {
                blockLen = 1024;
            }
            j = 0;
            // For a 3-byte final block, only the keyOrder values 0, 1 and 2 survive, kept in
            // keyOrder's order, and they fill blockOrder[0..2].
            for (k = 0; k <= 1023; k++) {
                if (keyOrder[k] < blockLen) {
                    blockOrder[j] = keyOrder[k];
                    j++;
                }
            }
            // Swaps run from the last position down to 0, and their order matters because each one
            // moves bytes that later swaps read.
            for (position = blockLen - 1; position >= 0; position = position - 1) {
                swap = data[position + i];
                data[position + i] = data[blockOrder[position] + i];
                data[blockOrder[position] + i] = swap;
            }
        }
// xor byte by byte
        for (i = 1; i <= dataLen; i++) {
            keyIndex = i;
            while (true) {
                if (keyIndex >= 1024) {
                    keyIndex -= 1024;
                } else {
                    break;
                }
            }
            data[i - 1] = (byte) (data[i - 1] ^ keyA[keyIndex]);
        }
// drop the last 24 bytes of every 1024-byte block
        dropped = 0;
        // For 1030 bytes, 24 come from the full block and all 6 from the short one, leaving 1000
        // bytes kept.
        for (i = 0; i < dataLen; i += 1024) {
            blockLen = Math.min(1024, dataLen - i);
            dropped += Math.min(24, blockLen);
        }
        kept = new byte[dataLen - dropped];
        j = 0;
        for (i = 0; i < dataLen; i++) {
            blockStart = i / 1024 * 1024;
            if (dataLen - blockStart > 1024) {
                blockLen = 1024;
            } else {
                blockLen = dataLen - blockStart;
            }

            // Blocks of 24 bytes or fewer yield nothing here, which matches the count above.
            if (i < blockStart + blockLen - 24) {
                kept[j] = data[i];
                j++;
            }
        }
        String Dados = "error while decoding";
        try {
            Dados = new String(kept, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // never happen
        }
        return Dados;
    }
}
