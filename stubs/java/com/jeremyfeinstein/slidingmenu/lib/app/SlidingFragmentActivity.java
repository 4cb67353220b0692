/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity (not served): a support-v4
 * FragmentActivity whose window content is a SlidingMenu, with the activity's content above and
 * the view given to setBehindContentView behind. Only the members the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;
	private boolean attached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The library's helper throws IllegalStateException in onPostCreate when setContentView or
		// setBehindContentView was never called; this stub attaches the menu without that check.
		attach();
	}

	// The window gets its content only here, so that window features can still be requested
	// between onCreate and setContentView.
	private void attach() {
		if (!attached) {
			attached = true;
			super.setContentView(slidingMenu);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		attach();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		setContentView(view);
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** The sliding menu, as getSlidingMenu(). */
	public SlidingMenu l() {
		return slidingMenu;
	}

	/** Opens the menu when the content shows, else shows the content. */
	public void m() {
		slidingMenu.toggle();
	}

	/** Shows the content. */
	public void n() {
		slidingMenu.e();
	}
}
