// Stand-in for the umeng exchange SDK's TimeupThread (the SDK is not served): waits one banner
// interval, then calls the listener once on the main thread.
package com.umeng.newxp.controller;

import android.os.Handler;
import android.os.Looper;

public class TimeupThread extends Thread {
	static final long INTERVAL = 10000;
	private final Timeup.Listener listener;

	public TimeupThread(Timeup.Listener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(INTERVAL);
		} catch (InterruptedException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.timeup();
			}
		});
	}
}
