/*
 * Polls RoomManager for the gift matching formatInfo.giftId off the UI thread. If the gift is
 * found, it starts loading that gift's image into the MarqueeText, unlike the surface variant,
 * which does not reformat here.
 */
package com.eldanex.guagua.widget;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.room.RoomManager;

final class MarqueeTextLoadTask extends AsyncTask<Void, Object, Void> {
	final MarqueeText text;

	private MarqueeTextLoadTask(MarqueeText marqueeText) {
		this.text = marqueeText;
	}

	MarqueeTextLoadTask(MarqueeText marqueeText, byte ignored) {
		this(marqueeText);
	}

	private Void fetchData() {
		int i = 0;
		// Makes at most 6 lookups, 2 s apart, so about 10 s of sleeping in all; roomInfo stays
		// null when none succeeds.
		while (true) {
			text.roomInfo = RoomManager.getInstance().findGift(String.valueOf(text.formatInfo.giftId));
			if (text.roomInfo != null || i >= 5) {
				return null;
			}
			i++;
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return fetchData();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute((Void) result);
		if (text.roomInfo != null) {
			DisplayImageOptions build = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
			ImageLoader.getInstance().loadImage(text.roomInfo.imageUrl, build, text);
		}
	}
}
