/*
 * Start and stop contract that a marquee implementation exposes to its callers.
 */
package com.eldanex.guagua.widget;

public interface MarqueeCallback {

	void  start();
	
	void  stop();
}
