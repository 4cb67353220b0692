/*
 * Tests ZIP extra fields and name encodings. UnicodePathExtraField data is a 4-byte CRC32 followed
 * by the mode, link length, more fields and the link bytes; the tests check that it round trips
 * and that corrupt data is rejected. JarMarker must accept only empty data. CharsetBasedEncoding
 * escapes characters it can't encode and decodes strictly, while NameBasedEncoding finds its
 * charset by name. assertRejected and withCrc build and check the byte arrays.
 */
package com.eldanex.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import org.junit.Test;

public class ZipExtraFieldTest {

	/**
	 * Parses the whole array and expects ZipException; returning normally fails the test.
	 */
	private static void assertRejected(ZipExtraField field, byte[] data) {
		try {
			field.parseFromLocalFileData(data, 0, data.length);
			fail();
		} catch (ZipException expected) {
		}
	}

	/** Field data with a correct CRC in front of the given body. */
	private static byte[] withCrc(byte[] body) {
		CRC32 crc = new CRC32();
		crc.update(body);
		byte[] data = new byte[body.length + 4];
		// The CRC goes in the first 4 bytes in ZipLong's byte order, as the field expects to find
		// it.
		System.arraycopy(ZipLong.toBytes(crc.getValue()), 0, data, 0, 4);
		System.arraycopy(body, 0, data, 4, body.length);
		return data;
	}

	@Test
	public void unicodePathFieldWritesCrcCoveredLinkAndParsesItBack() throws Exception {
		UnicodePathExtraField field = new UnicodePathExtraField();
		field.setLinkedFile("ab");
		byte[] data = field.getLocalFileDataData();
		// 16 = 4 CRC + 2 mode + 4 link length + 4 more zero bytes + 2 link bytes; mode bytes 0,
		// 0xA0 read as 0xA000, which is 0120000 octal.
		assertEquals(16, data.length);
		// mode 0120000 (link), link length 2, version 0, flags 0, link bytes
		assertArrayEquals(withCrc(new byte[] { 0, (byte) 0xA0, 2, 0, 0, 0, 0, 0, 0, 0, 'a', 'b' }), data);

		UnicodePathExtraField copy = new UnicodePathExtraField();
		copy.parseFromLocalFileData(data, 0, data.length);
		// The central directory form is expected to be the same bytes as the local form.
		assertArrayEquals(data, copy.getCentralDirectoryData());

		// a stored directory mode keeps its permission bits and gets the directory type
		copy.parseFromLocalFileData(withCrc(new byte[] { (byte) 0xED, 0x41, 0, 0, 0, 0, 0, 0, 0, 0 }), 0, 14);
		// Mode sits at offset 4, right after the CRC.
		assertEquals(0x41ED, ZipShort.parseValue(copy.getCentralDirectoryData(), 4));
	}

	@Test
	public void unicodePathFieldRejectsBadCrcShortDataAndOverlongLink() {
		byte[] data = new UnicodePathExtraField().getLocalFileDataData();
		// Flips a bit in the second mode byte, so the stored CRC no longer matches.
		data[5] ^= 1;
		assertRejected(new UnicodePathExtraField(), data);
		// 13 bytes is one short of the 14-byte minimum of CRC plus fixed fields.
		assertRejected(new UnicodePathExtraField(), new byte[13]);
		// Declares a link of 1 byte but none follows, so the link runs past the data.
		assertRejected(new UnicodePathExtraField(), withCrc(new byte[] { 0, 0, 1, 0, 0, 0, 0, 0, 0, 0 }));
	}

	@Test
	public void jarMarkerAcceptsOnlyEmptyData() throws Exception {
		// Zero length passes; a single byte is rejected.
		new JarMarker().parseFromLocalFileData(new byte[0], 0, 0);
		assertRejected(new JarMarker(), new byte[1]);
	}

	@Test
	public void charsetEncodingEscapesUnencodableCharsAndDecodesStrictly() throws Exception {
		CharsetBasedEncoding ascii = new CharsetBasedEncoding(Charset.forName("US-ASCII"));
		// The CJK character has no US-ASCII form.
		assertFalse(ascii.canEncode("a中"));
		ByteBuffer buf = ascii.encode("a中文é");
		// Only bytes up to limit are output; the backing array can be longer.
		byte[] bytes = Arrays.copyOf(buf.array(), buf.limit());
		// Each unencodable character becomes %U plus its four-digit uppercase code point, é
		// included since it is outside ASCII.
		assertEquals("a%U4E2D%U6587%U00E9", new String(bytes, "US-ASCII"));
		try {
			// 0xC3 is not ASCII, so a strict decode throws instead of substituting a replacement
			// character.
			ascii.decode(new byte[] { (byte) 0xC3 });
			fail();
		} catch (CharacterCodingException expected) {
		}
	}

	@Test
	public void nameEncodingUsesNamedCharset() throws Exception {
		NameBasedEncoding gbk = new NameBasedEncoding("GBK");
		ByteBuffer buf = gbk.encode("礼物");
		// GBK uses two bytes for each of the two characters, so 4 bytes.
		assertEquals(4, buf.remaining());
		// decode gets the whole backing array, so this relies on it holding exactly those 4 bytes.
		assertEquals("礼物", gbk.decode(buf.array()));
		try {
			// An unknown charset name must end in UnsupportedEncodingException, whether the
			// constructor or decode raises it.
			new NameBasedEncoding("no-such-charset").decode(new byte[1]);
			fail();
		} catch (UnsupportedEncodingException expected) {
		}
	}
}
