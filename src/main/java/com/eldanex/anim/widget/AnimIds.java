/*
 * Lists the playable driver animation ids and splits them into flying and landing groups for
 * GuaGuaAnimFactory. It also maps each id to its vehicle drawable for DriverAnimView. contains is
 * a plain linear scan, enough for three-element arrays.
 */
package com.eldanex.anim.widget;

import com.eldanex.ydzbyyqp.R;

/**
 * Ids of the driver (vehicle) animations this client can play, with their pictures.
 */
public final class AnimIds {
	public static final int CRANE = 13038;
	public static final int TRICYCLE = 13039;
	public static final int BROOM = 13040;
	public static final int UFO = 13041;
	public static final int ROCKET = 13042;
	public static final int AODI = 13501;

	/** Vehicles that fly over the screen; the others drive along the ground. */
	static final int[] FLYING = { BROOM, UFO, ROCKET };
	/**
	 * Ids here get a LandDriverView; an id in neither array gets no view at all.
	 */
	static final int[] LANDING = { CRANE, TRICYCLE, AODI };

	private AnimIds() {
	}

	/** Boxed, so that Arrays.asList(getIds()).contains(id) finds an id. */
	public static Integer[] getIds() {
		return new Integer[] { CRANE, TRICYCLE, BROOM, UFO, ROCKET, AODI };
	}

	/** Drawable of a vehicle, or 0 for an id without one. */
	static int getPicture(int id) {
		// Every id in getIds has a case, so 0 comes back only for ids outside this class, and
		// DriverAnimView treats 0 as no picture.
		switch (id) {
		case CRANE:
			return R.drawable.anim_drive_crane;
		case TRICYCLE:
			return R.drawable.anim_drive_tricycle;
		case BROOM:
			return R.drawable.anim_drive_broom;
		case UFO:
			return R.drawable.anim_drive_ufo;
		case ROCKET:
			return R.drawable.anim_drive_rocket;
		case AODI:
			return R.drawable.anim_drive_aodi;
		default:
			return 0;
		}
	}

	static boolean contains(int[] ids, int id) {
		for (int each : ids) {
			if (each == id) {
				return true;
			}
		}
		return false;
	}
}
