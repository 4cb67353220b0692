/*
 * Animation listener that makes MessageView's speak button visible as soon as the animation
 * starts; end and repeat events are ignored.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final MessageView messageView;

	ShowAnimationListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		messageView.speakButton.setVisibility(View.VISIBLE);
	}
}
