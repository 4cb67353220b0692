/*
 * Runs AES block encryption and decryption through per-parameter pools of initialized Ciphers held
 * in a shared static cache. Each call builds a CipherParams, acquires a Cipher for it, runs
 * doFinal and hands the Cipher back to the same pool. With useCache off, ciphers are built per
 * call and discarded. An in-place byte swap helper sits alongside.
 */
package com.eldanex.crypto;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.eldanex.pool.ObjectPool;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoEngine
{
    public static final CryptoEngine EMPTY = new CryptoEngine(CipherType.NO_CIPHER, "");

    private static boolean useCache = true;
    /**
     * One pool per distinct CipherParams, created on first lookup by CipherFactory; the raw
     * CacheLoader cast bridges that Function's Object types to the typed cache.
     */
    final static LoadingCache<CipherParams, ObjectPool<Cipher>> cipherCache = CacheBuilder.newBuilder().build((CacheLoader) CacheLoader.from(new CipherFactory()));

    public final CipherType holder;
    final byte[] key;

    private CryptoEngine(CipherType holder, String key)
    {
        this.holder = holder;
        // String.getBytes uses the platform default charset.
        this.key = key.getBytes();
    }

    private static Cipher acquireCipher(CipherParams params) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        Cipher cipher;
        if (useCache)
            cipher = cipherCache.getUnchecked(params).acquire();
        else {
            final SecretKeySpec artSpec = new SecretKeySpec(params.key, params.algorithm);
            cipher = Cipher.getInstance(params.transformation);
            cipher.init(params.mode, artSpec);
        }
        return cipher;
    }

    /**
     * Uncached ciphers are simply dropped, since each was built for a single call.
     */
    private static void releaseCipher(CipherParams params, Cipher cipher)
    {
        if (useCache)
            cipherCache.getUnchecked(params).release(cipher);
    }

    /**
     * Swaps in place and returns the same array; for length 8, midPos is 4 and the loop swaps
     * index 0 with 4 and 2 with 6, leaving odd indexes untouched.
     */
    static byte[] swapHalves(byte[] data)
    {
        int midPos = data.length / 2;
        for (int pos = 0; pos < midPos; pos += 2) {
            final int secondPos = pos + midPos;
            byte b = data[pos];
            data[pos] = data[secondPos];
            data[secondPos] = b;
        }
        return data;
    }

    /**
     * NoPadding means data must be a multiple of 16 bytes or doFinal throws
     * IllegalBlockSizeException; the output has the same length.
     */
    static byte[] decryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        CipherParams params = new CipherParams(key, "AES", "AES/ECB/NoPadding", Cipher.DECRYPT_MODE);
        final Cipher aesCipher = acquireCipher(params);
        final byte[] output = aesCipher.doFinal(data);
        releaseCipher(params, aesCipher);
        return output;
    }

    static byte[] encryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        final CipherParams params = new CipherParams(key, "AES", "AES/ECB/NoPadding", Cipher.ENCRYPT_MODE);
        final Cipher aesCipher = acquireCipher(params);

        // zero-pad the input up to a multiple of the AES block size
        if (data.length % 16 != 0) {
            // For 20 input bytes, (20 + 15) / 16 * 16 = 32, so 12 zero bytes follow the data.
            byte[] awkward = new byte[(data.length + 15) / 16 * 16];
            System.arraycopy(data, 0, awkward, 0, data.length);
            data = awkward;
        }
        byte[] output = aesCipher.doFinal(data);
        releaseCipher(params, aesCipher);
        return output;
    }
}
