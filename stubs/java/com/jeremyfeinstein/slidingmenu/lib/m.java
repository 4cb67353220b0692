/*
 * Stand-in for the SlidingMenu library's toggle listener (not served), named as the app spells it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface m {
	/** Told 0 when the menu has opened and 1 when the content shows again. */
	void b(int state);
}
