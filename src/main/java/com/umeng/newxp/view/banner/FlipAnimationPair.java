/*
 * Holds the in and out animations for one switch of the banner's ViewSwitcher. As the
 * in-animation's listener, it refills the slot that has just left view from the owner's rotator.
 */
package com.umeng.newxp.view.banner;

import android.view.animation.Animation;

import com.umeng.newxp.res.Ids;

class FlipAnimationPair implements Animation.AnimationListener {
	Animation inAnimation;
	Animation outAnimation;
	final BannerAdView owner;

	public FlipAnimationPair(BannerAdView owner, Animation in, Animation out) {
		this.owner = owner;

		this.inAnimation = in;
		this.outAnimation = out;

		// Both halves get the same length. Registering on the in-animation replaces any listener
		// it had.
		outAnimation.setDuration(owner.flipDuration);
		inAnimation.setDuration(owner.flipDuration);
		inAnimation.setAnimationListener(this);
	}

	public FlipAnimationPair(BannerAdView owner, Animation in, Animation out, long duration) {
		this.owner = owner;

		this.inAnimation = in;
		this.outAnimation = out;

		outAnimation.setDuration(duration);
		inAnimation.setDuration(duration);
		inAnimation.setAnimationListener(this);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// When the in-animation ends, the displayed child is the new one, so the other slot is
		// rebound.
		switch (owner.switcher.getDisplayedChild()) {
		case 0:
			owner.bindSlot(Ids.secondSlot(owner.context));
			break;
		case 1:
			owner.bindSlot(Ids.firstSlot(owner.context));
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
