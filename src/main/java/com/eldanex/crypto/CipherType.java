/*
 * Maps the one-byte cipher code of a packet header to a pair of encrypt and decrypt operations,
 * with each constant overriding both methods. fromCode is the way in from a received header. It
 * scans values() and throws IllegalArgumentException for a code no constant has, so an unknown
 * cipher fails instead of passing data through. The checked JCE exceptions of the AES variants are
 * declared for every constant, so callers handle them the same way.
 */
package com.eldanex.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Cipher of a packet body; code is the byte that the packet header carries.
 */
public enum CipherType
{
    NO_CIPHER(0)
    {
        @Override
        public byte[] encrypt(byte[] key, byte[] data)
        {
            // Returns the same array and never reads the key.
            return data;
        }

        @Override
        public byte[] decrypt(byte[] key, byte[] data)
        {
            return data;
        }
    },

    TEA(1)
    {
        @Override
        public byte[] encrypt(byte[] key, byte[] data)
        {
            // TeaCipher takes data first and key second, the reverse of this enum's order.
            return TeaCipher.encrypt(data, key);
        }

        @Override
        public byte[] decrypt(byte[] key, byte[] data)
        {
            return TeaCipher.decrypt(data, key);
        }
    },

    AES(2)
    {
        @Override
        public byte[] encrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
        {
            return CryptoEngine.encryptAes(key, data);
        }

        @Override
        public byte[] decrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
        {
            return CryptoEngine.decryptAes(key, data);
        }
    },

    /**
     * AES whose cipher text has its halves swapped (CryptoEngine.swapHalves).
     */
    AES_C(3)
    {
        @Override
        public byte[] encrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
        {
            // The swap comes after encryption, so decrypt must undo it before decrypting.
            return CryptoEngine.swapHalves(CryptoEngine.encryptAes(key, data));
        }

        @Override
        public byte[] decrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
        {
            // The clone means swapHalves is given a copy, never the caller's array.
            return CryptoEngine.decryptAes(key, CryptoEngine.swapHalves(data.clone()));
        }
    };

    public final byte code;

    private CipherType(int code)
    {
        // Codes 0 to 3 fit in a byte unchanged.
        this.code = (byte) code;
    }

    public abstract byte[] encrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public abstract byte[] decrypt(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public static CipherType fromCode(byte code)
    {
        // values() returns a fresh array on each call.
        for (CipherType type : values())
            if (type.code == code)
                return type;
        throw new IllegalArgumentException("unknown cipher code " + code);
    }
}
