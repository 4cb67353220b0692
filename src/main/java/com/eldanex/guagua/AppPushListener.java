/*
 * Handles push-registration callbacks from the event bus for the application. A failed
 * push-setting report is retried through the application. A finished device-token report saves the
 * account id and unregisters this listener.
 */
package com.eldanex.guagua;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.PrefsUtils;

final class AppPushListener extends CommonCallbackStub {
	AppPushListener(GuaGuaApplication app) {
		this.application = app;
	}
	final GuaGuaApplication application;

	@Override
	public final void onReportPushSettingFinish() {

	}

	@Override
	public final void onReportPushSettingFail(int code, String reason) {
		// pushRetryCount starts at 1, so failures at counts 1, 2 and 3 each trigger a retry and
		// the fourth failure stops retrying.
		if (application.pushRetryCount <= 3) {
			application.pushRetryCount++;
			application.restorePushSetting();
		}
	}

	@Override
	public final void onReportDeviceTokenFinish(String clientId) {
		PrefsUtils.putString(application, "guagua",
				"guagua_id",
				AccountHelper.getGuaguaId());
		if (application.pushListener != null) {
			EventBus.getInstance().getCallbacks()
					.unregister(application.pushListener);
		}
		application.pushListener = null;
	}
}
