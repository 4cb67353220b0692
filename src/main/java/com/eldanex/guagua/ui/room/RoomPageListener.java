/*
 * Keeps the tab bar in step with the content pager. It shows liveFragment in blankPageLayout only
 * while page 2 is selected; every other page leaves that layout empty.
 */
package com.eldanex.guagua.ui.room;

import android.support.v4.view.ViewPager;

final class RoomPageListener implements ViewPager.OnPageChangeListener
{
	final RoomActivity activity;

	RoomPageListener(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public final void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public final void onPageSelected(int i)
	{
		// tabViews must have an entry for every page index, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		activity.roomTabBar.selectTab(activity.roomTabBar.tabViews[i], true);
		if (i == 2)
		{
			activity.blankPageLayout.removeAllViews();
			activity.blankPageLayout.addView(activity.liveFragment);
		}
		else
		{
			activity.blankPageLayout.removeAllViews();
		}
	}
}
