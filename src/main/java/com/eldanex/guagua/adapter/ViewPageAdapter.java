package com.eldanex.guagua.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pages come from a fixed list of ready-made views, and the same view objects are returned each
 * time.
 */
public class ViewPageAdapter extends PagerAdapter {

	private ArrayList<? extends View> views;
	
	public ViewPageAdapter(ArrayList<? extends View> views) {
		this.views = views;
	}
	
	/**
	 * Return the number of views available.
	 */
	@Override
	public int getCount() {
		return views.size();
	}
	
	/**
	 * Return true if the value returned from
	 * {@link #instantiateItem(View, int)} is the specified
	 * object to be used as a child of the given View.
	 * 
	 * @param object Object to check for association with <code>view</code>
	 * @return true if object is associated with the <code>view</code>
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	/**
	 * Remove a page for the given position. The adapter is responsible
	 * for removing the view from its container, although it only must ensure
	 * this is done by the time it returns from {@link #finishUpdate(View)}.
	 * 
	 * @param container The containing View from which the page will be removed.
	 * @param position The page position to be removed.
	 * @param object The same object that was returned by
	 * {@link #instantiateItem(View, int)}.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
	
	/**
	 * Create the page for the given position.  The adapter is responsible
	 * for adding the view to the container given here, although it only
	 * must ensure this is done by the time it returns from
	 * {@link #finishUpdate(View)}.
	 * 
	 * @param container The containing View in which the page will be shown.
	 * @param position The page position to be instantiated.
	 * @return Returns an Object representing the new page.  This does not
	 * need to be a View, but can be some other container of the page.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// addView throws when the view already has a parent, for example when it was added
		// earlier; this is ignored because the same view is reused.
		try{
			((ViewPager)container).addView(views.get(position));
		}catch (Exception e) {

		}
		// Returns the view itself, which is what isViewFromObject compares against.
		return views.get(position);
	}
	
	/**
	 * Called when the a change in the shown pages has been completed.  At this
	 * point you must ensure that all of the pages have actually been added or
	 * removed from the container as appropriate.
	 * @param container The containing View which is displaying this adapter's
	 * page views.
	 */
	@Override
	public void finishUpdate(View container) {
		
	}
	
	/**
	 * Restore any instance state associated with this adapter and its pages
	 * that was previously saved by {@link #saveState()}. This will be called
	 * after {@link #startUpdate(View)} and before {@link #finishUpdate(View)}.
	 * @param state State previously saved by a call to {@link #saveState()}.
	 * @param loader A ClassLoader that should be used to instantiate any restored
	 * objects.  This may be null to indicate that the default ClassLoader should be used.
	 * @see #saveState()
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
	
	/**
	 * Called when a change in the shown pages is going to start being made.
	 * @param container The containing View which is displaying this adapter's
	 * page views.
	 */
	@Override
	public void startUpdate(View container) {
		
	}
	
	/**
	 * Called when the host view is attempting to determine if an item's position
	 * has changed. Returns {@link #POSITION_UNCHANGED} if the position of the given
	 * item has not changed or {@link #POSITION_NONE} if the item is no longer present
	 * in the adapter.
	 * 
	 * @param object Object representing an item, previously returned by a call to
	 * {@link #instantiateItem(View, int)}.
	 * @return object's new position index from [0, {@link #getCount()}),
	 * {@link #POSITION_UNCHANGED} if the object's position has not changed,
	 * or {@link #POSITION_NONE} if the item is no longer present.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public Parcelable saveState() {
		// No state is saved, so nothing is restored after recreation.
		return null;
	}
	
}
