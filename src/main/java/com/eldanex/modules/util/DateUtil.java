package com.eldanex.modules.util;

import java.util.Date;

public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * the date of a stored time, which is String.valueOf(System.currentTimeMillis())
	 */
	public static Date parseDate(String millis) {
		return new Date(DisplayUtil.parseLong(millis));
	}
}
