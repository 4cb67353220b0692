/*
 * Builds outgoing room packets as byte arrays from the singleton's current room and user. Each
 * packet starts with a short packet type, then the room number, the current user's id and the
 * manager's uid, and then its own fields. All three need enterRoom to have set currentRoom and
 * currentUser, or they throw NullPointerException.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.model.RoomConfig;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.Logger;

public final class RoomPackets {
	/**
	 * 座次变化
	 */
	public static byte[] buildSeatUpdate(byte status, int credit) {
		UserInfo user = RoomManager.getInstance().currentUser;
		RoomConfig room = RoomManager.getInstance().currentRoom;

		DataBuffer dataBuffer = new DataBuffer();
		dataBuffer.writeShort((short) 1027);// 协议号
		dataBuffer.writeInt(room.magicCode);// 房间号
		dataBuffer.writeLong(user.userId);
		dataBuffer.writeInt(RoomManager.getInstance().uid);
		dataBuffer.writeByte(status);// status
		dataBuffer.writeInt(credit);// credit
		return dataBuffer.toByteArray();
	}

	/**
	 * Type 1029, ending with the target userId, a status byte and a constant int 1.
	 */
	public static byte[] buildUserStatus(long userId, byte status) {
		UserInfo user = RoomManager.getInstance().currentUser;
		RoomConfig room = RoomManager.getInstance().currentRoom;

		DataBuffer dataBuffer = new DataBuffer();
		dataBuffer.writeShort((short) 1029);// 协议号
		dataBuffer.writeInt(room.magicCode);// 房间号
		dataBuffer.writeLong(user.userId);
		dataBuffer.writeInt(RoomManager.getInstance().uid);
		dataBuffer.writeLong(userId);
		dataBuffer.writeByte(status);// status
		dataBuffer.writeInt(1);
		return dataBuffer.toByteArray();
	}

	public static byte[] buildRoomMessage(short status) {
		UserInfo user = RoomManager.getInstance().currentUser;
		RoomConfig room = RoomManager.getInstance().currentRoom;

		// 添加房间服务协议号不同
		int result_1003 = !"roomProx".equals(room.scheme) ? 8006 : 1003;
		Logger.debug("RoomWriteData", "--------- ------------------------_1003");
		DataBuffer dataBuffer = new DataBuffer();
		dataBuffer.writeShort((short) result_1003);// 协议号
		dataBuffer.writeInt(room.magicCode);// 房间
		dataBuffer.writeLong(user.userId);// userId
		dataBuffer.writeInt(RoomManager.getInstance().uid);
		dataBuffer.writeShort(status);// 状态
		// A zero long ends the packet, after the short status.
		dataBuffer.writeLong(0L);

		return dataBuffer.toByteArray();
	}
}
