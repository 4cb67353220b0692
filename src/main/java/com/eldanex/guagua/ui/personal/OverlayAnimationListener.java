/*
 * Removes the activity's animation overlay from the window once its animation ends, then clears
 * the field so a later end call does nothing.
 */
package com.eldanex.guagua.ui.personal;

import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * 动画结束	移除覆盖层.
 */
final class OverlayAnimationListener implements Animation.AnimationListener {
	private OverlayAnimationListener(TheNewMissionActivity theNewMissionActivity) {
		super();
		activity = theNewMissionActivity;
	}

	/**
	 * The byte argument is unused; it only selects this constructor over the private one.
	 */
	OverlayAnimationListener(TheNewMissionActivity theNewMissionActivity, byte b) {
		this(theNewMissionActivity);
	}

	TheNewMissionActivity activity;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// "window" is the value of Context.WINDOW_SERVICE.
		WindowManager mWindowManager = (WindowManager) activity.getSystemService("window");
		if (activity.animContainer != null) {
			mWindowManager.removeView(activity.animContainer);
			activity.animContainer = null;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
