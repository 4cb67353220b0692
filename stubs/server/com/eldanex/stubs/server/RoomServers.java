/*
 * Stand-in for the app's room servers: the CQS server, which tells the client which room server
 * ("CAS") holds a room and passes on the broadcasts of big gifts, and the room (CAS) server itself.
 * The real servers cannot be had, so this plain server speaks the binary protocol as the app sends
 * and reads it: frames of com.eldanex.tcp.PacketEncoder, bodies of little-endian DataBuffer fields
 * (both the app's own classes, reused here), AES_C sealed with the keys the app uses (CqsCmdHandler,
 * RoomCmdHandler) and, after a room login, with the session key handed out in the login reply.
 * Rooms, anchors and gifts come from backend-data.json; accounts, their room keys (meck) and their
 * coins from the HTTP stand-in BackendServer, which start() starts too when it is not running.
 * CQS listens on room_server host:port of the data file (the address getserver.do hands out), the
 * room server on room_server host:cas_port (the address the CQS hands out). The room login reply and the
 * server list (1031) hand out a media (CMS) server at room_server host:cms_port; nothing listens there, as
 * the native player stand-in opens no socket. A room's mic seats (1025) hold the anchors of its "mics".
 * Start: RoomServers.start(); stop: RoomServers.stop().
 */
package com.eldanex.stubs.server;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.tcp.PacketEncoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomServers {
	private static final String KEY = RoomServers.class.getName();
	/** the keys the app seals its first packets with */
	private static final byte[] CQS_KEY = "CAS_AES_KEY_PLACEHOLDER_32_BYTES".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] ROOM_KEY = "REPLACE_WITH_32_CHAR_ROOM_AESKEY".getBytes(StandardCharsets.US_ASCII);
	/** user ids from here on are guests (GlobalConfig makes them, init.do hands them out) */
	private static final long GUEST_BASE = 10000000000L;
	/** the packet types the app sends to the room server */
	private static final Set<Integer> ROOM_TYPES = new LinkedHashSet<Integer>(
			Arrays.asList(1039, 1003, 8006, 1027, 1029, 1015, 1045, 1010, 1007, 1182, 1035, 8002, 1018));
	private static RoomServers running;

	private final ServerSocket cqs, cas;
	private final int casIp;
	/** the media (CMS) server's address handed out at room login */
	private final String cmsHost;
	private final int cmsPort;
	private final String guestLimitMessage;
	private final Random random = new Random();
	private final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
	private final Map<Long, String> anchors = new LinkedHashMap<Long, String>();
	private final List<JSONObject> gifts = new ArrayList<JSONObject>();
	/** the big-gift broadcasts (4010), broadcast id = index + 1 */
	private final List<byte[]> broadcasts = new ArrayList<byte[]>();
	private final Set<Conn> conns = new LinkedHashSet<Conn>();
	/** the threads that accept clients: stop() waits for them, as a socket closed under accept frees its port only then */
	private final List<Thread> acceptors = new ArrayList<Thread>();
	private int nextUid = 1, nextSeq = 1;

	private static final class Room {
		int id, guestLimit;
		String name, password;
		long anchor;
		boolean onMic;
		int online;
		/** the anchors on the mic seats (0: an empty seat) */
		long[] mics;
		final List<Conn> members = new ArrayList<Conn>();
	}

	/** one client connection; on the room server also the user it logged in */
	private static final class Conn {
		final Socket socket;
		final DataInputStream in;
		final OutputStream out;
		final byte[] loginKey;
		PacketEncoder enc;
		/** CQS: the last broadcast this client has been told of */
		int mark;
		Room room;
		long userId, joinTime;
		String name = "";
		int uid, flags = 1, flowersSent;
		boolean guest;

		Conn(Socket socket, byte[] key) throws IOException {
			this.socket = socket;
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			loginKey = key;
			enc = PacketEncoder.create(key, CipherType.AES_C);
		}

		/** one frame's body, opened with the current key (or the login key the client may still use) */
		byte[] read() throws Exception {
			byte[] head = new byte[11];
			in.readFully(head);
			byte[] body = new byte[(head[7] & 0xFF) | (head[8] & 0xFF) << 8];
			int pad = (head[9] & 0xFF) | (head[10] & 0xFF) << 8;
			in.readFully(body);
			in.readFully(new byte[3]);
			CipherType cipher = CipherType.fromCode(head[6]);
			byte[] plain = cipher.decrypt(enc.key, body.clone());
			if (enc.key != loginKey && !ROOM_TYPES.contains((plain[0] & 0xFF) | (plain[1] & 0xFF) << 8))
				plain = cipher.decrypt(loginKey, body.clone());
			return Arrays.copyOf(plain, Math.max(2, plain.length - pad));
		}

		synchronized void send(byte[] packet) {
			try {
				out.write(packet);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void send(DataBuffer b) {
			try {
				send(enc.pack(b.toByteArray()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private RoomServers() throws Exception {
		JSONObject data = new JSONObject(BackendServer.readData());
		JSONObject server = data.getJSONObject("room_server");
		InetAddress host = InetAddress.getByName(server.getString("host"));
		byte[] ip = host.getAddress();
		// the CQS gives the address as an int whose lowest byte is the first octet
		casIp = (ip[0] & 0xFF) | (ip[1] & 0xFF) << 8 | (ip[2] & 0xFF) << 16 | (ip[3] & 0xFF) << 24;
		cmsHost = host.getHostAddress();
		cmsPort = server.getInt("cms_port");
		guestLimitMessage = data.getString("guest_limit_message");
		JSONArray a = data.getJSONArray("anchors");
		for (int i = 0; i < a.length(); i++)
			anchors.put(a.getJSONObject(i).getLong("guagua_id"), a.getJSONObject(i).getString("name"));
		JSONArray rs = data.getJSONArray("rooms");
		for (int i = 0; i < rs.length(); i++) {
			JSONObject r = rs.getJSONObject(i);
			Room room = new Room();
			room.id = r.getInt("room_id");
			room.name = r.getString("room_name");
			room.password = r.optString("password", "");
			room.guestLimit = r.optInt("guest_limit", -1);
			room.anchor = r.getLong("anchor");
			room.onMic = r.getInt("micnum") > 0;
			room.online = r.getInt("online");
			room.mics = mics(r, room);
			rooms.put(room.id, room);
		}
		JSONArray groups = data.getJSONObject("gifts").getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++)
			for (int j = 0; j < groups.getJSONObject(i).getJSONArray("list").length(); j++)
				gifts.add(groups.getJSONObject(i).getJSONArray("list").getJSONObject(j));
		cqs = new ServerSocket(server.getInt("port"), 50, host);
		cas = new ServerSocket(server.getInt("cas_port"), 50, host);
	}

	/** starts both servers (and the HTTP stand-in, whose accounts they read); a later call returns the running ones */
	public static synchronized RoomServers start() {
		if (running != null)
			return running;
		BackendServer.start();
		try {
			// servers left by another class loader (another Robolectric sandbox) give up the ports
			Object other = System.getProperties().get(KEY);
			if (other instanceof Runnable)
				((Runnable) other).run();
			RoomServers s = new RoomServers();
			s.listen(s.cqs, true);
			s.listen(s.cas, false);
			running = s;
			System.getProperties().put(KEY, (Runnable) RoomServers::stop);
			return s;
		} catch (Exception e) {
			throw new IllegalStateException("room servers stand-in did not start", e);
		}
	}

	/** stops both servers and drops their clients */
	public static synchronized void stop() {
		if (running != null) {
			RoomServers s = running;
			running = null;
			System.getProperties().remove(KEY);
			try {
				s.cqs.close();
				s.cas.close();
			} catch (IOException e) {
				// closed already
			}
			synchronized (s) {
				for (Conn c : s.conns)
					c.close();
			}
			for (Thread t : s.acceptors)
				try {
					t.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
		}
	}

	public int cqsPort() {
		return cqs.getLocalPort();
	}

	public int casPort() {
		return cas.getLocalPort();
	}

	private void listen(ServerSocket server, boolean isCqs) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Conn c = new Conn(s, isCqs ? CQS_KEY : ROOM_KEY);
					Thread reader = new Thread(() -> serve(c, isCqs), isCqs ? "cqs-client" : "room-client");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					// the server socket was closed
				}
			}
		}, isCqs ? "cqs-stand-in" : "room-stand-in");
		t.setDaemon(true);
		t.start();
		acceptors.add(t);
	}

	private void serve(Conn c, boolean isCqs) {
		synchronized (this) {
			conns.add(c);
			c.mark = broadcasts.size();
		}
		try {
			while (true) {
				DataBuffer b = new DataBuffer(c.read());
				int type = b.readShort();
				synchronized (this) {
					try {
						if (isCqs)
							cqs(c, type, b);
						else
							room(c, type, b);
					} catch (IOException e) {
						System.out.println("room servers stand-in: packet " + type + " cut short: " + e);
					}
				}
			}
		} catch (Exception e) {
			// the client went away: it leaves its room
		} finally {
			synchronized (this) {
				leave(c);
				conns.remove(c);
			}
			c.close();
		}
	}

	// ---------------------------------------------------------------- packets

	private static DataBuffer packet(int type) {
		DataBuffer b = new DataBuffer();
		b.writeShort((short) type);
		return b;
	}

	private static void str(DataBuffer b, String s) {
		byte[] bytes = s.getBytes(java.nio.charset.Charset.forName("GB2312"));
		b.writeShort((short) bytes.length);
		b.writeBytes(bytes, bytes.length);
	}

	/** a user as parseUserInfo reads it */
	private static void user(DataBuffer b, long id, String name, int flags, long joinTime) {
		b.writeLong(id);
		str(b, name);
		b.writeShort((short) 0);
		b.writeByte((byte) 0);
		b.writeInt(flags);
		b.writeLong(0L);
		b.writeShort((short) 0);
		b.writeLong(0L);
		b.writeLong(joinTime);
	}

	/** an action result (1030) as parseOperationResultV3 reads it */
	private static DataBuffer result(Conn c, long other, int optType, int param, int result, String describe) {
		DataBuffer b = packet(1030);
		b.writeInt(c.room.id);
		b.writeLong(c.userId);
		b.writeInt(c.uid);
		b.writeLong(other);
		b.writeByte((byte) optType);
		b.writeInt(param);
		b.writeInt(result);
		str(b, describe);
		return b;
	}

	// ---------------------------------------------------------------- CQS

	private void cqs(Conn c, int type, DataBuffer b) throws IOException {
		if (type == 4005) {
			// a room's CAS address (kind 0: the room being entered, keyed by its id as text) or the
			// addresses of many rooms (kind 2: ids as ints, for the client's cache)
			b.readLong();
			b.readInt();
			byte kind = b.readByte();
			b.readInt();
			int count = b.readInt();
			byte[] key = new byte[b.readShort()];
			b.readBytes(key, key.length);
			b.readByte();
			List<Room> found = new ArrayList<Room>();
			if (kind == 2) {
				for (int i = 0; i < count; i++) {
					Room r = rooms.get(b.readInt());
					if (r != null)
						found.add(r);
				}
			} else {
				// the room being entered is sent to the room server even when unknown: it refuses it there
				int id = parseInt(new String(key, StandardCharsets.US_ASCII));
				Room r = rooms.get(id);
				if (r == null) {
					r = new Room();
					r.id = id;
					r.name = r.password = "";
				}
				found.add(r);
			}
			// at most 20 rooms a packet: the app's frames carry 2048 bytes
			for (int from = 0; from == 0 || from < found.size(); from += 20)
				c.send(seatList(kind, kind == 0 && !found.isEmpty() ? found.get(0).id : 0,
						found.subList(from, Math.min(found.size(), from + 20))));
		} else if (type == 4008) {
			// keep-alive with the last broadcast the client has shown: the newer ones follow
			b.readLong();
			b.readInt();
			b.readInt();
			b.readShort();
			long last = b.readLong();
			for (int id = (int) Math.max(last, c.mark) + 1; id <= broadcasts.size(); id++)
				c.send(broadcasts.get(id - 1));
			c.mark = broadcasts.size();
		}
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** 4023 as CqsCmdHandler.parseSeatList reads it: the rooms with the room server's address */
	private DataBuffer seatList(byte kind, long roomId, List<Room> list) {
		DataBuffer b = packet(4023);
		b.writeLong(roomId);
		b.writeInt(0);
		b.writeByte(kind);
		b.writeInt(0);
		b.writeInt(0);
		b.writeInt(list.size());
		for (Room r : list) {
			b.writeInt(r.id);
			str(b, r.name);
			b.writeByte((byte) 0);
			b.writeInt(r.online + r.members.size());
			b.writeInt(3);
			b.writeByte((byte) 1);
			b.writeInt(casIp);
			b.writeShort((short) cas.getLocalPort());
			// bit 4: locked by a password
			b.writeByte((byte) (r.password.isEmpty() ? 0 : 16));
			b.writeShort((short) 0);
			b.writeShort((short) 0);
			b.writeByte((byte) 0);
			b.writeInt(0);
			b.writeInt(0);
			b.writeInt(0);
			b.writeInt(0);
			b.writeInt(0);
		}
		return b;
	}

	// ---------------------------------------------------------------- room server

	private void room(Conn c, int type, DataBuffer b) throws IOException {
		if (type == 1039) {
			login(c, b);
			return;
		}
		if (c.room == null)
			return;
		switch (type) {
		case 1003:
		case 8006:
			state(c, b);
			break;
		case 1007:
			chat(c, b);
			break;
		case 1045:
			gift(c, b);
			break;
		case 1029:
			flower(c, b);
			break;
		case 1018:
			leave(c);
			break;
		default:
			// keep-alives (1035, 8002) and the video choice of the seats (1027) need no answer
			break;
		}
	}

	private void login(Conn c, DataBuffer b) throws IOException {
		int roomId = b.readInt();
		b.readShort();
		String password = DataBuffer.readString(b);
		byte[] key = new byte[32];
		b.readBytes(key, key.length);
		b.readShort();
		b.readLong();
		long userId = b.readLong();
		String name = DataBuffer.readString(b);
		Room room = rooms.get(roomId);
		boolean guest = userId >= GUEST_BASE;
		String error = null;
		if (room == null) {
			error = "房间不存在";
		} else if (!guest) {
			BackendServer backend = BackendServer.running();
			String[] account = backend == null ? null : backend.roomAccount(userId);
			if (account == null || account[1] == null || !Arrays.equals(UserInfo.hexToBytes(account[1]), key))
				error = "ID密码不匹配";
			else
				name = account[0];
		} else if (room.guestLimit >= 0 && guests(room) >= room.guestLimit) {
			error = guestLimitMessage;
		}
		if (error == null && !room.password.isEmpty() && !room.password.equals(password))
			error = "房间密码不正确";
		byte[] session = new byte[16];
		random.nextBytes(session);
		c.uid = nextUid++;
		// 1002 as RoomMessageReceiver reads it; the reply goes out unsealed, later packets under its key
		DataBuffer r = packet(1002);
		r.writeLong(roomId);
		r.writeInt(roomId);
		r.writeByte((byte) (error == null ? 1 : 0));
		str(r, room == null ? "" : room.name);
		r.writeInt(c.uid);
		r.writeShort((short) session.length);
		r.writeBytes(session, session.length);
		r.writeShort((short) 0);
		r.writeInt(room == null ? 3 : room.mics.length);
		r.writeInt(0);
		r.writeInt(room == null ? 0 : room.members.size() + 1);
		r.writeByte((byte) 0);
		r.writeByte((byte) 0);
		// after a successful login: the media (CMS) server's address
		str(r, error == null ? cmsHost : error);
		r.writeShort((short) (error == null ? cmsPort : 0));
		r.writeLong(System.currentTimeMillis() / 1000);
		str(r, "http://images.example/room/" + roomId + ".jpg");
		try {
			c.send(PacketEncoder.create(c.loginKey, CipherType.NO_CIPHER).pack(r.toByteArray()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		c.enc = PacketEncoder.create(session, CipherType.AES_C);
		if (error != null)
			return;
		leave(c);
		// the same user logging in again (a new connection of the same client) replaces the old one
		for (Conn old : new ArrayList<Conn>(room.members))
			if (old.userId == userId) {
				room.members.remove(old);
				old.room = null;
			}
		c.room = room;
		c.userId = userId;
		c.name = name;
		c.guest = guest;
		c.joinTime = System.currentTimeMillis() / 1000;
		room.members.add(c);
		// 1005: the new user, told to everyone in the room (the user too)
		DataBuffer enter = packet(1005);
		enter.writeInt(room.id);
		enter.writeLong(userId);
		str(enter, name);
		enter.writeShort((short) 0);
		enter.writeByte((byte) 0);
		enter.writeInt(c.flags);
		enter.writeLong(0L);
		enter.writeShort((short) 0);
		str(enter, "");
		enter.writeLong(0L);
		enter.writeLong(c.joinTime);
		for (Conn o : room.members)
			o.send(enter);
	}

	private String anchorName(long id) {
		return anchors.containsKey(id) ? anchors.get(id) : "";
	}

	private static int guests(Room room) {
		int n = 0;
		for (Conn c : room.members)
			if (c.guest)
				n++;
		return n;
	}

	/** 1003/8006: what the client asks for after login: 0 users, 1 room properties, 2 mics, 9 media servers */
	private void state(Conn c, DataBuffer b) throws IOException {
		b.readInt();
		b.readLong();
		b.readInt();
		short status = b.readShort();
		Room room = c.room;
		if (status == 0) {
			// 1040, at most 30 users a packet: the anchors on the mic seats, then the clients
			List<Object[]> users = new ArrayList<Object[]>();
			for (long m : room.mics)
				if (m != 0)
					users.add(new Object[] { m, anchorName(m), 1 });
			for (Conn u : room.members)
				users.add(new Object[] { u.userId, u.name, u.flags });
			for (int from = 0; from == 0 || from < users.size(); from += 30) {
				List<Object[]> part = users.subList(from, Math.min(users.size(), from + 30));
				DataBuffer l = packet(1040);
				l.writeInt(room.id);
				l.writeShort((short) part.size());
				for (Object[] u : part) {
					l.writeLong((Long) u[0]);
					str(l, (String) u[1]);
					l.writeShort((short) 0);
					l.writeByte((byte) 0);
					l.writeInt((Integer) u[2]);
					l.writeLong(0L);
					l.writeShort((short) 0);
					l.writeLong(0L);
				}
				c.send(l);
			}
		} else if (status == 1) {
			// 1016: the room's name (property 0) and welcome text (property 3)
			DataBuffer p = packet(1016);
			p.writeByte((byte) 2);
			String[] values = { room.name, "欢迎来到" + room.name + "！" };
			short[] kinds = { 0, 3 };
			for (int i = 0; i < 2; i++) {
				byte[] v = values[i].getBytes(java.nio.charset.Charset.forName("GB2312"));
				p.writeShort(kinds[i]);
				p.writeShort((short) v.length);
				p.writeBytes(v, v.length);
			}
			c.send(p);
		} else if (status == 2) {
			// 1009: the media (one mic, audio and video settings)
			DataBuffer m = packet(1009);
			m.writeInt(3);
			m.writeByte((byte) 1);
			m.writeInt(0);
			m.writeShort((short) 0);
			m.writeShort((short) 0);
			m.writeShort((short) 320);
			m.writeShort((short) 240);
			m.writeByte((byte) 1);
			m.writeByte((byte) 1);
			m.writeShort((short) 320);
			m.writeShort((short) 240);
			m.writeShort((short) 15);
			m.writeShort((short) 300);
			m.writeByte((byte) 1);
			m.writeByte((byte) 1);
			m.writeByte((byte) 1);
			c.send(m);
			c.send(seats(room));
			// 1024: the mic queue (the app asks for no mic, so nobody waits)
			DataBuffer q = packet(1024);
			q.writeByte((byte) 0);
			c.send(q);
		} else if (status == 9) {
			c.send(cmsList(room));
		}
	}

	/** 1007: chat, relayed as 1173 to the room (public) or to its addressee (private), 1007 back as the ack */
	private void chat(Conn c, DataBuffer b) throws IOException {
		b.readInt();
		b.readLong();
		b.readLong();
		long to = b.readLong();
		byte privateFlag = b.readByte();
		b.readShort();
		b.readShort();
		b.readInt();
		b.readShort();
		b.readInt();
		String font = DataBuffer.readString(b);
		String text = DataBuffer.readString(b);
		Conn target = null;
		for (Conn o : c.room.members)
			if (to != 0 && o.userId == to)
				target = o;
		boolean toMic = false;
		for (long m : c.room.mics)
			toMic |= to != 0 && m == to;
		if (to != 0 && target == null && !toMic) {
			c.send(result(c, to, 0, 0, 0, "对方已离开房间"));
			return;
		}
		int seq = nextSeq++;
		DataBuffer msg = packet(1173);
		chatBase(msg, c, seq, to, privateFlag, font, text);
		user(msg, c.userId, c.name, c.flags, c.joinTime);
		if (toMic && target == null)
			user(msg, to, anchorName(to), 1, 0L);
		else if (target == null)
			user(msg, 0L, "大家", 0, 0L);
		else
			user(msg, target.userId, target.name, target.flags, target.joinTime);
		for (Conn o : c.room.members)
			if (o != c && (privateFlag != 1 || o == target))
				o.send(msg);
		DataBuffer ack = packet(1007);
		chatBase(ack, c, seq, to, privateFlag, font, text);
		c.send(ack);
	}

	/** a chat message as parseRoomBaseInfo reads it */
	private static void chatBase(DataBuffer b, Conn c, int seq, long to, byte privateFlag, String font, String text) {
		b.writeInt(c.uid);
		b.writeLong(System.currentTimeMillis() / 1000);
		b.writeInt(seq);
		b.writeLong(to);
		b.writeByte(privateFlag);
		b.writeShort((short) 0);
		b.writeShort((short) 12);
		b.writeInt(0);
		b.writeShort((short) 0);
		b.writeInt(0);
		str(b, font);
		str(b, text);
		b.writeByte((byte) 0);
	}

	/** 1045: a gift paid from the sender's coins (BackendServer), told to the room (1174), or refused (1046) */
	private void gift(Conn c, DataBuffer b) throws IOException {
		b.readInt();
		b.readLong();
		b.readLong();
		long to = b.readLong();
		b.readByte();
		int goodId = b.readInt();
		int baseId = b.readInt();
		int count = b.readInt();
		JSONObject gift = null;
		for (JSONObject g : gifts)
			if (String.valueOf(goodId).equals(g.optString("good_id")) || String.valueOf(baseId).equals(g.optString("base_good_id")))
				gift = g;
		String error = null;
		BackendServer backend = BackendServer.running();
		if (gift == null || count <= 0)
			error = "礼物不存在";
		else if (c.guest || backend == null)
			error = "请先登录后再赠送礼物";
		else if (!backend.payGift(c.userId, (long) gift.optInt("price") * count))
			error = "您的余额不足";
		if (error != null) {
			DataBuffer f = packet(1046);
			f.writeInt(c.room.id);
			f.writeLong(c.userId);
			f.writeInt(c.uid);
			f.writeLong(to);
			f.writeByte((byte) 0);
			f.writeInt(baseId);
			f.writeInt(count);
			f.writeInt(0);
			f.writeByte((byte) 0);
			str(f, error);
			c.send(f);
			return;
		}
		baseId = Integer.parseInt(gift.optString("base_good_id"));
		goodId = Integer.parseInt(gift.optString("good_id"));
		String toName = anchorName(to);
		for (Conn o : c.room.members)
			if (o.userId == to)
				toName = o.name;
		// 1174 as parseGiftSend reads it
		DataBuffer sent = packet(1174);
		sent.writeInt(c.room.id);
		sent.writeLong(c.userId);
		str(sent, c.name);
		sent.writeByte((byte) 0);
		sent.writeInt(0);
		sent.writeLong(0L);
		sent.writeLong(to);
		str(sent, toName);
		sent.writeByte((byte) 0);
		sent.writeInt(0);
		sent.writeLong(0L);
		sent.writeInt(goodId);
		sent.writeInt(baseId);
		sent.writeInt(count);
		str(sent, gift.optString("url"));
		sent.writeInt(c.flags);
		for (Conn o : c.room.members)
			o.send(sent);
		if (gift.optInt("is_super") == 1) {
			// 4010 as CqsCmdHandler.parseUserProfile reads it: a click on it enters the room (exp)
			DataBuffer p = packet(4010);
			p.writeInt(c.room.id);
			str(p, toName);
			p.writeLong(c.userId);
			str(p, c.name);
			p.writeLong(c.room.id);
			str(p, c.room.name);
			p.writeInt(baseId);
			p.writeInt(count);
			p.writeInt(broadcasts.size() + 1);
			p.writeLong(System.currentTimeMillis() / 1000);
			p.writeInt(broadcasts.size() + 1);
			try {
				broadcasts.add(PacketEncoder.create(CQS_KEY, CipherType.AES_C).pack(p.toByteArray()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** 1029: 17 asks for the user's flowers (one on entering, one more a minute in the room, five at most), 18 gives one */
	private void flower(Conn c, DataBuffer b) throws IOException {
		b.readInt();
		b.readLong();
		b.readInt();
		long target = b.readLong();
		byte status = b.readByte();
		int flowers = (int) Math.min(5, 1 + (System.currentTimeMillis() / 1000 - c.joinTime) / 60) - c.flowersSent;
		if (status == 17) {
			c.send(result(c, c.userId, 17, Math.max(0, flowers), 1, ""));
		} else if (status == 18 && flowers > 0) {
			c.flowersSent++;
			DataBuffer f = packet(1029);
			f.writeInt(c.room.id);
			f.writeLong(c.userId);
			f.writeInt(c.uid);
			f.writeLong(target);
			f.writeByte((byte) 18);
			f.writeInt(1);
			for (Conn o : c.room.members)
				o.send(f);
		}
	}

	/** logout (1018) or a closed connection: the others are told (1006) */
	private void leave(Conn c) {
		Room room = c.room;
		if (room == null || !room.members.remove(c))
			return;
		c.room = null;
		DataBuffer l = packet(1006);
		l.writeInt(room.id);
		l.writeLong(c.userId);
		l.writeByte((byte) 0);
		str(l, "");
		str(l, c.name);
		for (Conn o : room.members)
			o.send(l);
	}

	// ---------------------------------------------------------------- mic seats and media (CMS) server

	/** a room's mic seats: its "mics" (anchor ids, 0 an empty seat), else three seats with the anchor on the first while on mic */
	private static long[] mics(JSONObject r, Room room) throws JSONException {
		JSONArray a = r.optJSONArray("mics");
		if (a == null)
			return new long[] { room.onMic ? room.anchor : 0L, 0L, 0L };
		long[] mics = new long[a.length()];
		for (int i = 0; i < mics.length; i++)
			mics[i] = a.getLong(i);
		return mics;
	}

	/** 1025 as parseMicList reads it: the mic seats (index, the anchor, its audio and video channels) */
	private static DataBuffer seats(Room room) {
		DataBuffer s = packet(1025);
		s.writeShort((short) room.mics.length);
		for (int i = 0; i < room.mics.length; i++) {
			s.writeShort((short) i);
			s.writeInt(0);
			s.writeLong(0L);
			s.writeShort((short) 0);
			s.writeLong(room.mics[i]);
			// an empty seat has no channels (the player leaves its device off)
			s.writeInt(room.mics[i] == 0 ? 0 : 2 * i + 1);
			s.writeInt(room.mics[i] == 0 ? 0 : 2 * i + 2);
		}
		s.writeInt(room.mics.length);
		s.writeByte((byte) 0);
		return s;
	}

	/** 1031 as parseServerList reads it: the media (CMS) servers, one of type 41 */
	private DataBuffer cmsList(Room room) {
		DataBuffer s = packet(1031);
		s.writeInt(room.id);
		s.writeInt(0);
		s.writeShort((short) 1);
		s.writeShort((short) 41);
		s.writeInt(0);
		s.writeByte((byte) 0);
		s.writeByte((byte) 0);
		str(s, cmsHost);
		s.writeShort((short) cmsPort);
		return s;
	}

	/** runs the stand-ins alone: java ... com.eldanex.stubs.server.RoomServers */
	public static void main(String[] args) throws Exception {
		RoomServers s = start();
		System.out.println("room servers stand-in: CQS on port " + s.cqsPort() + ", room server on port " + s.casPort());
		Thread.currentThread().join();
	}
}
