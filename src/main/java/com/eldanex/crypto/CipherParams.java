/*
 * Holds everything needed to build one Cipher and acts as the lookup key for CryptoEngine's pool
 * cache, so equals and hashCode decide when two requests share a pool.
 */
package com.eldanex.crypto;

import java.util.Arrays;

final class CipherParams
{
    /**
     * Kept by reference, not copied; equals and hashCode compare its bytes by content, so two
     * arrays with the same bytes select the same pool.
     */
    final byte[] key;
    final String algorithm;
    final String transformation;
    final int mode;

    public CipherParams(byte[] key, String algorithm, String transformation, int mode)
    {
        this.key = key;
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.mode = mode;
    }

    /**
     * A null algorithm or transformation counts as equal only to another null.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CipherParams other = (CipherParams) obj;
        if (algorithm == null) {
            if (other.algorithm != null)
                return false;
        } else if (!algorithm.equals(other.algorithm))
            return false;
        if (mode != other.mode)
            return false;
        if (!Arrays.equals(key, other.key))
            return false;
        if (transformation == null) {
            if (other.transformation != null)
                return false;
        } else if (!transformation.equals(other.transformation))
            return false;
        return true;
    }

    /**
     * Combines the same four fields that equals compares, so equal params always hash alike.
     */
    @Override
    public final int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((algorithm == null) ? 0 : algorithm.hashCode());
        result = prime * result + mode;
        result = prime * result + Arrays.hashCode(key);
        result = prime * result + ((transformation == null) ? 0 : transformation.hashCode());
        return result;
    }
}
