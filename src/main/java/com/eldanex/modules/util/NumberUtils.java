package com.eldanex.modules.util;

public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * as DisplayUtil.toInt: -1 when not a number
	 */
	public static int toInt(String text) {
		return DisplayUtil.toInt(text);
	}
}
