/*
 * Reacts to tab bar state changes. On false, it realigns the page views on API 18 and lower, posts
 * a TabBarHeightTask with the chat scroll height and stashes the extra videos. On true, it resets
 * the pages on old APIs and hides the quick gift. onStateUpdated(true) restores the stashed
 * videos.
 */
package com.eldanex.guagua.ui.room;

import android.os.Build;

import com.eldanex.guagua.widget.OnStateChangeListener;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

final class RoomTabBarListener implements OnStateChangeListener {
    final RoomActivity activity;

    RoomTabBarListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isFinish) {
        Logger.info("test",
                "onFinish  roomTabBar.height:" + this.activity.roomTabBar.getHeight());
        if (!isFinish) {
            // Android 4.3 及以下
            if (Build.VERSION.SDK_INT <= 18) {
                if (this.activity.messageViewMode == 0) {
                    // The swipe target is the screen height minus 88 dp and 50 px; at 1920 px and
                    // density 3 that is 1920 - 264 - 50 = 1606. Modes 0 and 1 swipe the same
                    // distance but reset opposite pages, and other modes only reset both pages.
                    int h = (UiUtils.getScreenHeight() - DisplayUtil.dip2px(
                            this.activity, 88.0F)) - 50;
                    this.activity.simulateSwipe((float) h);
                    this.activity.secondPageView.resetPosition();
                } else if (this.activity.messageViewMode == 1) {
                    int h = (UiUtils.getScreenHeight() - DisplayUtil.dip2px(
                            this.activity, 88.0F)) - 50;
                    this.activity.simulateSwipe((float) h);
                    this.activity.firstPageView.resetPosition();
                } else {
                    this.activity.firstPageView.resetPosition();
                    this.activity.secondPageView.resetPosition();
                }
            }
            // The height is read now, before the post, and TabBarHeightTask subtracts the tab bar
            // height later.
            int h = RoomActivity.chatScrollLayout.getHeight();
            this.activity.contentPager
                    .post(new TabBarHeightTask(this, h));
            this.activity.stashMoreVideos();

        } else {
            if (Build.VERSION.SDK_INT <= 18) {
                this.activity.firstPageView.resetPosition();
                this.activity.secondPageView.resetPosition();
            }
            this.activity.hideQuickGift();
        }
    }

    @Override
    public void onStateUpdated(boolean state) {
        Logger.info("test",
                "onFinish  onStart" + this.activity.roomTabBar.getHeight());
        if (state) {
            this.activity.restoreMoreVideos();
        }
    }
}
