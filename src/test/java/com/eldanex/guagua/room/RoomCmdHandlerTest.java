/*
 * Runs RoomCmdHandler against a local ServerSocket and checks the login exchange. The login is
 * sealed with the room key. The 1002 reply carries a session key, and the 1003 room init that
 * follows is sealed with that key. A second test posts messages straight to the handler's Handler
 * and checks that each code reaches its callback. Callbacks are posted to the main looper, so the
 * tests idle it. Recorder keeps the calls in arrival order.
 */
package com.eldanex.guagua.room;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.data.NoticeEvent;
import com.eldanex.guagua.chat.data.RoomFullInfo;
import com.eldanex.guagua.chat.data.RoomStatusInfo;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.service.RoomServiceStub;
import com.eldanex.tcp.PacketEncoder;

import java.io.DataInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RoomCmdHandlerTest {

	/**
	 * Both keys are 32 bytes long.
	 */
	private static final byte[] ROOM_KEY = "REPLACE_WITH_32_CHAR_ROOM_AESKEY".getBytes();
	private static final byte[] SESSION_KEY = "0123456789abcdef0123456789abcdef".getBytes();

	/** Records which callback got which payload. */
	static final class Recorder extends RoomServiceStub {
		final List<Object> calls = new ArrayList<Object>();

		@Override
		public void onLoginFinished(RoomFullInfo info) {
			calls.add(info);
		}

		@Override
		public void receiveGoodsFailCallBack(NoticeEvent info) {
			calls.add("goodsFail");
		}

		@Override
		public void receiveManageCallBack(RoomStatusInfo status) {
			calls.add("manage");
		}

		@Override
		public void onMarqueeNotify(UserProfile info) {
			calls.add("marquee");
		}
	}

	private static byte[] readBody(DataInputStream in, byte[] key) throws Exception {
		// The 11-byte header has the cipher code at byte 6 and the body length at bytes 7 and 8,
		// low byte first. For example 0x20, 0x01 gives 0x0120 = 288. The 3 bytes after the body
		// are read and dropped.
		byte[] head = new byte[11];
		in.readFully(head);
		byte[] body = new byte[(head[7] & 0xFF) | (head[8] & 0xFF) << 8];
		in.readFully(body);
		in.readFully(new byte[3]);
		return CipherType.fromCode(head[6]).decrypt(key, body);
	}

	private static void writeString(DataBuffer b, String s) throws Exception {
		byte[] bytes = s.getBytes("GB2312");
		b.writeShort((short) bytes.length);
		b.writeBytes(bytes, bytes.length);
	}

	@Test
	public void loginGoesToTheRoomServerAndTheReplySwitchesToTheSessionKey() throws Exception {
		// Port 0 asks for a free port. A backlog of 1 is enough for the one connection.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// accept and the reads throw after 5 s instead of hanging the test.
		server.setSoTimeout(5000);
		RoomManager manager = RoomManager.getInstance();
		UserInfo self = new UserInfo(42L, "me");
		self.signature = "00";
		// The current user is set before connecting, so the handler has a user to log in as.
		manager.currentUser = self;
		RoomConfig room = new RoomConfig();
		room.topic = "127.0.0.1";
		// As in parseSeatList, topic holds the host and maxUsers the port.
		room.maxUsers = server.getLocalPort();
		RoomCmdHandler handler = new RoomCmdHandler();
		Recorder recorder = new Recorder();
		handler.setRoomDataListener(recorder);
		try {
			handler.connect(room);
			Socket peer = server.accept();
			peer.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(peer.getInputStream());
			DataBuffer login = new DataBuffer(readBody(in, ROOM_KEY));
			// The command code is the first field of a body: 1039 for the login, with the room's
			// magic code after it.
			assertEquals(1039, login.readShort());
			assertEquals(room.magicCode, login.readInt());

			// 1002 reply, room flag 1, carrying the session key
			DataBuffer reply = new DataBuffer();
			reply.writeShort((short) 1002);
			reply.writeLong(room.magicCode);
			reply.writeInt(1);
			// The room flag 1 is the flag under which the reply's key is used for what follows.
			reply.writeByte((byte) 1);
			writeString(reply, "room");
			// This 7 is the value that manager.uid must show afterwards.
			reply.writeInt(7);
			reply.writeShort((short) SESSION_KEY.length);
			reply.writeBytes(SESSION_KEY, SESSION_KEY.length);
			reply.writeShort((short) 0);
			reply.writeInt(3);
			reply.writeInt(64);
			reply.writeInt(1);
			reply.writeByte((byte) 0);
			reply.writeByte((byte) 0);
			writeString(reply, "ok");
			reply.writeShort((short) 0);
			reply.writeLong(0L);
			writeString(reply, "");
			// The reply is sent unencrypted. If this read fails, the handler did not switch keys,
			// because the init below decrypts only with SESSION_KEY.
			peer.getOutputStream().write(PacketEncoder.create(ROOM_KEY, CipherType.NO_CIPHER).pack(reply.toByteArray()));
			peer.getOutputStream().flush();

			// the room init that follows is sealed with the key from the reply
			DataBuffer init = new DataBuffer(readBody(in, SESSION_KEY));
			assertEquals(1003, init.readShort());
			// Polls for at most 50 × 20 ms = 1 s. Each round idles the main looper so that the
			// posted onLoginFinished can run.
			for (int i = 0; i < 50 && recorder.calls.isEmpty(); i++) {
				Thread.sleep(20);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, recorder.calls.size());
			RoomFullInfo info = (RoomFullInfo) recorder.calls.get(0);
			assertEquals("ok", info.message);
			assertEquals(7, manager.uid);
			peer.close();
		} finally {
			// The handler and server are closed even when an assertion fails, so no socket is left
			// to the next test.
			handler.close();
			server.close();
		}
	}

	@Test
	public void eachPacketGoesToTheCallbackThatTakesItsPayload() {
		RoomCmdHandler handler = new RoomCmdHandler();
		Recorder recorder = new Recorder();
		handler.setRoomDataListener(recorder);
		// Codes are matched to payloads by index: 1046 carries a NoticeEvent, 1180 a
		// RoomStatusInfo and 4010 a UserProfile.
		int[] codes = { 1046, 1180, 4010 };
		Serializable[] payloads = { new NoticeEvent(), new RoomStatusInfo(), new UserProfile() };
		for (int i = 0; i < codes.length; i++) {
			Bundle data = new Bundle();
			// The handler reads the payload from the receive_data key.
			data.putSerializable("receive_data", payloads[i]);
			Message msg = Message.obtain(handler.getHandler(), codes[i]);
			msg.setData(data);
			msg.sendToTarget();
		}
		// One idle delivers all three messages, in the order they were sent.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object>asList("goodsFail", "manage", "marquee"), recorder.calls);
	}
}
