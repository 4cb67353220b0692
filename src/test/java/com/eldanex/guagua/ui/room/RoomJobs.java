/*
 * Holds the setup and teardown that every room job test class shares, together with the helpers
 * they call. Each test gets a phone on Wi-Fi whose cookie manager ignores javascript: urls, room
 * servers running for the class, and a finished program start. The helpers sign in, build the
 * room's intent, find views by their text and leave the room. Peer is a second client of the room
 * server: its constructor logs in over a raw socket and reads back a session key, and a daemon
 * thread then decodes each incoming packet into got. say and gift build packets with that session
 * key.
 */
package com.eldanex.guagua.ui.room;

import static com.eldanex.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RoboCookieManager;
import android.widget.TextView;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.InitialTask;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.stubs.server.RoomServers;
import com.eldanex.tcp.PacketEncoder;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared steps of the room job tests: a phone on Wi-Fi, the room's intent as the room lists make it, a second client. */
class RoomJobs {
	/** the room a test entered, and its second client if any; the room test classes that extend this share its start and end */
	ActivityController<RoomActivity> controller;
	/**
	 * A subclass test sets this for a second client; stop closes it through leave.
	 */
	Peer peer;

	@Before
	public void start() throws Exception {
		ShadowDialog.reset();
		phone();
		// the servers run for the whole class: the app keeps its CQS connection as a running app does
		RoomServers.start();
		// The program's start has to finish before a test can enter a room, because the entry
		// depends on the server list it fetches.
		appStart();
	}

	@After
	public void stop() throws Exception {
		leave(controller, peer);
	}

	@AfterClass
	public static void stopServers() {
		RoomServers.stop();
	}

	RoomActivity enter(int id, String title) {
		// setup runs create, start and resume, and the controller is kept so that stop can tear
		// the activity down.
		controller = Robolectric.buildActivity(RoomActivity.class, room(id, title)).setup();
		return controller.get();
	}

	/** a phone on Wi-Fi whose cookie manager ignores cookies for javascript: urls (as a phone's does) */
	static void phone() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Replaces the static field that ShadowCookieManager keeps, by reflection, so that every
		// cookie manager the app gets skips cookies for javascript: urls.
		Field f = ShadowCookieManager.class.getDeclaredField("cookieManager");
		f.setAccessible(true);
		f.set(null, new RoboCookieManager() {
			@Override
			public void setCookie(String url, String value) {
				if (!url.startsWith("javascript:"))
					super.setCookie(url, value);
			}
		});
	}

	/** what the splash screen does at the program's start: init.do (the guest identity) and getserver.do, waited for to its end */
	static void appStart() throws Exception {
		InitialTask init = new InitialTask();
		// Waits on the private initDone flag, because the task exposes no other signal that it has
		// finished.
		Field done = InitialTask.class.getDeclaredField("initDone");
		done.setAccessible(true);
		waitFor(() -> {
			try {
				return done.getBoolean(init);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** the test account signed in, as the login page does it */
	static void signIn() {
		new UserRequest("RoomJobs").login("100001", "123456");
		// login only starts the request, so the wait is for AccountHelper to report the account
		// signed in.
		waitFor(AccountHelper::isLoggedIn);
	}

	/** ends a test: the second client goes, the user leaves the room (a test that failed left it open), the account kept in the app's statics is forgotten */
	static void leave(ActivityController<RoomActivity> controller, Peer peer) throws Exception {
		// The peer is closed first; the room then leaves, and the stored account is cleared so the
		// next test starts as a guest.
		if (peer != null)
			peer.close();
		leave(controller);
		AccountHelper.clearAccount();
	}

	/** the user leaves the room (the account stays signed in) */
	static void leave(ActivityController<RoomActivity> controller) {
		if (controller != null) {
			// finish is skipped when the activity is already finishing, as it is after a back
			// press; the controller still runs the rest of the lifecycle.
			if (!controller.get().isFinishing())
				controller.get().finish();
			controller.pause().stop().destroy();
		}
	}

	/** the text view under root showing this text, or null */
	static TextView showing(View root, String text) {
		// Depth-first search for the first TextView whose whole text equals the given text.
		// Partial matches don't count, and null is returned when nothing matches.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = showing(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** the intent a room list starts the room with */
	static Intent room(int id, String title) {
		MediaItem item = new MediaItem();
		item.type = id;
		item.title = title;
		// The room id travels in the item's type field, under the roomDetail extra.
		return new Intent().putExtra("roomDetail", item);
	}

	/** a second client of the room server, a guest speaking the protocol with the app's own packet classes */
	static final class Peer {
		/**
		 * The key that the login packet and its reply use, before a session key exists.
		 */
		static final byte[] ROOM_KEY = "REPLACE_WITH_32_CHAR_ROOM_AESKEY".getBytes();
		final long id;
		final Socket socket;
		final DataInputStream in;
		final OutputStream out;
		/** what the peer received: packet types, chat as "1173:text", a user entering as "1005:id" */
		final List<String> got = new CopyOnWriteArrayList<String>();
		/**
		 * Set by the constructor from the login reply, then used for every packet after it in both
		 * directions.
		 */
		byte[] session;

		Peer(int room, long id, String name) throws Exception {
			// A guest has no password, so no backend login happens; a fresh 32-byte array fills
			// the key field.
			this(room, id, name, new byte[32]);
		}

		/** an account's client: the room key (meck) is the one the backend's login hands out */
		Peer(int room, long id, String name, String password) throws Exception {
			// The meck hex string from the backend's login becomes the key bytes written into the
			// login packet.
			this(room, id, name, UserInfo.hexToBytes(login(id, password)));
		}

		private Peer(int room, long id, String name, byte[] key) throws Exception {
			this.id = id;
			socket = new Socket("127.0.0.1", 8401);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			// Fields are written in the exact order the server reads them, and strings go through
			// str, which puts a short length before GB2312 bytes.
			DataBuffer login = new DataBuffer();
			login.writeShort((short) 1039);
			login.writeInt(room);
			login.writeShort((short) 100);
			str(login, "0");
			login.writeBytes(key, 32);
			login.writeShort((short) 8);
			login.writeLong(0L);
			login.writeLong(id);
			str(login, name);
			out.write(PacketEncoder.create(ROOM_KEY, CipherType.AES_C).pack(login.toByteArray()));
			DataBuffer reply = new DataBuffer(read(ROOM_KEY));
			// The reply's leading fields are skipped unread; only the short length and the session
			// bytes that follow are kept.
			reply.readShort();
			reply.readLong();
			reply.readInt();
			reply.readByte();
			DataBuffer.readString(reply);
			reply.readInt();
			session = new byte[reply.readShort()];
			reply.readBytes(session, session.length);
			// The thread is a daemon so it cannot keep the JVM alive; it ends when close makes the
			// read throw.
			Thread t = new Thread(this::listen);
			t.setDaemon(true);
			t.start();
		}

		private void listen() {
			try {
				while (true) {
					// Each packet is decrypted with the session key and classified by its leading
					// short.
					DataBuffer b = new DataBuffer(read(session));
					int type = b.readShort();
					// For chat, the fields up to the font are skipped, and the second string, the
					// text, is recorded as "1173:text".
					if (type == 1173) {
						b.readInt();
						b.readLong();
						b.readInt();
						b.readLong();
						b.readByte();
						b.readShort();
						b.readShort();
						b.readInt();
						b.readShort();
						b.readInt();
						DataBuffer.readString(b);
						got.add("1173:" + DataBuffer.readString(b));
					} else if (type == 1005) {
						// For a user entering, the int is skipped and the user's id is recorded as
						// "1005:id".
						b.readInt();
						got.add("1005:" + b.readLong());
					} else
						got.add(String.valueOf(type));
				}
			} catch (Exception e) {
				// closed
			}
		}

		private byte[] read(byte[] key) throws Exception {
			byte[] head = new byte[11];
			in.readFully(head);
			// The body length is little-endian in head bytes 7 and 8, so 0x20 and 0x01 give
			// 0x0120, which is 288; & 0xFF keeps a byte above 127 from going negative.
			byte[] body = new byte[(head[7] & 0xFF) | (head[8] & 0xFF) << 8];
			in.readFully(body);
			// Three trailing bytes after the body are read and dropped, so the next read starts at
			// the next packet's head.
			in.readFully(new byte[3]);
			// head[6] names the cipher the body is decrypted with.
			return CipherType.fromCode(head[6]).decrypt(key, body);
		}

		/** chat as the app sends it (1007): to 0 is everyone */
		void say(int room, long to, boolean isPrivate, String text) throws Exception {
			DataBuffer chat = packet(1007, room, to, isPrivate ? 1 : 0);
			DataBuffer body = new DataBuffer();
			// The body carries fixed style fields, the font name and then the text, and its byte
			// length is written before it into the packet.
			body.writeShort((short) 0);
			body.writeInt(0);
			body.writeShort((short) 12);
			body.writeInt(0);
			str(body, "宋体");
			str(body, text);
			byte[] bb = body.toByteArray();
			chat.writeShort((short) bb.length);
			chat.writeBytes(bb, bb.length);
			out.write(PacketEncoder.create(session, CipherType.AES_C).pack(chat.toByteArray()));
		}

		/** a gift as the app sends it (1045): the gift's id, its base id, the count */
		void gift(int room, long to, int goodId, int baseId, int count) throws Exception {
			DataBuffer gift = packet(1045, room, to, 0);
			gift.writeInt(goodId);
			gift.writeInt(baseId);
			gift.writeInt(count);
			out.write(PacketEncoder.create(session, CipherType.AES_C).pack(gift.toByteArray()));
		}

		/** the head the app's chat and gifts share: type, room, sender, its uid (0), addressee, a flag */
		private DataBuffer packet(int type, int room, long to, int flag) {
			DataBuffer b = new DataBuffer();
			b.writeShort((short) type);
			b.writeInt(room);
			b.writeLong(id);
			// The sender's uid is always written as 0 here.
			b.writeLong(0L);
			b.writeLong(to);
			b.writeByte((byte) flag);
			return b;
		}

		/** the account signed in at the backend as the login page does it: its room key */
		private static String login(long id, String password) throws Exception {
			HttpURLConnection http = (HttpURLConnection) new URL("http://api.example/user/login.do").openConnection();
			http.setDoOutput(true);
			// Writing to the output makes HttpURLConnection send a POST with a form-encoded body.
			http.getOutputStream().write(("guagua_id=" + id + "&password=" + password).getBytes("UTF-8"));
			return new JSONObject(new String(http.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("content").getString("meck");
		}

		void close() throws Exception {
			socket.close();
		}

		private static void str(DataBuffer b, String s) throws Exception {
			// Encodes as GB2312, so a text with characters outside that charset cannot go out as
			// it stands.
			byte[] x = s.getBytes("GB2312");
			b.writeShort((short) x.length);
			b.writeBytes(x, x.length);
		}
	}
}
