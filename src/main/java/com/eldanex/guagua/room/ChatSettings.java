/*
 * Holds one mutable flag; it is public, so room code sets it directly, and reads go through
 * isPublicChatOpen.
 */
package com.eldanex.guagua.room;

/**
 * Chat switches of the current room. Public chat is open unless the room turns it off.
 */
public final class ChatSettings {
	public boolean publicChatOpen = true;

	public final boolean isPublicChatOpen() {
		return publicChatOpen;
	}
}
