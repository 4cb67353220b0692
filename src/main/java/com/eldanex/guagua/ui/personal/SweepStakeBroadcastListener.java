/*
 * Handles replies for the lottery page's two lists. Each success builds a new LuckyStartAdapter
 * over its list, true for the winning broadcast and false for the lucky start list, and stores it
 * on the page whether or not its tab is showing. showingLuckyStart tells which tab is on screen; a
 * reply for the hidden tab only updates stored data.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.adapter.LuckyStartAdapter;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.model.GuaguaProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the two lists of the page: the winning broadcast and the lucky start list. The list on
 * screen is refreshed only when its tab is the one showing.
 */
final class SweepStakeBroadcastListener extends PersonalCallBackStub {
	final SweepStakeActivity activity;

	SweepStakeBroadcastListener(SweepStakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetWinnerBroadCastListFinish(List<GuaguaProfile> guaguaProfileList) {
		// A null list becomes an empty one, so the adapter always gets a list.
		if (guaguaProfileList == null) {
			guaguaProfileList = new ArrayList<GuaguaProfile>();
		}
		activity.winningAdapter = new LuckyStartAdapter(activity, guaguaProfileList, true);
		if (!activity.showingLuckyStart) {
			SweepStakeActivity.showWinningBroadcastTab(activity);
		}
	}

	@Override
	public void onGetWinnerBroadCastListFail(int statusCode, String errorMsg) {
		// A failure shows noDataHint only for the tab on screen; an adapter stored by an earlier
		// success stays in place.
		if (!activity.showingLuckyStart) {
			SweepStakeActivity.showListHint(activity, activity.noDataHint);
		}
	}

	@Override
	public void onGetLuckyStartListFinish(List<GuaguaProfile> guaguaProfileList) {
		if (guaguaProfileList == null) {
			guaguaProfileList = new ArrayList<GuaguaProfile>();
		}
		// Only the lucky start list is also kept as profileList.
		activity.profileList = guaguaProfileList;
		activity.luckyStartAdapter = new LuckyStartAdapter(activity, guaguaProfileList, false);
		if (activity.showingLuckyStart) {
			SweepStakeActivity.showLuckyStartTab(activity);
		}
	}

	@Override
	public void onGetLuckyStartListFail(int statusCode, String errorMsg) {
		if (activity.showingLuckyStart) {
			SweepStakeActivity.showListHint(activity, activity.noDataHint);
		}
	}
}
