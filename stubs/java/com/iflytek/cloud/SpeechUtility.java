/*
 * Stand-in for the iflytek speech SDK's SpeechUtility (not served): the speech service is plain
 * and connects to nothing. Only the members the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	/** Keeps no connection to a speech service; the params are not read. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
