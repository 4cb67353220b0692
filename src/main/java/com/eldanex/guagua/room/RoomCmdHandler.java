/*
 * Turns room requests into binary packets and sends them over one TcpConnection, while the
 * RoomMessageHandler built on the same object delivers received messages to the RoomServiceStub
 * listener. connect must run first: it stores the room in RoomManager, opens the socket with its
 * PacketEncoder and sends the login packet. Send methods without a null check fail with
 * NullPointerException while socket is null, that is before connect or after close. Most packets
 * built here start with a short type code and the room's magicCode, followed by ids read from
 * RoomManager's shared currentUser, currentRoom and uid.
 */
package com.eldanex.guagua.room;

import android.os.Handler;

import com.eldanex.crypto.CipherType;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.tcp.PacketEncoder;
import com.eldanex.tcp.TcpConnection;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Builds room protocol packets and sends them over one TcpConnection. Each packet is encrypted with
 * socket.packer before sending, so connect must set the cipher before any send method runs.
 */
public class RoomCmdHandler {

	/**
	 * Null until connect and again after close. Only keepAliveAndRequestFlower and logout check it
	 * before sending.
	 */
	TcpConnection socket = null;
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates this
	 * RoomCmdHandler. That looper's thread runs all listener callbacks.
	 */
	protected Handler handler = new RoomMessageHandler(this);
	/**
	 * RoomMessageHandler drops every message while this is null. connect calls it without a check
	 * for recording rooms, so it must be set before such a connect.
	 */
	com.eldanex.guagua.room.service.RoomServiceStub roomDataListener;
	/**
	 * Counts keep-alive rounds that had a socket; every third round also sends room message 9.
	 */
	int keepAliveCount = 0;
	/**
	 * Shared with LogoutDialogListener and read by sendRoomSnapshot: true selects seat status 2
	 * and false selects 3.
	 */
	public boolean sendFlagEnabled = true;
	public RoomPackets packetBuilder;

	public RoomCmdHandler() {
		Logger.debug("RoomCmdHandler", "new instance RoomCmdHandler");
	}

	/**
	 * Builds room message 9 through RoomPackets, encrypts it with the socket's packer and sends
	 * it. It runs at the end of initRoomInfo and on every third keep-alive.
	 */
	private void sendCmsAddress()
			throws InvalidKeyException, NoSuchAlgorithmException,
			InterruptedException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] msg2 = RoomPackets.buildRoomMessage((short) 9);
		msg2 = socket.packer.pack(msg2);
		socket.send(msg2);
		Logger.debug("RoomCmdHandler", "send sendCMSAddress pack ");
	}

	/**
	 * Setting the field to null makes later keep-alive and logout calls send nothing, while the
	 * other senders then throw.
	 */
	public final void close() {
		if (this.socket != null) {
			this.socket.close();
		}
		socket = null;
	}

	public final void sendFlower(final long userId) throws InvalidKeyException, NoSuchAlgorithmException, InterruptedException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Sends the same status packet as setUserState, with the state fixed at 18.
		byte[] message = RoomPackets.buildUserStatus(userId, (byte) 18);
		socket.send(socket.packer.pack(message));
	}

	/**
	 * Sends the user's state (for example its base flags) as a 1029 status packet.
	 */
	public final void setUserState(final long userId, final int state) throws InvalidKeyException, NoSuchAlgorithmException, InterruptedException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] message = RoomPackets.buildUserStatus(userId, (byte) state);
		socket.send(socket.packer.pack(message));
	}

	/**
	 * Layout: short 1015, int magicCode, long target userId, long RoomManager.uid (set from the
	 * login reply's ownerId), int mAddTime.
	 */
	public final void sendManageUser(final long userId,
			final int mAddTime) throws InvalidKeyException,
			NoSuchAlgorithmException, InterruptedException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		RoomConfig room = RoomManager.getInstance().currentRoom;
		DataBuffer msg = new DataBuffer();
		msg.writeShort(Short.valueOf((short) 1015));
		msg.writeInt(room.magicCode);
		msg.writeLong(userId);
		msg.writeLong(RoomManager.getInstance().uid);
		msg.writeInt(mAddTime);
		byte[] message = msg.toByteArray();
		message = socket.packer.pack(message);
		socket.send(message);
		Logger.debug("RoomCmdHandler", "send sendManageOnUser pack");

	}

	/**
	 * Layout: short 1045, int magicCode, long sender userId, long RoomManager.uid, long targetId,
	 * byte 0, then goodsId, count and composeGiftId as ints. currentUser must be non-null.
	 */
	public final void sendGift(final long targetId,
			final int goodsId, final int count, final int composeGiftId) throws InvalidKeyException, NoSuchAlgorithmException, InterruptedException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		UserInfo current = RoomManager.getInstance().currentUser;
		RoomConfig room = RoomManager.getInstance().currentRoom;
		DataBuffer msg = new DataBuffer();
		msg.writeShort(Short.valueOf((short) 1045));
		msg.writeInt(room.magicCode);
		msg.writeLong(current.userId);
		msg.writeLong(RoomManager.getInstance().uid);
		msg.writeLong(targetId);
		msg.writeByte((byte) 0);
		msg.writeInt(goodsId);
		msg.writeInt(count);
		msg.writeInt(composeGiftId);
		Logger.debug("送礼物：", current.userId + " to " + targetId);
		byte[] message = msg.toByteArray();
		message = socket.packer.pack(message);
		socket.send(message);
		Logger.debug("RoomCmdHandler", "send msg pack ");

	}

	/**
	 * Layout: short 1010, int magicCode, long targetId, long RoomManager.uid, the low 8 bits of
	 * flag as a byte, long name, int duration, and then the text with a short length.
	 */
	public final void sendUserManage(final long targetId, final long name,
			final short flag, final int duration, final String msg) throws UnsupportedEncodingException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		RoomConfig room = RoomManager.getInstance().currentRoom;
		DataBuffer buffer = new DataBuffer();
		buffer.writeShort(Short.valueOf((short) 1010));
		buffer.writeInt(room.magicCode);
		buffer.writeLong(targetId);
		buffer.writeLong(RoomManager.getInstance().uid);
		buffer.writeByte((byte) flag);
		buffer.writeLong(name);
		buffer.writeInt(duration);
		// Characters GB2312 cannot encode become the charset's replacement bytes. The length is
		// cast to short, so a 40000-byte text is written with prefix -25536.
		byte[] text = msg.getBytes("GB2312");
		buffer.writeShort(Short.valueOf((short) text.length));
		buffer.writeBytes(text, text.length);
		byte[] message = buffer.toByteArray();
		message = socket.packer.pack(message);
		socket.send(message);
		Logger.debug("RoomCmdHandler", "send sendManageOnUser pack");
	}

	/**
	 * The outer packet holds type 1007, magicCode, sender userId, RoomManager.uid, recipient, and
	 * the mix flag as 1 or 0. It is followed by a body that carries its own short length.
	 */
	public final void sendChatMessage(final long to, String msg,
			boolean isMixAction) throws UnsupportedEncodingException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		int mixFlag = isMixAction ? 1 : 0;
		UserInfo current = RoomManager.getInstance().currentUser;
		RoomConfig room = RoomManager.getInstance().currentRoom;
		DataBuffer buffer = new DataBuffer();
		buffer.writeShort(Short.valueOf((short) 1007));
		buffer.writeInt(room.magicCode);
		buffer.writeLong(current.userId);
		buffer.writeLong(RoomManager.getInstance().uid);
		buffer.writeLong(to);
		buffer.writeByte((byte) mixFlag);
		// message body: text style, font name and the text itself
		DataBuffer body = new DataBuffer();
		body.writeShort(Short.valueOf((short) 0));
		body.writeInt(0);
		body.writeShort(Short.valueOf((short) 12));
		body.writeInt(0);
		// GB2312 encodes this single character in 2 bytes, so the prefix written here is 2.
		body.writeShort(Short.valueOf((short) "宋".getBytes("GB2312").length));
		byte[] font = "宋".getBytes("GB2312");
		body.writeBytes(font, font.length);
		// Worked example: the text "hi" is 2 bytes, so the body is 2+4+2+4+2+2+2+2 = 20 bytes, and
		// the outer length short is 20.
		body.writeShort(Short.valueOf((short) msg.getBytes("GB2312").length));
		byte[] text = msg.getBytes("GB2312");
		body.writeBytes(text, text.length);
		byte[] bodyBytes = body.toByteArray();
		buffer.writeShort(Short.valueOf((short) bodyBytes.length));
		buffer.writeBytes(bodyBytes, bodyBytes.length);
		byte[] message = buffer.toByteArray();
		message = socket.packer.pack(message);
		socket.send(message);
		Logger.debug("RoomCmdHandler", "send msg pack ");

	}

	/**
	 * A recording room whose roomIp is "0" opens no socket and goes to onReLoginRequired. Otherwise the
	 * old socket is closed, a new one opens to currentRoom.topic and maxUsers, and login packet
	 * 1039 is sent.
	 */
	public final void connect(RoomConfig roomConfig) {
		RoomManager.getInstance().reconnectCount = 1;
		RoomManager.getInstance().currentRoom = roomConfig;
		// The && stops early for non-recording rooms. For recording rooms, and for the getBytes
		// call further down, roomIp must not be null.
		if (RoomManager.getInstance().currentRoom.isRecording()
				&& RoomManager.getInstance().roomIp.equals("0")) {
			roomDataListener.onReLoginRequired();
		} else {
			// Closing first drops the previous socket, so a repeated connect, such as the 4023
			// redirect in RoomMessageHandler, keeps a single connection.
			close();
			try {
				packetBuilder = new RoomPackets();
				// The socket address comes from the room's topic and maxUsers fields. roomIp is
				// not used to connect and is sent inside the login packet.
				final String ip = RoomManager.getInstance().currentRoom.topic;
				final int port = RoomManager.getInstance().currentRoom.maxUsers;
				Logger.debug("RoomCmdHandler", "socketInit ip:" + ip + " port:"
						+ port);
				socket = new TcpConnection(ip, port);
				socket.useTimeout = true;
				socket.setTcpListener(new RoomMessageReceiver(this,socket, handler));
				String secretKey = "REPLACE_WITH_32_CHAR_ROOM_AESKEY";
				byte[] realKey = secretKey.getBytes("GB2312");
				PacketEncoder cipher = PacketEncoder.create(realKey, CipherType.AES_C);
				socket.packer = cipher;
			} catch (Exception e) {
				Logger.error(e);
			}
			try {
				UserInfo current = RoomManager.getInstance().currentUser;
				RoomConfig room = RoomManager.getInstance().currentRoom;
				Logger.debug("RoomWriteData", "--------- ------------------------1039");
				DataBuffer msg = new DataBuffer();
				msg.writeShort(Short.valueOf((short) 1039));
				msg.writeInt(room.magicCode);
				msg.writeShort(Short.valueOf(RoomManager.defaultPackLimit));
				byte[] ipBytes = RoomManager.getInstance().roomIp.getBytes("GB2312");
				msg.writeShort(Short.valueOf((short) ipBytes.length));
				msg.writeBytes(ipBytes, ipBytes.length);
				// The bytes from hexToBytes are written with no length prefix, so the server must
				// know their count.
				byte[] keyBytes = UserInfo.hexToBytes(current.signature);
				msg.writeBytes(keyBytes, keyBytes.length);
				Logger.info("RoomWriteData", RoomManager.getInstance().roomPort);
				msg.writeShort(Short.valueOf((short) 8));
				// A non-digit roomPort, such as an empty one, sends 0. A digit string too long for
				// a long makes parseLong throw, and the catch logs it before the login packet is
				// sent.
				if (DisplayUtil.matches("[0-9]+", RoomManager.getInstance().roomPort)) {
					msg.writeLong(Long.parseLong(RoomManager.getInstance().roomPort));
				} else {
					msg.writeLong(0L);
				}
				msg.writeLong(current.userId);
				// A null title is replaced by "" in the shared currentUser itself, which makes the
				// name field zero length.
				current.title = current.title == null ? "" : current.title;
				byte[] nameBytes = current.title.getBytes("GB2312");
				msg.writeShort(Short.valueOf((short) nameBytes.length));
				msg.writeBytes(nameBytes, nameBytes.length);
				msg.writeShort(Short.valueOf(current.face));
				msg.writeByte((byte) current.gender);
				byte[] fixedBytes = {-1, -1, -11, 63};
				msg.writeBytes(fixedBytes, fixedBytes.length);
				msg.writeInt(current.loginFlags);
				msg.writeShort(Short.valueOf(current.clientVersion));
				// Only the low 8 bits of nextSeq are sent.
				msg.writeByte((byte) RoomManager.getInstance().nextSeq);
				msg.writeByte((byte) 0);
				msg.writeInt(15);
				byte[] message = msg.toByteArray();
				message = socket.packer.pack(message);
				socket.send(message);
				Logger.debug("RoomCmdHandler", "RoomCmdHandler send login pack roomId:"+RoomManager.getInstance().currentRoom.magicCode);
			} catch (Exception e) {
				Logger.error(e);
			}
			RoomManager.getInstance().reconnectCount = 1;
		}
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void sendPackageGoods(long target, int giftId, int count,
			int isFly) throws InvalidKeyException, NoSuchAlgorithmException,
			InterruptedException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		RoomConfig room = RoomManager.getInstance().currentRoom;
		UserInfo current = RoomManager.getInstance().currentUser;
		DataBuffer msg = new DataBuffer();
		msg.writeShort(Short.valueOf((short) 1182));
		msg.writeInt(room.magicCode);
		msg.writeLong(current.userId);
		msg.writeLong(target);
		msg.writeLong((long) giftId);
		msg.writeInt(count);
		msg.writeInt(isFly);
		byte[] message = msg.toByteArray();
		message = socket.packer.pack(message);
		socket.send(message);
		Logger.debug("RoomCmdHandler", "send sendPackgeGoods pack ");
	}

	/**
	 * Sends one seat update for each second argument 0, 1 and 2, all with the same status. An
	 * exception on any send is logged and skips the remaining updates.
	 */
	public final void sendRoomSnapshot() {
		try {
			byte status = 2;
			if (sendFlagEnabled == false) {
				status = 3;
			}
			byte[] msg = RoomPackets.buildSeatUpdate(status, 0);
			msg = socket.packer.pack(msg);
			socket.send(msg);

			msg = RoomPackets.buildSeatUpdate(status, 1);
			msg = socket.packer.pack(msg);
			socket.send(msg);

			msg = RoomPackets.buildSeatUpdate(status, 2);
			msg = socket.packer.pack(msg);
			socket.send(msg);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Sends in this order: room message 1, the three seat updates, room messages 2 and 0, then
	 * room message 9 through sendCmsAddress. An exception from the room messages here is logged
	 * and stops the rest. A failure inside sendRoomSnapshot is caught there, and the sequence goes
	 * on.
	 */
	public final void initRoomInfo() {
		Logger.debug("RoomCmdHandler", "RoomCmdHandler roomInfoInit");
		try {

			byte[] msg = RoomPackets.buildRoomMessage((short) 1);
			msg = socket.packer.pack(msg);
			socket.send(msg);
			sendRoomSnapshot();

			msg = RoomPackets.buildRoomMessage((short) 2);
			msg = socket.packer.pack(msg);
			socket.send(msg);

			msg = RoomPackets.buildRoomMessage((short) 0);
			msg = socket.packer.pack(msg);
			socket.send(msg);

			sendCmsAddress();

		} catch (Exception e) {
			Logger.error(e);
		}

	}

	public final void keepAliveAndRequestFlower() {
		Logger.debug("RoomCmdHandler", "RoomCmdHandler casKeepLiveAndReqestFlower");
		try {
			if (socket != null) {
				if (socket.connected) {
					PacketEncoder cipherKey = socket.packer;
					UserInfo current = RoomManager.getInstance().currentUser;
					RoomConfig room = RoomManager.getInstance().currentRoom;
					DataBuffer msg = new DataBuffer();
					// Rooms whose scheme is "roomProx" get keep-alive 1035 with userId and uid.
					// All others get 8002 with uid only.
					if("roomProx".equals(RoomManager.getInstance().currentRoom.scheme))
					{
						msg.writeShort(Short.valueOf((short) 1035));
						msg.writeInt(room.magicCode);
						msg.writeLong(current.userId);
						msg.writeLong(RoomManager.getInstance().uid);
					}else
					{
						msg.writeShort(Short.valueOf((short) 8002));
						msg.writeInt(room.magicCode);
						msg.writeLong(RoomManager.getInstance().uid);
					}
					byte[] message = msg.toByteArray();
					
					message = cipherKey.pack(message);
					socket.send(message);
				}
				// This status 17 packet and the counter below run whenever socket is non-null,
				// even if it is not connected. Only userIds below 10000000000 send it.
				if(RoomManager.getInstance().currentUser.userId < 10000000000L)
				{
					byte[] msg = RoomPackets.buildUserStatus(RoomManager.getInstance().currentUser.userId, (byte) 17);
					msg = socket.packer.pack(msg);
					socket.send(msg);
				}
				keepAliveCount++;
				// The counter is never reset, so the 3rd, 6th and 9th rounds with a socket also
				// send room message 9.
				if(keepAliveCount % 3 == 0)
				{
					sendCmsAddress();
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * This packet differs from the others: it writes the static RoomManager.roomId as a long where
	 * the others put the magicCode int. It is sent only on a connected socket and does not close
	 * the socket; close does that.
	 */
	public final void logout() {
		try {
			if (socket != null) {
				if (socket.connected) {
					DataBuffer msg = new DataBuffer();
					msg.writeShort(Short.valueOf((short) 1018));
					msg.writeLong(RoomManager.roomId);
					msg.writeLong(RoomManager.getInstance().currentUser.userId);
					msg.writeLong(RoomManager.getInstance().uid);
					byte[] message = msg.toByteArray();
					PacketEncoder cipherKey = socket.packer;
					message = cipherKey.pack(message);
					socket.send(message);
					Logger.debug("RoomCmdHandler", "reqLogout");
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Replaces the listener. Passing null makes RoomMessageHandler ignore all messages.
	 */
	public void setRoomDataListener(
			com.eldanex.guagua.room.service.RoomServiceStub untrasted) {
		this.roomDataListener = untrasted;
	}

}
