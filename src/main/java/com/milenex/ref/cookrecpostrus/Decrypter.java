package com.milenex.ref.cookrecpostrus;

import java.io.UnsupportedEncodingException;

public class Decrypter {

    byte[] keyA;
    byte[] keyB;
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
        byte intTemp;
        int i_permut;
        int nf;
        byte[] byteTemp;
        int k;
        int dataLen = data.length;
        int[] cmdOrder_local = new int[1024];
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
            data[i - 1] = (byte) (data[i - 1] ^ keyB[keyIndex]);
        }
// permutation
        for (i = 0; i < dataLen; i += 1024) {
            blockLen = dataLen - i;
            if (blockLen > 1024) {
                blockLen = 1024;
            }
            j = 0;
            for (k = 0; k <= 1023; k++) {
                if (keyOrder[k] < blockLen) {
                    cmdOrder_local[j] = keyOrder[k];
                    j++;
                }
            }
            for (i_permut = blockLen - 1; i_permut >= 0; i_permut = i_permut - 1) {
                intTemp = data[i_permut + i];
                data[i_permut + i] = data[cmdOrder_local[i_permut] + i];
                data[cmdOrder_local[i_permut] + i] = intTemp;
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
        nf = 0;
        for (i = 0; i < dataLen; i += 1024) {
            blockLen = Math.min(1024, dataLen - i);
            nf += Math.min(24, blockLen);
        }
        byteTemp = new byte[dataLen - nf];
        j = 0;
        for (i = 0; i < dataLen; i++) {
            blockStart = i / 1024 * 1024;
            if (dataLen - blockStart > 1024) {
                blockLen = 1024;
            } else {
                blockLen = dataLen - blockStart;
            }

            if (i < blockStart + blockLen - 24) {
                byteTemp[j] = data[i];
                j++;
            }
        }
        String Dados = "error while decoding";
        try {
            Dados = new String(byteTemp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // never happen
        }
        return Dados;
    }
}
