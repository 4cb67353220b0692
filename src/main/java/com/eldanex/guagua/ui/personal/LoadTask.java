/*
 * Posted by SystemSettingActivity when the page opens; CacheClearTask shows the size the same way
 * after clearing.
 */
package com.eldanex.guagua.ui.personal;

import android.text.format.Formatter;

/**
 * Runs off the main thread: adds up the cache size and shows it on the clear-cache button.
 */
final class LoadTask implements Runnable {
	final SystemSettingActivity activity;

	LoadTask(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no cache folder the size shows as 0.
		final long size = activity.cacheDir != null ? SystemSettingActivity.calculateCacheSize(activity) : 0L;
		// The button and the field are only touched on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.cacheSize = size;
				activity.cacheButton.setText(Formatter.formatFileSize(activity, size));
			}
		});
	}
}
