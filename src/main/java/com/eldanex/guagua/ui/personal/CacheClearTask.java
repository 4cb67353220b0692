/*
 * Started by SystemSettingActivity.clearCacheAsync; the result goes back to the activity's
 * cacheSize and button.
 */
package com.eldanex.guagua.ui.personal;

import android.text.format.Formatter;

import com.eldanex.guagua.database.CacheDao;

import java.io.File;

/**
 * Runs off the main thread: deletes the image cache files and the cached replies in the database,
 * then, on the main thread, closes the progress dialog and shows the size that is left.
 */
final class CacheClearTask implements Runnable {
	final SystemSettingActivity activity;

	CacheClearTask(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With no folder, or when listFiles returns null, no files are deleted, but the database
		// cache is still cleared.
		File[] files = activity.cacheDir != null ? activity.cacheDir.listFiles() : null;
		if (files != null) {
			for (File file : files) {
				// Only plain files directly in the folder are deleted; subfolders stay.
				if (file != null && file.isFile()) {
					file.delete();
				}
			}
		}
		CacheDao.clearCache();
		// The size is measured again rather than set to 0, since subfolders and files that failed
		// to delete remain.
		final long size = activity.cacheDir != null ? SystemSettingActivity.calculateCacheSize(activity) : 0L;
		// Views and the dialog are only touched on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.cacheSize = size;
				SystemSettingActivity.dismissDialog(activity.progressDialog);
				activity.cacheButton.setText(Formatter.formatFileSize(activity, size));
			}
		});
	}
}
