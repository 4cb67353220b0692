// Stand-in for the umeng common SDK's DensityUtil (the SDK is not served): converts dp to pixels with
// the density of the last context it was made with.
package com.umeng.common.ufp.util;

import android.content.Context;

public class DensityUtil {
	private static float density = 1.0f;

	public DensityUtil(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int toPixels(int dp) {
		return (int) (dp * density + 0.5f);
	}
}
