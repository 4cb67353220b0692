/*
 * Exercises DataBuffer both ways: a no-argument buffer is written, then a byte-array buffer reads
 * the bytes back in the same order. All multi-byte fields are little-endian. Strings are a 2-byte
 * length followed by GB2312 bytes. Reading past the end throws EOFException. The PackedFields
 * tests check the timestamp and flag bits decoded from one packed long.
 */
package com.eldanex.guagua.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;

import org.junit.Test;

public class DataBufferTest {

	@Test
	public void readsBackLittleEndianFieldsAndGb2312String() throws Exception {
		DataBuffer out = new DataBuffer();
		out.writeInt(0x01020304);
		out.writeShort((short) -2);
		out.writeLong(0x1122334455667788L);
		byte[] text = "房间".getBytes("GB2312");
		out.writeShort((short) text.length);
		out.writeBytes(text, text.length);
		for (int i = 0; i < 60; i++) // grows past the first 64 bytes
			out.writeByte((byte) i);
		byte[] bytes = out.toByteArray();
		// 80 bytes in all. 房间 is two GB2312 characters of two bytes each, so the string takes 2 +
		// 4 bytes.
		assertEquals(4 + 2 + 8 + 2 + 4 + 60, bytes.length);
		// Lowest byte first: the int 0x01020304 gives 4,3,2,1, the short -2 gives FE FF, and the
		// long starts with 0x88.
		assertArrayEquals(new byte[] { 4, 3, 2, 1, (byte) 0xFE, (byte) 0xFF, (byte) 0x88 }, java.util.Arrays.copyOf(bytes, 7));

		DataBuffer in = new DataBuffer(bytes);
		assertEquals(0x01020304, in.readInt());
		assertEquals(-2, in.readShort());
		assertEquals(0x1122334455667788L, in.readLong());
		// readString reads the 2-byte length, then that many bytes, and decodes them as GB2312.
		assertEquals("房间", DataBuffer.readString(in));
		assertEquals(0, in.readByte());
		// -1L read as unsigned is 2^64 - 1.
		assertEquals("18446744073709551615", DataBuffer.toUnsignedBigDecimal(-1L).toString());
	}

	@Test
	public void readsPastTheEndThrowEof() throws Exception {
		try {
			new DataBuffer().readInt(); // a writing buffer has nothing to read
			fail();
		} catch (EOFException expected) {
		}
		DataBuffer in = new DataBuffer(new byte[] { 5 });
		assertEquals(5, in.readByte());
		try {
			in.readByte();
			fail();
		} catch (EOFException expected) {
		}
		// a field that the buffer ends in the middle of (a truncated packet) is not decoded
		DataBuffer cut = new DataBuffer(new byte[] { 1, 2, 3 });
		// Bytes 1,2 read little-endian give 0x0201. Only one byte is left after that, so the next
		// short throws.
		assertEquals(0x0201, cut.readShort());
		try {
			cut.readShort();
			fail();
		} catch (EOFException expected) {
		}
	}

	@Test
	public void packedFieldsDecodeTimestampAndFlags() {
		// top nibble 2, bits 35-37 = 0b101 (highest bit 2 counts), bits 44-47 = 3
		long raw = (2L << 60) | (5L << 35) | (3L << 44) | (0b101L << 52) | (1L << 10);
		// Built term by term from the fields set in raw. The 1000 passed to decodeTimestamp is
		// subtracted at the end.
		long expected = 2 * 34650000000L + 990000000L * 18 + 990000000L * 3 + 9999999999999L - 1000L;
		assertEquals(expected, PackedFields.decodeTimestamp(1000L, raw));
		assertTrue(PackedFields.isFlag0InFlags(raw));
		assertFalse(PackedFields.isFlag1InFlags(raw));
		assertTrue(PackedFields.isFlag2InFlags(raw));
		assertTrue(PackedFields.isFlag10(raw));
		assertFalse(PackedFields.isFlag11(raw));
	}
}
