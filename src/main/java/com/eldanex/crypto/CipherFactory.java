/*
 * Serves as a cache loader by turning each CipherParams key into a new pool of Ciphers built by a
 * CipherSupplier.
 */
package com.eldanex.crypto;

import com.google.common.base.Function;
import com.eldanex.pool.ObjectPool;

import javax.crypto.Cipher;

final class CipherFactory implements Function<Object, Object>
{
    @Override
    public final Object apply(Object obj)
    {
        final CipherParams params = (CipherParams) obj;
        return new ObjectPool<Cipher>(new CipherSupplier(this, params));
    }
}
