/*
 * The receiver is built around one VideoViewGroup and changes that group's pager directly from
 * onReceive.
 */
package com.eldanex.guagua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guagua.widget.VideoViewGroup;

/**
 * Receives the "videoIndex" broadcast that RtpAudioPlayer.setCurrentItem sends and turns the video
 * pager to the page in its "index" extra.
 */
public final class VideoReciver extends BroadcastReceiver {
	private final VideoViewGroup videoGroup;

	public VideoReciver(VideoViewGroup videoGroup) {
		this.videoGroup = videoGroup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if ("videoIndex".equals(intent.getAction())) {
			// With no "index" extra the pager goes to page 0.
			videoGroup.viewPager.setCurrentItem(intent.getIntExtra("index", 0));
		}
	}
}
