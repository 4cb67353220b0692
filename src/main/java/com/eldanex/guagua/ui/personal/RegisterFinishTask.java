/*
 * Closes the given activity with RESULT_OK and no transition animation; overridePendingTransition
 * follows finish so the zero animations replace the default ones.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;

final class RegisterFinishTask implements Runnable {
	private final Activity activity;
	final RegisterBaseFragment fragment;
	
	RegisterFinishTask(RegisterBaseFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
