/*
 * Pages come from the static GuidePageActivity.guidePages array, one background resource per page.
 */
package com.eldanex.guagua.ui.personal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One full-screen image per guide page. Pages are kept in the activity's cache; a page that
 * leaves the pager gives its bitmap back and is made again when needed.
 */
final class GuidePagerAdapter extends PagerAdapter {
	final GuidePageActivity activity;

	GuidePagerAdapter(GuidePageActivity activity) {
		this.activity = activity;
		// Creates the cache if the activity has none yet.
		if (activity.viewCache == null) {
			activity.viewCache = new android.util.SparseArray<View>();
		}
	}

	@Override
	public int getCount() {
		return GuidePageActivity.guidePages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A cached view is reused, so returning to a page that is still alive builds nothing.
		View page = activity.viewCache.get(position);
		if (page == null) {
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(GuidePageActivity.guidePages[position]);
			page = image;
			activity.viewCache.put(position, page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		container.removeView(page);
		// Dropped from the cache because its bitmap is about to be given back; the next
		// instantiateItem builds a new view.
		activity.viewCache.remove(position);
		if (page instanceof ImageView) {
			GuidePageActivity.recycleBackground((ImageView) page);
		}
	}
}
