/*
 * Closes a stream without letting a null reference or a close failure reach the caller.
 */
package com.eldanex.modules.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

	private IoUtils() {
	}

	/**
	 * closes the stream, if any, and ignores an IOException from it
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
