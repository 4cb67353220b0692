/*
 * PagerAdapter over the activity's prebuilt pageViews list. Each position maps to the same stored
 * view, which serves as the page key and is added to the pager only while it has no parent.
 */
package com.eldanex.guagua.ui.room;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eldanex.modules.util.Logger;

final class RoomPagerAdapter extends PagerAdapter
{
	final RoomActivity activity;

	RoomPagerAdapter(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		viewgroup.removeView((View) obj);
	}

	@Override
	public final int getCount()
	{
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i)
	{
		View view = activity.pageViews.get(i);
		// Skipping views that already have a parent avoids the IllegalStateException that addView
		// throws for an attached child. Any other add failure is logged, and the view is still
		// returned.
		if (view.getParent() == null)
			try
			{
				((ViewPager) viewgroup).addView(view);
			}
			catch (Exception exception)
			{
				Logger.error(exception);
			}
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj)
	{
		// The page key is the view itself, so an identity comparison is enough.
		return view == obj;
	}
}
