/*
 * Applies a tab change. Tab 2 puts liveFragment into blankPageLayout and other tabs clear it. Tabs
 * 0 and 1 show the room layouts and the quick gift, while tabs 2 and 3 hide both, and tab 2 also
 * loads the user list and the visible avatars. The index is stored last as messageViewMode, which
 * other listeners read.
 */
package com.eldanex.guagua.ui.room;

import android.view.View;

import com.eldanex.guagua.widget.OnIndexChangeListener;

final class TabSelectListener implements OnIndexChangeListener {
    final RoomActivity activity;

    TabSelectListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == 2) {
            this.activity.blankPageLayout.removeAllViews();
            this.activity.blankPageLayout
                    .addView(this.activity.liveFragment);
        } else {
            this.activity.blankPageLayout.removeAllViews();
        }
        switch (index) {
        case 0:
            RoomActivity.setLayoutVisibility(this.activity, View.VISIBLE);
            this.activity.showQuickGift();
            break;
        case 1:
            this.activity.roomTabBar.setPrivateTipVisible(false);
            RoomActivity.setLayoutVisibility(this.activity, View.VISIBLE);
            this.activity.showQuickGift();
            break;
        case 2:
            RoomActivity.setLayoutVisibility(this.activity, View.GONE);
            // initView runs only while chatView is still null.
            if (this.activity.chatView == null) {
                this.activity.liveFragment.initView();
            }
            this.activity.liveFragment.loadUserList();
            this.activity.liveFragment.userImageLoader.loadVisibleAvatars();
            this.activity.hideQuickGift();
            break;
        case 3:
            RoomActivity.setLayoutVisibility(this.activity, View.GONE);
            this.activity.hideQuickGift();
            break;
        default:
            break;
        }
        // The pager is moved only when roomTabBar.manualSelect is false; otherwise it is left
        // where it is.
        if (!this.activity.roomTabBar.manualSelect) {
            this.activity.contentPager.setCurrentItem(index,
                    false);
        }
        // messageViewMode is set after the switch, so any code called above still sees the
        // previous tab's mode.
        this.activity.messageViewMode = index;
    }
}
