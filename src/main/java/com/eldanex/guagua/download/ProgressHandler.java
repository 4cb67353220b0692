/*
 * Forwards each jobId and size message to the manager's current listener, looked up again for
 * every message so a later setListener takes effect.
 */
package com.eldanex.guagua.download;

import android.os.Handler;
import android.os.Message;

import com.eldanex.modules.util.Logger;

final class ProgressHandler extends Handler {
	final DownloadTask task;
	ProgressHandler(DownloadTask task) {
		this.task = task;
	}
	@Override
	public final void handleMessage(Message msg) {
		int size = msg.getData().getInt("size");
		int jobId = msg.getData().getInt("jobId");
		task.listener = DownloadJobManager.getInstance().getListener();
		if (task.listener == null) {
			Logger.debug("FileDownloader", "listener=null");
		} else {		
			task.listener.onProgress(jobId, size);
		}
	}
}
