/*
 * Builds packets field by field in wire order with DataBuffer and decodes them with
 * CqsCmdHandler's static parsers. Strings are written the way DataBuffer.readString reads them.
 * parseUserProfile also sets the static CqsCmdHandler.lastGiftId, which stays set after the test.
 * parseSeatList yields RoomConfig entries. Their topic holds the decoded address and maxUsers
 * holds the port, which is how RoomCmdHandlerTest also fills them to connect.
 */
package com.eldanex.guagua.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.guagua.binary.DataBuffer;
import com.eldanex.guagua.chat.data.SeatList;
import com.eldanex.guagua.chat.data.UserProfile;
import com.eldanex.guagua.chat.model.RoomConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CqsCmdHandlerTest {

	/**
	 * A 2-byte little-endian length, then the GB2312 bytes, with no terminator.
	 */
	private static void writeString(DataBuffer b, String s) throws Exception {
		byte[] bytes = s.getBytes("GB2312");
		b.writeShort((short) bytes.length);
		b.writeBytes(bytes, bytes.length);
	}

	@Test
	public void giftPacketFieldsAreReadInWireOrderAndTrailingIntBecomesLastGiftId() throws Exception {
		DataBuffer b = new DataBuffer();
		b.writeInt(8001);
		writeString(b, "房间");
		b.writeLong(11L);
		writeString(b, "from");
		b.writeLong(22L);
		writeString(b, "to");
		b.writeInt(3821);
		b.writeInt(9);
		// This int is read in order but no field from it is checked here.
		b.writeInt(100);
		b.writeLong(123456L);
		// The trailing int is not kept in the profile; it becomes the static lastGiftId.
		b.writeInt(77);

		UserProfile p = CqsCmdHandler.parseUserProfile(new DataBuffer(b.toByteArray()));
		assertEquals(8001, p.id);
		assertEquals("房间", p.name);
		assertEquals(11L, p.coins);
		assertEquals("from", p.avatar);
		assertEquals(22L, p.exp);
		assertEquals("to", p.title);
		assertEquals(3821, p.giftId);
		assertEquals(9, p.level);
		assertEquals(123456L, p.time);
		assertEquals(77L, CqsCmdHandler.lastGiftId);
	}

	@Test
	public void roomEntryGivesTheCasAddressTheRoomConnectsTo() throws Exception {
		DataBuffer b = new DataBuffer();
		b.writeLong(1L);
		b.writeInt(0);
		b.writeByte((byte) 0);
		b.writeInt(0);
		b.writeInt(1);
		// The count tells the parser how many room records follow.
		b.writeInt(1); // one room follows
		b.writeInt(232425);
		writeString(b, "r");
		b.writeByte((byte) 0);
		b.writeInt(5);
		b.writeInt(500);
		b.writeByte((byte) 1);
		// Written little-endian this gives the bytes 7F 00 00 01. Read lowest octet first, that is
		// 127.0.0.1.
		b.writeInt(0x0100007F); // 127.0.0.1, lowest octet first
		// The port ends up in maxUsers.
		b.writeShort((short) 9100);
		b.writeByte((byte) 2); // recording flag
		b.writeShort((short) 3);
		b.writeShort((short) 0);
		b.writeByte((byte) 1);
		// Trailing fields of the record, read to keep the order but not checked.
		for (int i = 0; i < 5; i++) {
			b.writeInt(0);
		}

		SeatList list = CqsCmdHandler.parseSeatList(new DataBuffer(b.toByteArray()));
		assertEquals(0, list.kind);
		assertEquals(1, list.seats.size());
		RoomConfig room = list.seats.get(0);
		assertEquals(232425, room.magicCode);
		assertEquals("127.0.0.1", room.topic);
		assertEquals(9100, room.maxUsers);
		assertTrue(room.isRecording());
		assertTrue(room.hasValidCas());
	}
}
