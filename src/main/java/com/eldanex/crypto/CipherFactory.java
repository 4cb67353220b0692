package com.eldanex.crypto;

import com.a.a.a.o;
import com.eldanex.pool.ObjectPool;

import javax.crypto.Cipher;

final class CipherFactory implements o
{
    @Override
    public final Object a(Object obj)
    {
        final CipherParams params = (CipherParams) obj;
        return new ObjectPool<Cipher>(new CipherSupplier(this, params));
    }
}
