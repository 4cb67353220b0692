package com.eldanex.modules.util;

import java.util.Date;

public final class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * a time in milliseconds as DisplayUtil.formatTime shows it
	 */
	public static String formatTime(long millis) {
		return DisplayUtil.formatTime(new Date(millis));
	}
}
