// Stand-in for the umeng exchange SDK's ExchangeConstants (the SDK is not served): the settings the
// banner reads.
package com.umeng.newxp.common;

public class ExchangeConstants {
	public static final String LOG_TAG = "ExchangeSDK";
	/** Alpha (0-255) of the banner's background image. */
	public static int banner_alpha = 255;
	/** Whether the banner shows the promoted app's size. */
	public static boolean show_size = true;
}
