/*
 * One listener per task row, holding that row's TaskItem.
 */
package com.eldanex.guagua.ui.personal;

import android.view.View;

import com.eldanex.guagua.model.TaskItem;

/**
 * Claims the reward of a finished task. The reward text is kept so that the coin animation can
 * show its amount once the claim succeeds.
 */
final class ClaimClickListener implements View.OnClickListener {
	final TheNewMissionActivity activity;
	final TaskItem item;

	ClaimClickListener(TheNewMissionActivity activity, TaskItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Set before the request, so the reward reply can find the amount.
		activity.coinsText = item.rewardNum;
		// The task id is sent as text, together with the page's activity id.
		activity.missionRequest.requestRewards(activity.actId, String.valueOf(item.taskId));
	}
}
