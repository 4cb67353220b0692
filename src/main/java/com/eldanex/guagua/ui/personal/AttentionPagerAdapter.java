/*
 * The adapter never creates views; getPage maps a position to one of the activity's two views.
 */
package com.eldanex.guagua.ui.personal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two fixed pages: the followed anchors first, the favourite rooms second. Both views are made
 * once by the activity and only added to and removed from the pager here.
 */
final class AttentionPagerAdapter extends PagerAdapter {
	final AttentionActivity activity;

	AttentionPagerAdapter(AttentionActivity activity) {
		this.activity = activity;
	}

	private View getPage(int position) {
		// Any position other than 0 gives roomView; getCount keeps positions to 0 and 1.
		return position == 0 ? activity.anchorView : activity.roomView;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = getPage(position);
		// Adding a view that already has a parent would throw, so a page that is still attached is
		// returned as it is.
		if (page.getParent() == null) {
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detached; the activity keeps the view, so re-adding it later keeps its state.
		container.removeView((View) object);
	}
}
