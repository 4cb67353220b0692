/*
 * Stand-in for com.imbryk.viewPager.LoopViewPager (not served): a support-v4 ViewPager that pages
 * round. It wraps the adapter in one with many rounds of its pages and starts in the middle, so
 * that paging on past the last page comes to the first. Positions seen by the app (current item,
 * page change listener, setCurrentItem, scrollToPage) are the adapter's own. An adapter with one
 * page or none is shown as it is.
 */
package com.imbryk.viewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {
	/**
	 * The pager is ROUNDS times the pages long and starts in the middle, so about 100 rounds of
	 * paging one way reach an end and it stops, where the library's pager loops without end.
	 */
	private static final int ROUNDS = 200;

	private PagerAdapter adapter;
	private OnPageChangeListener pageChangeListener;
	private boolean muted;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int realCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private int toReal(int position) {
		int n = realCount();
		return n == 0 ? position : ((position % n) + n) % n;
	}

	/** The wrapped position nearest to the current one that shows the given page of count pages. */
	private int nearest(int page, int count) {
		int current = super.getCurrentItem();
		if (count <= 1 || realCount() <= 1) {
			return page;
		}
		int delta = ((page - toReal(current)) % count + count) % count;
		if (delta > count / 2) {
			delta -= count;
		}
		return current + delta;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		if (adapter == null) {
			super.setAdapter(null);
			return;
		}
		super.setAdapter(new LoopAdapter());
		int n = adapter.getCount();
		if (n > 1) {
			muted = true;
			super.setCurrentItem(n * (ROUNDS / 2), false);
			muted = false;
		}
	}

	@Override
	public PagerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public int getCurrentItem() {
		return toReal(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(nearest(item, realCount()), smoothScroll);
	}

	/** Scrolls to the given page of count pages the short way round, forward on a tie. */
	public void scrollToPage(int index, int count) {
		super.setCurrentItem(nearest(index, count), true);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
		super.setOnPageChangeListener(listener == null ? null : new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (!muted) {
					pageChangeListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (!muted) {
					pageChangeListener.onPageSelected(toReal(position));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		});
	}

	/** The app's adapter repeated ROUNDS times; changes to it are passed on to the pager. */
	private final class LoopAdapter extends PagerAdapter {
		private final PagerAdapter real = adapter;

		LoopAdapter() {
			real.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			int n = real.getCount();
			return n > 1 ? n * ROUNDS : n;
		}

		@Override
		public void startUpdate(ViewGroup container) {
			real.startUpdate(container);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return real.instantiateItem(container, toReal(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			real.destroyItem(container, toReal(position), object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			real.setPrimaryItem(container, toReal(position), object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			real.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return real.isViewFromObject(view, object);
		}

		@Override
		public Parcelable saveState() {
			return real.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			real.restoreState(state, loader);
		}

		@Override
		public int getItemPosition(Object object) {
			return real.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return real.getPageTitle(toReal(position));
		}
	}
}
