/*
 * Records an analytics close event when the home mission dialog is dismissed, but only while
 * host.dataLoaded is false.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.widget.DismissListener;

final class MissionDialogDismissListener implements DismissListener {
    final HomeFragmentGrid host;

    MissionDialogDismissListener(final HomeFragmentGrid host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        // MissionRewardClickListener calls HomeFragmentGrid.setDataLoaded after a claim, and this
        // check reads the same flag.
        if (!host.dataLoaded) {
            AnalyticsTracker.trackEventWithLabel(
                    host.getActivity(), "NewMissionDurationDays", "首页弹窗-点击关闭");
        }
    }
}
