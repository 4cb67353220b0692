/*
 * Holds the layout resource ids of the fly-driver, gift and land-driver animation screens as int
 * constants read straight from R.
 */
package com.eldanex.anim;

import com.eldanex.ydzbyyqp.R;

/**
 * Layouts of the animation activities.
 */
public final class Layouts {

	public static final int flyDriver = R.layout.activity_fly_driver;

	public static final int gift = R.layout.activity_gift;

	public static final int landDriver = R.layout.activity_land_driver;

}
