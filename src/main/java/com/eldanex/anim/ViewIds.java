/*
 * Integer ids the activities pass to findViewById to find their FrameLayout containers.
 */
package com.eldanex.anim;

public final class ViewIds {

	public static final int flyContainer = 0x7f0a004d;

	public static final int giftContainer = 0x7f0a00be;

	public static final int landContainer = 0x7f0a0051;

}
