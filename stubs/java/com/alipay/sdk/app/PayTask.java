/*
 * Stand-in for the Alipay SDK's PayTask (not served): billing that takes no money. pay answers
 * in Alipay's result form, resultStatus={...};memo={...};result={...}, with status 6001 (the
 * payment was cancelled: unpaid) unless a test set another answer. Only the members the app calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The answer of this stand-in: cancelled, nothing paid. */
	public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

	private static volatile String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Answers the order without paying it; called off the main thread as by the app. */
	public String pay(String orderInfo) {
		// Returns at once, orderInfo unread; the SDK's pay blocks while its payment screen shows.
		return answer;
	}

	/** For tests: sets the answer of later pay calls (null restores UNPAID). */
	public static void setAnswer(String result) {
		answer = result != null ? result : UNPAID;
	}
}
