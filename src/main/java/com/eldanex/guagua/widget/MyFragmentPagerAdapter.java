/*
 * Supplies ViewPager pages as fragments through a FragmentManager, detaching pages that leave the
 * screen instead of removing them, so they can be reattached later by tag. instantiateItem and
 * destroyItem share one transaction that is opened when first needed. finishUpdate commits that
 * transaction and runs it at once, so each batch of page changes must end with finishUpdate.
 * setPrimaryItem tracks the single page in front and switches menu visibility and the user-visible
 * hint between it and the other pages. The adapter saves and restores no page state of its own.
 */
package com.eldanex.guagua.widget;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

/**
 * Fragment pager adapter that detaches fragments instead of removing them and
 * tags them with a per-instance UUID.
 */
public abstract class MyFragmentPagerAdapter extends PagerAdapter {

	private FragmentTransaction currentTransaction = null;
	private Fragment currentPrimaryItem = null;
	private final FragmentManager fragmentManager;
	/**
	 * Random for each adapter instance and part of every tag, so two adapters on the same
	 * container never find each other's fragments.
	 */
	protected String uuid = UUID.randomUUID().toString();

	public MyFragmentPagerAdapter(FragmentManager fm) {
		super();
		fragmentManager = fm;
	}

	/**
	 * Return the Fragment associated with a specified position.
	 */
	public abstract Fragment getItem(int position);

	/**
	 * Example: container id 7 and position 2 give "android:switcher:7:2:" followed by this
	 * adapter's uuid.
	 */
	private String makeFragmentName(int containerId, int position) {
		return "android:switcher:" + containerId + ":" + position + ":" + uuid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (this.currentTransaction == null) {
			this.currentTransaction = this.fragmentManager.beginTransaction();
		}
		// Detaching keeps the fragment registered in the manager, so a later instantiateItem for
		// this position finds it by tag and reattaches it.
		this.currentTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (currentTransaction != null) {
			this.currentTransaction.commitAllowingStateLoss();
			// The field is cleared after the commit so the next batch opens a new transaction;
			// executePendingTransactions then runs the queued add, attach and detach steps
			// immediately.
			this.currentTransaction = null;
			this.fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (this.currentTransaction == null) {
			this.currentTransaction = this.fragmentManager.beginTransaction();
		}

		Fragment fragment;
		String name = makeFragmentName(container.getId(), position);
		// A fragment detached earlier for this container and position is still registered under
		// the same tag and is reused.
		fragment = this.fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			this.currentTransaction.attach(fragment);
		} else {
			// getItem is called only when no tagged fragment exists, so it must return a new
			// fragment for that position.
			fragment = getItem(position);
			this.currentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
		}
		// Every page other than the current primary starts hidden from the menu and the
		// user-visible hint; setPrimaryItem turns both on for the page in front.
		if (fragment != this.currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return (Object) fragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is kept, so after recreation the tags, which include the uuid, decide
		// whether a fragment is reused.
		return null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Acts only on a change; passing null hides the old primary and leaves no primary.
		if (fragment != this.currentPrimaryItem) {
			if (this.currentPrimaryItem != null) {
				this.currentPrimaryItem.setMenuVisibility(false);
				this.currentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			this.currentPrimaryItem = fragment;
		}

	}

	@Override
	public void startUpdate(ViewGroup view) {
	}

}
