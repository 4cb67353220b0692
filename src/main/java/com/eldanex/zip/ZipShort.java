/*
 * Holds a 16-bit value in an int and converts it to and from two little-endian bytes. equals and
 * hashCode go by the value, so instances work as map keys.
 */
package com.eldanex.zip;

public final class ZipShort
        implements Cloneable
{
    private int value;

    /**
     * The value is not range-checked here; getBytes keeps only its low 16 bits.
     */
    public ZipShort(int paramInt)
    {
        this.value = paramInt;
    }

    /**
     * Needs bytes at offset and offset + 1.
     */
    public ZipShort(byte[] paramArrayOfByte, int paramInt){
        this.value = parseValue(paramArrayOfByte, paramInt);
    }

    public static int parseValue(byte[] paramArrayOfByte) {
        return parseValue(paramArrayOfByte, 0);
    }

    public static int parseValue(byte[] paramArrayOfByte, int paramInt){
        // Masking each byte undoes sign extension; for example, bytes 0x34 0x12 give 0x1234. The
        // result is always 0 to 65535.
        int i = (paramArrayOfByte[(paramInt + 1)] << 8 & 0xFF00) + (paramArrayOfByte[paramInt] & 0xff);

        return i;
    }

    /**
     * Only the low 16 bits of the argument are kept, and higher bits are dropped.
     */
    public static byte[] toBytes(int paramInt) {
        byte[] arrayOfByte = new byte[2];
        arrayOfByte[0] = ((byte)(paramInt & 0xFF));
        arrayOfByte[1] = ((byte)((0xFF00 & paramInt) >> 8));
        return arrayOfByte;
    }

    public final byte[] getBytes() {
        byte[] arrayOfByte = new byte[2];
        arrayOfByte[0] = ((byte)(this.value & 0xFF));
        arrayOfByte[1] = ((byte)((this.value & 0xFF00) >> 8));
        return arrayOfByte;
    }

    public final int getValue() {
        return this.value;
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new RuntimeException(localCloneNotSupportedException);
        }
    }

    public final boolean equals(Object paramObject) {
        return (paramObject != null) && ((paramObject instanceof ZipShort)) && (this.value == ((ZipShort)paramObject).value);
    }

    public final int hashCode()
    {
        return this.value;
    }
}
