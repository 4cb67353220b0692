/*
 * Builds framed, encrypted packets for the TCP link. create fixes the byte-order marker, and pack
 * encrypts the body with the current cipher and wraps it in a fixed header and trailer.
 * setCipherType swaps the cipher used by later pack calls. The sequence counter is per-instance
 * state, advanced once for each packet that is built.
 */
package com.eldanex.tcp;

import com.eldanex.crypto.ByteOrderVersion;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class PacketEncoder {

	public static final byte[] PREFIX = { 3, 2, 1 };

	public static final byte[] SUFFIX = { 6, 5, 4 };

	public byte[] key;

	/**
	 * Starts at a random value from 0 to 1999. After 32767 the post-increment wraps to -32768,
	 * which is written as bytes 0x00 0x80.
	 */
	private short sequence = (short) (2000.0D * Math.random());

	private com.eldanex.crypto.CipherType cipherType;

	private final ByteOrderVersion protocolType;

	private PacketEncoder(byte[] key, com.eldanex.crypto.CipherType cipherType,
			ByteOrderVersion protocolType) {
		this.key = key;
		this.cipherType = cipherType;
		this.protocolType = protocolType;
	}

	public static PacketEncoder create(byte[] key, com.eldanex.crypto.CipherType cipherType) {
		ByteOrderVersion byteOrder = ByteOrderVersion.CV1;
		return new PacketEncoder(key, cipherType, byteOrder);
	}

	// Layout: prefix(3) | protocol(1) | sequence(2) | cipher(1) | body length(2) | padding(2) | body | suffix(3)
	public final byte[] pack(byte[] data) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		com.eldanex.crypto.CipherType cipher = this.cipherType;
		// Bodies longer than 2048 bytes are rejected before encryption, and the message reports
		// the length and the limit.
		if (data.length > 2048) {
			throw new IllegalArgumentException(
					"打包包体长度：" + data.length + " 超过限制2048");
		}
		byte[] encrypted = cipher.encrypt(key, data);
		// The 8 covers protocol, sequence, cipher, body length and padding (1+2+1+2+2). For
		// example, a 16-byte ciphertext gives a 3+8+16+3 = 30-byte packet.
		byte[] packet = new byte[PREFIX.length + 8 + encrypted.length
				+ SUFFIX.length];
		System.arraycopy(PREFIX, 0, packet, 0, 3);
		int off = 3;
		packet[off++] = protocolType.value;
		com.eldanex.tcp.ByteUtils.writeShort(packet, off, sequence++);
		off += 2;
		packet[off++] = cipher.code;
		com.eldanex.tcp.ByteUtils.writeShort(packet, off,
				(short) encrypted.length);
		off += 2;
		// Padding is how many bytes encryption added; for example, 10 plaintext bytes encrypted to
		// 16 give 6.
		com.eldanex.tcp.ByteUtils.writeShort(packet, off,
				(short) (encrypted.length - data.length));
		off += 2;
		System.arraycopy(encrypted, 0, packet, off, encrypted.length);
		off += encrypted.length;
		System.arraycopy(SUFFIX, 0, packet, off, 3);
		return packet;
	}

	public final void setCipherType(com.eldanex.crypto.CipherType cipherType) {
		this.cipherType = cipherType;
	}

}
