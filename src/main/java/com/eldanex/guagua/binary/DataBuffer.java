/*
 * Little-endian byte buffer that serves either as a growable output buffer or as a reader over a
 * supplied array, with one cursor, position, shared by writes and reads. Writes append at position
 * and grow the array as needed, and toByteArray returns the first position bytes. Reads consume
 * from position up to limit and raise EOFException when a fixed-width field cannot be filled.
 * readString builds on readShort and readBytes to read a two-byte length prefix and then the text.
 */
package com.eldanex.guagua.binary;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

public final class DataBuffer {
	private byte[] buffer;
	/**
	 * Eight-byte scratch arrays hold one number while it is encoded or decoded; reads and writes
	 * use separate arrays.
	 */
	private byte[] readScratch = new byte[8];
	private byte[] writeScratch = new byte[8];
	
	public DataBuffer() {
		this((byte) 0);
	}

	/**
	 * Backs the no-argument constructor: it starts with 64 bytes and limit 0, so a buffer built
	 * this way reports end of data on every read, because writes never raise limit.
	 */
	private DataBuffer(byte b) {
		buffer = new byte[64];
		position = 0;
	}

	private int position, limit;
	
	/**
	 * Wraps the caller's array without copying it; reads start at index 0 and stop at its length,
	 * and any writes overwrite it in place from the current position.
	 */
	public DataBuffer(byte[] buffer) {
		this.buffer = buffer;
		position = 0;
		limit = buffer.length;
	}
	
	public final synchronized void writeByte(byte b) {
		int pos = position + 1;
		// Growth takes the larger of double the length and the exact size needed: at length 64 and
		// position 62, writeInt needs 66 and gets a 128-byte array.
		if (pos > buffer.length)
			buffer = copyOf(buffer, Math.max(buffer.length << 1, pos));
		buffer[position] = b;
		position = pos;
	}

	public final void writeInt(int i) {
		// Low byte first, so 0x11223344 is written as 44 33 22 11.
		writeScratch[0] = (byte) (0xFF & i);
		writeScratch[1] = (byte) ((0xFF00 & i) >>> 8);
		writeScratch[2] = (byte) ((0xFF0000 & i) >>> 16);
		writeScratch[3] = (byte) ((0xFF000000 & i) >>> 24);
		writeBytes(writeScratch, 4);
	}

	public final void writeLong(long l) {
		writeScratch[0] = (byte) (0xFF & l);
		writeScratch[1] = (byte) ((0xFF00 & l) >>> 8);
		writeScratch[2] = (byte) ((0xFF0000 & l) >>> 16);
		writeScratch[3] = (byte) ((0xFF000000 & l) >>> 24);
		writeScratch[4] = (byte) ((0xFF00000000L & l) >>> 32);
		writeScratch[5] = (byte) ((0xFF0000000000L & l) >>> 40);
		writeScratch[6] = (byte) ((0xFF000000000000L & l) >>> 48);
		writeScratch[7] = (byte) ((0xFF00000000000000L & l) >>> 56);
		writeBytes(writeScratch, 8);
	}
	
	public final void writeShort(Short s) {
		writeScratch[0] = (byte) (0xFF & s);
		writeScratch[1] = (byte) ((0xFF00 & s) >>> 8);
		writeBytes(writeScratch, 2);
	}

	/**
	 * Always copies from index 0 of bytes; len must lie between 0 and bytes.length or
	 * IndexOutOfBoundsException is thrown, and a len of zero writes nothing.
	 */
	public final synchronized void writeBytes(byte[] bytes, int len) {
		int remain = bytes.length - 0;
		if (0 < 0 || len < 0 || len > remain || len + 0 < 0)
			throw new IndexOutOfBoundsException();
		if (len == 0)
			return;
		int pos = position + len;
		if (pos > buffer.length)
			buffer = copyOf(buffer, Math.max(buffer.length << 1, pos));
		System.arraycopy(bytes, 0, buffer, position, len);
		position = pos;
	}

	/**
	 * Returns a new array of exactly position bytes, so spare capacity is dropped.
	 */
	public final synchronized byte[] toByteArray() {
		return copyOf(buffer, position);
	}
	
	private static byte[] copyOf(byte[] source, int length) {
        byte[] newArray = new byte[length];
        System.arraycopy(source, 0, newArray, 0, Math.min(source.length, length));
        return newArray;
    }

	
	
	private synchronized int readUnsignedByte() {
		if (position >= limit) return -1;
		return buffer[position++] & 0xff;
	}

	/**
	 * Returns -1 once position has reached limit; otherwise copies as many bytes as remain, up to
	 * length, and advances position by that count, so a short read happens without an exception.
	 */
	private int read(byte[] b, int off, int length) {
		if (b == null) throw new NullPointerException();
		if (off < 0 || length < 0 || length > b.length - off)
			throw new IndexOutOfBoundsException();
		if (position >= limit) return -1;
		int canRead = limit - position;
		if (length > canRead) length = canRead;
		if (length <= 0) return 0;
		System.arraycopy(buffer, position, b, off, length);
		position += length;
		return length;
	}
	
	public final byte readByte() throws EOFException {
		int b = readUnsignedByte();
		if (b < 0) throw new EOFException();
		return (byte) b;
	}

	public final synchronized int readBytes(byte[] b, int length) {
		return read(b, 0, length);
	}

	public final short readShort() throws EOFException {
		// Fewer than two bytes left raises EOFException; a partial field is never decoded.
		if (readBytes(readScratch, 2) < 2) throw new EOFException();
		// Bytes 34 12 decode to 0x1234; masking each byte with 0xff stops a negative byte from
		// sign-extending into the high bits.
		return (short) (((short) readScratch[0] & 0xff)
				| ((short) readScratch[1] & 0xff) << 8);
	}
	
	public final int readInt() throws EOFException {
		if (readBytes(readScratch, 4) < 4) throw new EOFException();
		return (((int) readScratch[0] & 0xff) << 0)
                | (((int) readScratch[1] & 0xff) << 8)
                | (((int) readScratch[2] & 0xff) << 16)
                | (((int) readScratch[3] & 0xff) << 24);
	}

	public final long readLong() throws EOFException {
		if (readBytes(readScratch, 8) < 8) throw new EOFException();
		return (((long) readScratch[0] & 0xff) << 0)
                | (((long) readScratch[1] & 0xff) << 8)
                | (((long) readScratch[2] & 0xff) << 16)
                | (((long) readScratch[3] & 0xff) << 24)
                | (((long) readScratch[4] & 0xff) << 32)
                | (((long) readScratch[5] & 0xff) << 40)
                | (((long) readScratch[6] & 0xff) << 48)
                | (((long) readScratch[7] & 0xff) << 56);
	}
	
	/**
	 * Treats the long's 64 bits as unsigned: for -1, clearing the sign bit gives Long.MAX_VALUE,
	 * and adding Long.MAX_VALUE plus 1 gives 18446744073709551615.
	 */
	public static final BigDecimal toUnsignedBigDecimal(long avalue) throws IOException {
		if(avalue >= 0) {
			return new BigDecimal(avalue);
		} else {
			return (BigDecimal.valueOf(avalue & 0x7FFFFFFFFFFFFFFFL)
                    .add(BigDecimal.valueOf(Long.MAX_VALUE)))
                    .add(BigDecimal.valueOf(1L));
		}
	}
	
	public static String readString(DataBuffer dataBuffer) throws EOFException, UnsupportedEncodingException {
    	// The length prefix is a two-byte little-endian short, and the bytes after it are decoded
    	// with the GB2312 charset; a zero length yields an empty string and reads nothing more.
    	short len = dataBuffer.readShort();
    	String sResult = "";
    	if(len != 0) {
    		byte[] bytes = new byte[len];
    		if (dataBuffer.readBytes(bytes, len) < len) throw new EOFException();
    		sResult = new String(bytes, "GB2312");
    	}
    	return sResult;
	}

}
