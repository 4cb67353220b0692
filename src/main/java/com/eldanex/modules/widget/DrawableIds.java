/*
 * Fixed drawable resource ids; ListDialog uses the two button ids for item backgrounds.
 */
package com.eldanex.modules.widget;

public final class DrawableIds {
	public static final int buttonPressed = 2130837573;
	public static final int buttonNormal = 2130837574;
	public static final int dividerDrawable = 2130838697;
	public static final int dialogBackground = 2130837571;

}
