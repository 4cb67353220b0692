/*
 * Builds type-4005 request packets: one asks about the current room using its number as text, the
 * other about a list of room ids sent as ints. Both share a header of a zero long, a zero int, a
 * mode byte (0 for text, 2 for ids), a zero int and an item count. Both end with the short 5
 * followed by five empty groups of int, short and short.
 */
package com.eldanex.guagua.room;

import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.model.RoomConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class RoomRequestPackets {

	/**
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] buildRequestAll() throws UnsupportedEncodingException {
		RoomConfig room = RoomManager.getInstance().currentRoom;

		DataBuffer finalPack = new DataBuffer();
		finalPack.writeShort((short) 4005); // 协议号
		finalPack.writeLong(0L);
		finalPack.writeInt(0);
		finalPack.writeByte((byte) 0);
		finalPack.writeInt(0);
		finalPack.writeInt(1); // 请求内容条数

		// The room number is written as decimal text in GB2312. Example: 12345 becomes 5 bytes,
		// preceded by the length short 5.
		byte[] key = String.valueOf(room.magicCode).getBytes("GB2312");
		int keyLen = key.length;
		finalPack.writeShort((short) keyLen); // 请求数据长度
		finalPack.writeBytes(key, keyLen); // 请求数据

		finalPack.writeByte((byte) 0x03);
		finalPack.writeInt(0);
		finalPack.writeInt(0);
		finalPack.writeInt(0);
		finalPack.writeShort((short) 5);

		// 5组空字段
		for (int i = 0; i < 5; i++) {
			finalPack.writeInt(0);
			finalPack.writeShort((short) 0);
			finalPack.writeShort((short) 0);
		}
		return finalPack.toByteArray();
	}

	/**
	 * 获取多个房间id数据
	 */
	public static byte[] buildRequestIds(ArrayList<Integer> roomList) {
		DataBuffer finalPack = new DataBuffer();
		finalPack.writeShort((short) 4005);// 协议号
		finalPack.writeLong(0L);
		finalPack.writeInt(0);
		finalPack.writeByte((byte) 2);
		finalPack.writeInt(0);
		finalPack.writeInt(roomList.size()); // 请求内容条数
		// A zero length short and the 0x03 byte come before the ids. Each id then takes 4 bytes,
		// so [10,20] with count 2 adds 8 bytes.
		finalPack.writeShort((short) 0);
		finalPack.writeByte((byte) 0x03);
		for (int i = 0; i < roomList.size(); i++) {
			int id = roomList.get(i);
			finalPack.writeInt(id); // 请求数据
		}
		finalPack.writeInt(0);
		finalPack.writeInt(0);
		finalPack.writeShort((short) 5);
		// 5组空字段
		for (int i = 0; i < 5; i++) {
			finalPack.writeInt(0);
			finalPack.writeShort((short) 0);
			finalPack.writeShort((short) 0);
		}
		return finalPack.toByteArray();
	}
}
