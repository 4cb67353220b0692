package com.eldanex.modules.util;

/**
 * Short names for the request layer; everything goes to Logger.
 */
public final class LogUtils {

	private LogUtils() {
	}

	public static void log(String tag, String msg) {
		Logger.log(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Logger.info(tag, msg);
	}

	/**
	 * verbose level
	 */
	public static void trace(String tag, String msg) {
		Logger.verbose(tag, msg);
	}

	public static void error(Throwable t) {
		Logger.error(t);
	}

	public static void logError(Throwable t) {
		Logger.error(t);
	}
}
