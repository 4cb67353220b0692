/*
 * Checks the project's ciphers against known outputs: TeaCipher's block output and padding, and
 * CipherType AES and AES_C against the JDK's own AES in ECB mode without padding.
 */
package com.eldanex.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CipherTest {

	/**
	 * 16 bytes, so the JDK reference key is AES-128.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();

	private static byte[] hex(String s) {
		// Two hex digits make one byte; an odd trailing digit is dropped by the integer division.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	@Test
	public void teaIsRc6WithPaddingBlock() {
		// RC6 reference vector (zero key, zero block); a full block gets a whole 0x80 pad block.
		byte[] out = TeaCipher.encrypt(new byte[16], new byte[16]);
		assertEquals(32, out.length);
		assertArrayEquals(hex("8fc3a53656b1f778c129df4e9848a41e"), Arrays.copyOf(out, 16));

		byte[] data = "twenty bytes of txt".getBytes();
		byte[] plain = TeaCipher.decrypt(TeaCipher.encrypt(data, KEY), KEY);
		// The 19 data bytes decrypt as 32: the data, 0x80 at index 19, then zeros to the end of
		// the block, so decrypt keeps the padding.
		byte[] expected = Arrays.copyOf(data, 32);
		expected[data.length] = (byte) 0x80;
		assertArrayEquals(expected, plain);
	}

	@Test
	public void aesZeroPadsAndAesCSwapsHalvesOfCipherText() throws Exception {
		byte[] data = "seventeen bytes!!".getBytes();
		Cipher ref = Cipher.getInstance("AES/ECB/NoPadding");
		ref.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		// The 17 bytes are zero-padded to 32, which is two blocks, before the reference
		// encryption.
		byte[] aes = ref.doFinal(Arrays.copyOf(data, 32));
		assertArrayEquals(aes, CipherType.AES.encrypt(KEY, data));

		byte[] swapped = CipherType.AES_C.encrypt(KEY, data);
		for (int i = 0; i < 16; i++) {
			// Even-indexed bytes swap between the halves and odd ones stay put: swapped[0] is
			// aes[16], swapped[16] is aes[0], and swapped[1] is aes[1].
			int from = i % 2 == 0 ? i + 16 : i;
			assertEquals(aes[from], swapped[i]);
			assertEquals(aes[i % 2 == 0 ? i : i + 16], swapped[i + 16]);
		}
		assertArrayEquals(Arrays.copyOf(data, 32), CipherType.AES_C.decrypt(KEY, swapped));
		assertArrayEquals(Arrays.copyOf(data, 32), CipherType.AES.decrypt(KEY, aes));
	}
}
