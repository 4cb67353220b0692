/*
 * Stand-in for the SlidingMenu library's closed listener (not served), named as the app spells it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface p {
	/** Told after the menu has closed and the content shows. */
	void f();
}
