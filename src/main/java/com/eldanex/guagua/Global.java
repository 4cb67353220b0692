package com.eldanex.guagua;

/**
 * The room the user entered last (set by RoomLoader.enterRoom), so screens opened from it, such as
 * a failed recharge, can lead back to it. sMediaType is the room id as MediaItem.type holds it.
 */
public final class Global {

	public static long sRoomId;

	public static int sMediaType;

	public static String sMediaTitle;
}
