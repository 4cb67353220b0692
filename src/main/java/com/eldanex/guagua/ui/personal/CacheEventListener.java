/*
 * Registered as the common callback of SystemSettingActivity; InitRunnable starts the check it
 * answers.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.ydzbyyqp.R;

/**
 * Reply of the version check: with a newer version the upgrade button takes the place of the
 * "latest version" text.
 */
final class CacheEventListener extends CommonCallbackStub {
	final SystemSettingActivity activity;

	CacheEventListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckVersionFinish() {
		// The application's session data already holds the check's result when this runs.
		if (((GuaGuaApplication) activity.getApplicationContext()).getSessionData().hasNewVersion()) {
			SystemSettingActivity.hideView(activity.latestVersionText);
			SystemSettingActivity.showView(activity.upgradeButton);
		} else {
			// With no new version the upgrade button is left as it was, and only the text changes.
			activity.latestVersionText.setText(R.string.text_latest_version);
		}
	}
}
