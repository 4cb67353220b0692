/*
 * Stand-in for a class of the com.lopiuy ad SDK (not served), named as the app spells it.
 * It serves no ads.
 */
package com.lopiuy.mnbhuys.obmtfr;

import android.content.Context;

public class nlie {
	/** Starts nothing: no ads are served. */
	public static void x(Context context) {
	}
}
