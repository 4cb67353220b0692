/*
 * Stand-in for a class of the com.lopiuy ad SDK (not served), named as the app spells it.
 * It serves no ads.
 */
package com.lopiuy.mnbhuys.nap;

import android.content.Context;

public class jda {
	/** Sets up nothing: no ads are served. */
	public static void init(Context context) {
	}
}
