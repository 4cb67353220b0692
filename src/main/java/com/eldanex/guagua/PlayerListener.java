/*
 * Per-slot callbacks through which PlayerManager and its helpers report readiness, pauses, state
 * codes, player attachment and missing anchors.
 */
package com.eldanex.guagua;

import com.eldanex.player.RtpMobilePlayer;

public interface PlayerListener {
	public void onReady();

	public void onPause();

	public void onStateChanged(int state);

	public void onPlayerAttached(RtpMobilePlayer player);

	public void onNoAnchor();
}
