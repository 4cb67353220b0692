/*
 * Listener that RtpMobilePlayer.playerStateCallBack calls with an event code and a mic index.
 */
package com.eldanex.player;

public interface StreamingPlayerCallBack {
	public void videoStatus(int type, int longIndex);
}
