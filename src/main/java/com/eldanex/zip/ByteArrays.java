/*
 * Returns a new array holding the same bytes as the argument, or null when the argument is null.
 */
package com.eldanex.zip;

public abstract class ByteArrays
{
    static byte[] copy(byte[] paramArrayOfByte){
        byte[] arrayOfByte = null;
        if (paramArrayOfByte != null) {
            arrayOfByte = new byte[paramArrayOfByte.length];
            System.arraycopy(paramArrayOfByte, 0, arrayOfByte, 0, arrayOfByte.length);
        }
        return arrayOfByte;
    }
}
