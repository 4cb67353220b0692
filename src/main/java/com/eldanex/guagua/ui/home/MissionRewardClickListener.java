/*
 * Handles the claim button of the check-in reward dialog. It requests the reward by id and name,
 * logs an analytics event, shows the banner's toast text, and finally calls
 * HomeFragmentGrid.setDataLoaded on the host.
 */
package com.eldanex.guagua.ui.home;

import android.content.DialogInterface;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.statistics.AnalyticsTracker;

/**
 * 签到Dialog按钮监听
 */
final class MissionRewardClickListener implements DialogInterface.OnClickListener {
    private final ActivityBanner awardItem;
    private final String awardId;
    private final String awardName;

    final HomeFragmentGrid host;

    MissionRewardClickListener(final HomeFragmentGrid host, String id,
                               String subject, ActivityBanner item) {
        this.host = host;
        awardId = id;
        awardName = subject;
        awardItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.out.println("签到dialog领取按钮触发");
        // awardId and awardName come straight from the constructor, so they must identify the
        // reward that the dialog shows.
        host.statsTracker.requestRewards(awardId, awardName);
        AnalyticsTracker.trackEventWithLabel(
                host.getActivity(), "NewMissionDurationDays",
                "首页弹窗-点击领取");
        // awardItem is read without a null check, so it must be non-null.
        host.showToast(awardItem.toast);
        HomeFragmentGrid.setDataLoaded(host);
    }
}
