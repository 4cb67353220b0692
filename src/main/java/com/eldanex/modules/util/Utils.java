package com.eldanex.modules.util;

import android.content.Context;

public final class Utils {

	private Utils() {
	}

	public static int dp2pix(Context context, float dp) {
		return DisplayUtil.dip2px(context, dp);
	}
}
