/*
 * Tests TcpConnection and PacketEncoder against a real loopback ServerSocket. The first test reads
 * a frame the connection sent and checks its layout: an 11-byte header, an AES_C-encrypted body
 * and a 3-byte suffix. It then writes a TEA frame back in two pieces to show the receiver
 * reassembles it and takes the cipher from the frame itself. The other tests check the 16-bit
 * sequence counter and the 2048-byte body limit.
 */
package com.eldanex.tcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.eldanex.crypto.CipherType;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TcpConnectionTest {

	/**
	 * 32-byte key shared by the sending packer, the TEA packer and the direct decrypt.
	 */
	private static final byte[] KEY = "0123456789abcdef0123456789abcdef".getBytes();

	@Test
	public void sendsFramedEncryptedPacketAndDecodesFrameByItsOwnCipherCode() throws Exception {
		final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		// Port 0 picks a free port and backlog 1 lets the client's connect complete before accept
		// is called.
		ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		TcpConnection conn = new TcpConnection("127.0.0.1", server.getLocalPort());
		try {
			conn.useTimeout = true;
			conn.packer = PacketEncoder.create(KEY, CipherType.AES_C);
			conn.setTcpListener(new TcpListener() {
				public void onSendError(String s) {}
				public void onReceive(byte[] data) { received.add(data); }
				public void onReceiveError(String s) {}
			});
			byte[] payload = "hello".getBytes();
			// send is called before the server accepts; the frame waits in the socket until the
			// peer reads it.
			conn.send(conn.packer.pack(payload));

			// 5 s timeouts make a missing frame fail with SocketTimeoutException instead of
			// hanging.
			server.setSoTimeout(5000);
			Socket peer = server.accept();
			peer.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(peer.getInputStream());
			byte[] head = new byte[11];
			in.readFully(head);
			// Header: bytes 0 to 3 are fixed, 4 and 5 hold the sequence, 6 the cipher code, 7 and
			// 8 the body length, 9 and 10 the padding.
			assertArrayEquals(new byte[] { 3, 2, 1, 1 }, Arrays.copyOf(head, 4));
			assertEquals(CipherType.AES_C.code, head[6]);
			// The 5-byte payload fills one 16-byte block, so the body is 16 bytes and the padding
			// is 16 - 5 = 11.
			assertEquals(16, head[7] | head[8] << 8); // little-endian body length
			assertEquals(11, head[9] | head[10] << 8); // padding added by the cipher
			byte[] body = new byte[16];
			byte[] tail = new byte[3];
			in.readFully(body);
			in.readFully(tail);
			assertArrayEquals(PacketEncoder.SUFFIX, tail);
			// Decrypting gives the payload followed by zero bytes up to 16.
			assertArrayEquals(Arrays.copyOf(payload, 16), CipherType.AES_C.decrypt(KEY, body));

			// The receiver takes the cipher from the frame (TEA here), the key from the packer;
			// the frame arrives in two pieces.
			byte[] frame = PacketEncoder.create(KEY, CipherType.TEA).pack(new byte[] { 7, 8, 9 });
			OutputStream out = peer.getOutputStream();
			// Five bytes first and the rest 100 ms later, so the receiver sees a partial header
			// before the whole frame.
			out.write(frame, 0, 5);
			out.flush();
			Thread.sleep(100);
			out.write(frame, 5, frame.length - 5);
			out.flush();
			// Waits up to 5 s; a null here fails the array comparison.
			byte[] data = received.poll(5, TimeUnit.SECONDS);
			byte[] expected = new byte[16];
			// The listener is expected to get the decrypted 16-byte body with padding kept: 7, 8,
			// 9, then 0x80, then zeros.
			expected[0] = 7; expected[1] = 8; expected[2] = 9; expected[3] = (byte) 0x80;
			assertArrayEquals(expected, data);
			peer.close();
		} finally {
			conn.close();
			server.close();
		}
	}

	@Test
	public void sequenceRisesByOnePerPacket() throws Exception {
		PacketEncoder enc = PacketEncoder.create(KEY, CipherType.NO_CIPHER);
		byte[] a = enc.pack(new byte[] { 1 });
		byte[] b = enc.pack(new byte[] { 1 });
		// Sequence is little-endian in bytes 4 and 5, masked to unsigned.
		int seqA = (a[4] & 0xFF) | (a[5] & 0xFF) << 8;
		int seqB = (b[4] & 0xFF) | (b[5] & 0xFF) << 8;
		// The & 0xFFFF makes a wrap from 65535 to 0 still count as one step.
		assertEquals((seqA + 1) & 0xFFFF, seqB);
		// With NO_CIPHER no padding is added: 11-byte header, 1 body byte and 3 suffix bytes, 15
		// in all.
		assertEquals(3 + 8 + 1 + 3, a.length);
	}

	@Test(expected = IllegalArgumentException.class)
	public void packRejectsBodiesOver2048Bytes() throws Exception {
		// 2049 is one byte over the limit.
		PacketEncoder.create(KEY, CipherType.NO_CIPHER).pack(new byte[2049]);
	}
}
