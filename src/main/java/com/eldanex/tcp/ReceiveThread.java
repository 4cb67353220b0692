/*
 * Loops while running is true, reading from the connection's input stream and handing each decoded
 * message to the listener. In mode 1 it forwards whatever bytes are available. Otherwise it reads
 * an 11-byte header, then a body whose length is in header bytes 7 and 8 (low byte first), then a
 * 3-byte trailer, and decrypts the body with the cipher coded in byte 6 and the encoder's key.
 * Stream end or an I/O failure clears the connection's connected flag and is reported to the
 * listener; other failures are only printed, and the loop goes on.
 */
package com.eldanex.tcp;

import java.io.IOException;
import java.io.InputStream;

public final class ReceiveThread extends Thread {

	public static int HEADER_LENGTH = 11;

	public boolean running = true;

	private TcpConnection connection;

	private TcpListener listener;

	public InputStream input;

	public ReceiveThread(TcpConnection connection) {
		super("TcpReceiveThread");
		this.connection = connection;
	}

	public final void run() {
		while (running)
			try {
				if (connection.connected) {
					byte[] data = (byte[]) null;
					if (input == null) {
						data = null;
					} else if (connection.mode == 1) {
						// raw mode: pass on whatever is available
						int j = input.read();
						if (j < 0)
							throw new IOException();
						// The blocking read above waited for the first byte, so available then
						// sizes the rest of the burst; for example, 5 available bytes give a
						// 6-byte array.
						int k = input.available();
						data = new byte[k + 1];
						data[0] = ((byte) j);
						input.read(data, 1, k);
					} else {
						byte[] buf = new byte[HEADER_LENGTH];
						int cnt = 0;
						// A single read may return fewer bytes than asked for, so this loops until
						// all 11 header bytes are in.
						do {
							int n = input.read(buf, cnt, HEADER_LENGTH - cnt);
							if (n < 0)
								throw new IOException();
							cnt += n;
						} while (cnt < HEADER_LENGTH);
						byte encryptType = buf[6];
						if (buf.length < 9)
							throw new PacketException();
						int bodyLen = 0xFF & buf[7] | (0xFF & buf[8]) << 8;
						byte[] body = new byte[bodyLen];
						// cnt counts from the start of the packet, so the body offset is cnt minus
						// the header length; for example, bodyLen 16 makes bodyTail 27.
						int bodyTail = HEADER_LENGTH + bodyLen;
						cnt = HEADER_LENGTH;
						do {
							int n = input.read(body, cnt - HEADER_LENGTH, bodyTail - cnt);
							if (n < 0)
								throw new IOException();
							cnt += n;
						} while (cnt < bodyTail);
						data = com.eldanex.crypto.CipherType.fromCode(encryptType)
								.decrypt(connection.packer.key, body);
						// The 3-byte trailer is read and discarded without checking its content.
						byte[] suffix = new byte[3];
						cnt = HEADER_LENGTH + body.length;
						int expect = cnt + 3;
						do {
							int n = input.read(suffix, 0, expect - cnt);
							if (n < 0)
								throw new IOException();
							cnt += n;
						} while (cnt < expect);
					}
					if ((data != null) && (listener != null)) {
						listener.onReceive(data);
					}
				}
			} catch (IOException e) {
				String msg = "TcpReceiveThread 掉线了:" + e.toString();
				System.out.println(msg);
				connection.connected = false;
				System.out.println("#socket_TcpReceiveThread::throwError 接收异常!");
				if (listener != null && running)
					listener.onReceiveError(e.toString());
			} catch (Exception e) {
				String msg = "TcpReceiveThread 读取数据失败:" + e.toString();
				System.out.println(msg);
			}
	}

	public final void setTcpListener(TcpListener listener) {
		this.listener = listener;
	}

}
