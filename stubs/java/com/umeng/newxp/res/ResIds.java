// Part of the stand-in for the umeng exchange SDK (not served): resolves the SDK's resources by name
// in the app's package at run time, as the SDK does.
package com.umeng.newxp.res;

import android.content.Context;

class ResIds {

	static int get(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
