/*
 * Closes the shared UiUtils busy dialog when the matching banner reply comes back.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;

/**
 * Reply of the banner request sent after a login from the task page: the busy dialog of the login
 * refresh closes. Replies to other banner requests are not for this page.
 */
final class MissionEventListener extends CommonCallbackStub {
	final TheNewMissionActivity activity;

	MissionEventListener(TheNewMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetBannerFinish(ArrayList<ActivityBanner> banners, Response response) {
		// A reply matches only when its request id equals activity.bannerCount; a null response, a
		// null id, or id 4 against a count of 5 leaves the dialog open.
		if (response != null && response.request.requestId != null
				&& response.request.requestId.intValue() == activity.bannerCount) {
			UiUtils.dismissDialog();
		}
	}

	@Override
	public void onGetBannerFinishFail(int statusCode, String errorMessage) {
		// Any failure closes the dialog, whichever request it belonged to.
		UiUtils.dismissDialog();
	}
}
