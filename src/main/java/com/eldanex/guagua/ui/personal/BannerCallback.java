/*
 * Handles the register-success screen's server replies. A jump-room success or failure closes the
 * activity. A banner reply is shown as banners and as a popup dialog only when it answers the
 * request the activity is waiting for.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;

final class BannerCallback extends CommonCallbackStub {
	final RegisterSuccessActivity activity;

	BannerCallback(RegisterSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetJumpRoomIdFinish() {
		super.onGetJumpRoomIdFinish();
		activity.finish();
	}

	@Override
	public void onGetJumpRoomIdFail(int code, String message) {
		super.onGetJumpRoomIdFail(code, message);
		activity.finish();
	}

	@Override
	public void onGetBannerFinish(ArrayList<ActivityBanner> banners, Response response) {
		// The reply's request id must equal the activity's pendingCount, otherwise it is ignored;
		// a null banner list is ignored too.
		if(activity.pendingCount != response.request.requestId.intValue() || banners == null) {
			return;
		}
		RegisterSuccessActivity.showBanners(activity, banners);
		RegisterSuccessActivity.showPopupDialog(activity, banners);
	}

	@Override
	public void onGetBannerFinishFail(int code, String message) {
	}
}
