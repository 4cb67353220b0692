/*
 * Keeps the room in step with the selected video page. The new index goes to the anchor view,
 * message view, gift dialog, the optional side menu and RoomManager's retryIndex. The anchor view
 * and bottom bar are then matched to the rest of the chrome according to updateMicView's result,
 * and the auto-hide timer restarts.
 */
package com.eldanex.guagua.ui.room;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.modules.util.Logger;

final class BaseRoomPageListener implements ViewPager.OnPageChangeListener
{
    final BaseRoomActivity activity;

    BaseRoomPageListener(BaseRoomActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }


    @Override
    public final void onPageSelected(int index)
    {
		Logger.debug("BaseRoomActivity", "BaseRoomActivity onPageSelected index:" + index);
        activity.anchorView.setMicIndex(index);
        activity.messageView.selectUser(index);
        activity.giftDialog.setMacIndex(index);
        // sideMenuView is optional; the other targets above must already be bound when a page is
        // selected.
        if (activity.sideMenuView != null)
        {
            activity.sideMenuView.selectAnchor(index);
        }
        RoomManager.getInstance().retryIndex = index;
        // When updateMicView returns false, a visible anchor is hidden only if the title is
        // already hidden. When it returns true, a hidden anchor is shown only if the title is
        // showing.
        if (!activity.anchorView.updateMicView())
        {
            if (activity.anchorView.getVisibility() == View.VISIBLE && activity.titleView.getVisibility() == View.GONE)
            {
                activity.anchorView.hide();
                activity.hideBottomBar();
            }
        }
        else
        {
            if (activity.titleView.getVisibility() == View.VISIBLE && activity.anchorView.getVisibility() == View.GONE)
            {
                activity.anchorView.show();
                activity.showBottomBar();
            }
        }
        activity.startHideTimer();
        activity.refreshGiftBanner();
    }
}
