// Stand-in for the umeng exchange SDK's Layouts (the SDK is not served): layouts resolved by name.
package com.umeng.newxp.res;

import android.content.Context;

public class Layouts {

	public static int banner(Context context) {
		return ResIds.get(context, "layout", "umeng_xp_banner");
	}
}
