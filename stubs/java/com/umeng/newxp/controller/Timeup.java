// Stand-in for the umeng exchange SDK's Timeup (the SDK is not served): the callback of a timer tick.
package com.umeng.newxp.controller;

public class Timeup {

	public interface Listener {
		void timeup();
	}
}
