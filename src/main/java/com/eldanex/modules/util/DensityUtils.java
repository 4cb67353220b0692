package com.eldanex.modules.util;

import android.content.Context;

public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dpToPx(Context context, float dp) {
		return DisplayUtil.dip2px(context, dp);
	}
}
