/*
 * Creates the Ciphers that fill a pool for one CipherParams; the stored factory reference is not
 * read here.
 */
package com.eldanex.crypto;

import com.eldanex.pool.factory.ObjectFactory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

final class CipherSupplier implements ObjectFactory
{
    final CipherFactory factory;
    final CipherParams params;

    CipherSupplier(CipherFactory factory, CipherParams params)
    {
        this.factory = factory;
        this.params = params;
    }

    /**
     * Each call builds and initializes a fresh Cipher from the params, so every pooled instance
     * shares the same key, transformation and mode.
     */
    @Override
    public final Object create() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        SecretKeySpec artSpec = new SecretKeySpec(params.key, params.algorithm);
        Cipher artCipher = Cipher.getInstance(params.transformation);
        artCipher.init(params.mode, artSpec);
        return artCipher;
    }
}
