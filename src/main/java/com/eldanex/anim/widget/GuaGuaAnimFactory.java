/*
 * Chooses the driver view class by looking the id up first in AnimIds.FLYING, then in
 * AnimIds.LANDING; callers must handle null for ids in neither.
 */
package com.eldanex.anim.widget;

import android.content.Context;

/**
 * Makes the view of a driver animation from its id.
 */
public final class GuaGuaAnimFactory {
	private GuaGuaAnimFactory() {
	}

	/** A FlyDriverView or LandDriverView, or null for an id this client cannot play. */
	public static GuaGuaAnimView create(Context context, int animId) {
		if (AnimIds.contains(AnimIds.FLYING, animId)) {
			return new FlyDriverView(context, animId);
		}
		if (AnimIds.contains(AnimIds.LANDING, animId)) {
			return new LandDriverView(context, animId);
		}
		return null;
	}
}
