// Stand-in for the umeng exchange SDK's Drawables (the SDK is not served): drawables resolved by name.
package com.umeng.newxp.res;

import android.content.Context;

public class Drawables {

	public static int bannerDefault(Context context) {
		return ResIds.get(context, "drawable", "umeng_xp_banner_default");
	}
}
