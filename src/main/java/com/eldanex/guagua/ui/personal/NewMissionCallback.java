/*
 * Handles reward-claim and task-list results for TheNewMissionActivity. A successful claim
 * refreshes the mission list, animates the coins from the number currently in coinsText and
 * records the finished task. A task-list reply ends the refresh and is parsed into the list.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.RegexUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.DialogBuilder;

final class NewMissionCallback extends PersonalCallBackStub {
	NewMissionCallback(TheNewMissionActivity theNewMissionActivity) {
		super();
		activity = theNewMissionActivity;
	}
	
	TheNewMissionActivity activity;
	
	@Override
	public final void onGetrewardFail(int errCode, String errMsg) {
		// The progress dialog may not exist, so it is checked before dismissing.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Error 301 gets a modal dialog saying today's coins are all claimed; any other code shows
		// the server text as a toast.
		if (errCode == 301) {
			new DialogBuilder(activity).setMessage("今天的呱币已领完，明天再来。").setNegativeButton("确定", null).create().show();
		}else {
			ToastUtils.show(activity, errMsg);
		}
	}

	@Override
	public final void onGetrewardFinish(String result) {
		activity.missionListView.setRefreshing();
		// The start value of the animation is the first number found in coinsText.
		int currNum = Integer.parseInt(RegexUtils.extractFirstNumber(activity.coinsText));
		TheNewMissionActivity.playCoinAnimation(activity, currNum);
		TheNewMissionActivity.trackTaskCompleted(activity, result);
	}

	@Override
	public final void onNew_messionFail(int errCode, String errMsg) {
		TheNewMissionActivity.completeRefresh(activity);
		activity.showToast(errMsg);
	}

	@Override
	public final void onNew_messionFinish(String result) {
		TheNewMissionActivity.completeRefresh(activity);
		TheNewMissionActivity.parseTaskList(activity, result);
	}
}
