// Stand-in for the umeng common SDK's SizeFormatter (the SDK is not served).
package com.umeng.common.ufp.util;

import android.content.Context;
import android.text.format.Formatter;

public class SizeFormatter {

	/** A size in bytes as short text, e.g. "1.2 MB". */
	public static String format(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}
}
