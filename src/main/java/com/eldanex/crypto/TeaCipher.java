/*
 * Implements a 16-byte block cipher with 20 rounds over four 32-bit little-endian words, keyed by
 * a 44-word table that expandKey derives from the key bytes. encrypt pads the data and passes each
 * 16-byte block separately through encryptBlock. decrypt passes blocks through decryptBlock, which
 * undoes encryptBlock's steps in reverse order. Blocks are independent, so identical plaintext
 * blocks give identical ciphertext blocks.
 */
package com.eldanex.crypto;

public final class TeaCipher
{
    /**
     * Java masks shift counts to five bits, so any amount works modulo 32, including zero, where
     * both halves give x.
     */
    private static int rotateLeft(int x, int bits)
    {
        return (x << bits) | (x >>> (32 - bits));
    } // rotateLeft()

    public static byte[] encrypt(byte[] data, byte[] key)
    {
        byte[] inBuffer = new byte[16];
        final byte[] outBuffer;
        final int[] k = expandKey(key);

        // create padding buffer
        final int paddingLength = 16 - (data.length % 16);
        // paddingLength ranges from 1 to 16: 20 data bytes get 12 pad bytes for 32 in all, while
        // 32 bytes get a whole extra block, so output is always longer than input.
        final byte[] pad = new byte[paddingLength];
        pad[0] = (byte) 0x80;
        for (int i = 1; i < paddingLength; i++)
            pad[i] = 0;

        outBuffer = new byte[data.length + paddingLength];

        int in = 0, block = 0;
        for (; in < data.length + paddingLength; in++) {
            // Reaching a multiple of 16 means the buffer holds a full block from the previous 16
            // indexes, so it is encrypted and written at in - 16 before the next byte is stored.
            if (in > 0 && in % 16 == 0) {
                // need to encrypt in every block
                inBuffer = encryptBlock(inBuffer, k);
                System.arraycopy(inBuffer, 0, outBuffer, in - 16, inBuffer.length);
            }

            if (in < data.length)
                inBuffer[in % 16] = data[in];
            else {
                inBuffer[in % 16] = pad[block];
                block++;
                // block reaches paddingLength only after the last pad byte is used, so this reset
                // never affects the output.
                if (block > paddingLength - 1)
                    block = 1;
            }
        } // for in

        // encrypt final block
        final byte[] lastBlock = encryptBlock(inBuffer, k);
        in -= 16;
        System.arraycopy(lastBlock, 0, outBuffer, in, lastBlock.length);
        return outBuffer;
    }

    /**
     * Strips the final whitening with k[42] and k[43], runs rounds 20 down to 1 subtracting k[2r]
     * and k[2r+1] and rotating right, then removes k[0] and k[1]; expects 16 bytes.
     */
    private static byte[] decryptBlock(byte[] in, int[] k)
    {
        byte[] outBuffer = new byte[in.length];
        int[] data = new int[in.length / 4];
        for (int i = 0; i < data.length; i++)
            data[i] = 0;
        int block = 0;
        for (int i = 0; i < data.length; i++)
            data[i] = ((in[block++] & 0xFF)) | ((in[block++] & 0xFF) << 8) | ((in[block++] & 0xFF) << 16)
                    | ((in[block++] & 0xFF) << 24);

        int a = data[0], b = data[1], c = data[2], d = data[3];

        int rounds = 0x14;
        c -= k[0x2B];
        a -= k[0x2A];
        while (rounds > 0) {
            int t = rotateLeft((c * 2 + 1) * c, 5);
            int u = rotateLeft((a * 2 + 1) * a, 5);
            int newC = rotateRight(b - k[rounds * 2 + 1], u) ^ t;
            int newA = rotateRight(d - k[rounds * 2], t) ^ u;
            rounds--;
            d = c;
            c = newC;
            b = a;
            a = newA;
        } // while

        d -= k[0x01];
        b -= k[0x00];

        data[0] = a;
        data[1] = b;
        data[2] = c;
        data[3] = d;
        for (int i = 0; i < outBuffer.length; i++)
            outBuffer[i] = (byte) ((data[i / 4] >>> ((i % 4) * 8)) & 0xFF);

        return outBuffer;
    } // decryptBlock()

    /**
     * Needs a key of at least 4 bytes; bytes past the last full 4-byte word are ignored. The table
     * starts as an arithmetic sequence, then a mixing pass folds the key words in.
     */
    private static int[] expandKey(byte[] theKey)
    {
        int[] data = new int[theKey.length / 4];
        for (int i = 0; i < data.length; i++)
            data[i] = 0;
        int block = 0;
        for (int i = 0; i < data.length; i++)
            data[i] = ((theKey[block++] & 0xFF)) | ((theKey[block++] & 0xFF) << 8) | ((theKey[block++] & 0xFF) << 16)
                    | ((theKey[block++] & 0xFF) << 24);

        // expand key into lookup
        int[] k = new int[2 * 22];
        k[0] = 0xB7E15163;
        for (int i = 1; i < k.length; i++)
            k[i] = k[i - 1] - 0x61C88647;

        int y = 0, z = 0, i = 0, j = 0;
        // Three passes over the longer array: a 16-byte key gives 4 words, so n = 3 * 44 = 132
        // mixing steps.
        int n = 3 * Math.max(data.length, k.length);
        // now repeat expanding as many times as necessary
        for (int z1 = 0; z1 < n; z1++) {
            y = rotateLeft(y + z + k[i], 3);
            k[i] = y;

            z = rotateLeft(data[j] + y + z, y + z);
            data[j] = z;
            i++;
            i %= k.length;
            j++;
            j %= data.length;
        } // for z1
        return k;
    }

    private static int rotateRight(int x, int bits)
    {
        return (x >>> bits) | (x << (32 - bits));
    } // rotateRight()

    /**
     * Input should be a non-empty multiple of 16 bytes, as encrypt produces; the result keeps the
     * input length, so encrypt's 0x80 padding remains at its end.
     */
    public static byte[] decrypt(byte[] in, byte[] iKey)
    {
        final byte[] outBuffer = new byte[in.length];
        byte[] theBuffer = new byte[16];
        final int[] k = expandKey(iKey);

        int out = 0;
        for (; out < in.length; out++) {
            if (out > 0 && out % 16 == 0) {
                // need to decrypt the block
                theBuffer = decryptBlock(theBuffer, k);
                System.arraycopy(theBuffer, 0, outBuffer, out - 16, theBuffer.length);
            }

            if (out < in.length)
                theBuffer[out % 16] = in[out];
        } // for out

        // decrypt final block
        theBuffer = decryptBlock(theBuffer, k);
        System.arraycopy(theBuffer, 0, outBuffer, out - 16, theBuffer.length);

        return outBuffer;
    }

    private static byte[] encryptBlock(byte[] in, int[] k)
    {
        final byte[] outBuffer = new byte[in.length];
        final int[] data = new int[in.length / 4];
        for (int i = 0; i < data.length; i++)
            data[i] = 0;
        int block = 0;
        for (int i = 0; i < data.length; i++)
            data[i] = ((in[block++] & 0xFF)) | ((in[block++] & 0xFF) << 8) | ((in[block++] & 0xFF) << 16)
                    | ((in[block++] & 0xFF) << 24);

        int a = data[0], b = data[1], c = data[2], d = data[3];
        // Rounds 1 to 20 each use k[2r] and k[2r+1]; with k[0], k[1], k[42] and k[43] as
        // whitening, all 44 entries are used.
        int rounds = 0x01;
        b += k[0];
        d += k[1];
        while (rounds <= 0x14) {
            int t = rotateLeft((b * 2 + 1) * b, 5);
            int u = rotateLeft((d * 2 + 1) * d, 5);
            int newA = rotateLeft(a ^ t, u) + k[rounds * 2];
            int newC = rotateLeft(c ^ u, t) + k[rounds * 2 + 1];
            rounds++;
            a = b;
            b = newC;
            c = d;
            d = newA;
        } // while
        a += k[0x2A];
        c += k[0x2B];
        data[0] = a;
        data[1] = b;
        data[2] = c;
        data[3] = d;

        for (int i = 0; i < outBuffer.length; i++)
            outBuffer[i] = (byte) ((data[i / 4] >>> ((i % 4) * 8)) & 0xFF);

        return outBuffer;
    } // encryptBlock()
} // TeaCipher
