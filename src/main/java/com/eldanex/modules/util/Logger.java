/*
 * Each level method writes to logcat first, then to a shared buffer. toFile and flush are both
 * synchronized on the class, so lines from several threads never interleave. Until setFileLogPath
 * receives a non-null path, only logcat gets lines.
 */
package com.eldanex.modules.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging of the app through android.util.Log. Once setFileLogPath has named a directory, every
 * line is also kept in memory and appended to log.txt there by flush() or when 8 KB are buffered.
 */
public final class Logger {

	private static final String TAG = "guagua";

	/**
	 * Measured in StringBuilder characters, not bytes: 8192 characters.
	 */
	private static final int FLUSH_SIZE = 8 * 1024;

	private static final StringBuilder buffer = new StringBuilder();

	private static String fileLogPath;

	private Logger() {
	}

	/**
	 * directory of the file log
	 */
	public static void setFileLogPath(String path) {
		// Setting null stops file logging; lines already buffered stay unwritten until a path is
		// set again.
		fileLogPath = path;
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
		toFile("D", tag, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	/**
	 * a debug line under the tag "mark", to trace that a place was reached
	 */
	public static void mark(String msg) {
		debug("mark", msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
		toFile("V", tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
		toFile("I", tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
		toFile("W", tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
		toFile("E", tag, msg);
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	/**
	 * the throwable with its stack trace, at error level
	 */
	public static void error(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
		// The message and its stack trace form one entry spanning several lines.
		toFile("E", TAG, String.valueOf(t) + "\n" + Log.getStackTraceString(t));
	}

	private static synchronized void toFile(String level, String tag, String msg) {
		if (fileLogPath == null) {
			return;
		}
		// Each line is a timestamp followed by e.g. " D/guagua: hello". Locale.US keeps the digits
		// ASCII.
		buffer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
				.append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
		if (buffer.length() >= FLUSH_SIZE) {
			// flush takes the same class lock that is already held, which Java allows.
			flush();
		}
	}

	/**
	 * appends the buffered lines to log.txt in the file log directory; nothing without a path
	 */
	public static synchronized void flush() {
		if (fileLogPath == null || buffer.length() == 0) {
			return;
		}
		FileWriter writer = null;
		try {
			File dir = new File(fileLogPath);
			DisplayUtil.ensureDirectory(dir);
			// Append mode: the file grows across flushes and app runs.
			writer = new FileWriter(new File(dir, "log.txt"), true);
			writer.write(buffer.toString());
			// Cleared only after a successful write, so a failed write keeps the lines for the
			// next flush.
			buffer.setLength(0);
		} catch (IOException e) {
			Log.e(TAG, "file log not written", e);
		} finally {
			// Also covers the case where the FileWriter constructor threw and writer is still
			// null.
			IoUtils.closeQuietly(writer);
		}
	}
}
