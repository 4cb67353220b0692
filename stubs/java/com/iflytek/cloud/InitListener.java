/*
 * Stand-in for the iflytek speech SDK's InitListener (not served). Only the members the app uses.
 */
package com.iflytek.cloud;

public interface InitListener {
	/** Told the outcome of setting up a recognizer: 0 when ready, else an error code. */
	void onInit(int code);
}
