/*
 * Animation listener tied to one MessageView; it reacts only when the animation ends.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the speak button only after the hide animation ends, so it stays visible while animating.
 */
final class SpeakButtonHideListener implements Animation.AnimationListener {
	final MessageView messageView;

	SpeakButtonHideListener(MessageView view) {
		messageView = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the button also gives up its layout space.
		messageView.speakButton.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
