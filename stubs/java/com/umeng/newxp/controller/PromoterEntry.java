// Stand-in for the umeng exchange SDK's PromoterEntry (the SDK is not served): a promoter handed out
// by the rotator.
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

public class PromoterEntry {
	public final Promoter promoter;

	public PromoterEntry(Promoter promoter) {
		this.promoter = promoter;
	}
}
