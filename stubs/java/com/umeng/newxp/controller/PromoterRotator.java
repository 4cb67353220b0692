// Stand-in for the umeng exchange SDK's PromoterRotator (the SDK is not served): hands out the
// promoters in turn, starting over after the last.
package com.umeng.newxp.controller;

import com.umeng.newxp.Promoter;

import java.util.List;

public class PromoterRotator {
	private final List<Promoter> promoters;
	private int next;

	public PromoterRotator(List<Promoter> promoters) {
		this.promoters = promoters;
	}

	public PromoterEntry next() {
		PromoterEntry entry = new PromoterEntry(promoters.get(next));
		next = (next + 1) % promoters.size();
		return entry;
	}
}
