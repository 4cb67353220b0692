/*
 * Background gift lookup for a MarqueeSurfaceText. It polls RoomManager by formatInfo.giftId and
 * then, on the UI thread, loads the gift image into the text and reformats it.
 */
package com.eldanex.guagua.widget;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.room.RoomManager;

final class MarqueeSurfaceLoadTask extends AsyncTask<Void, Object, Void> {
	final MarqueeSurfaceText text;

	private MarqueeSurfaceLoadTask(MarqueeSurfaceText marqueeSurfaceText) {
		this.text = marqueeSurfaceText;
	}

	MarqueeSurfaceLoadTask(MarqueeSurfaceText marqueeSurfaceText, byte ignored) {
		this(marqueeSurfaceText);
	}

	private Void fetchData() {
		int i = 0;
		// Tries up to 6 lookups with 5 two-second sleeps, about 10 s, before giving up with
		// roomInfo null. An interrupt only cuts a sleep short.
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
		// When every lookup failed, no image is requested and the texts are left as they were.
		if (text.roomInfo != null) {
			DisplayImageOptions build = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
			ImageLoader.getInstance().loadImage(text.roomInfo.imageUrl, build, text);
			text.formatTexts();
		}
	}
}
