/*
 * Click handler tied to one pager position. On click it reads the ActivityBanner at that position
 * from the adapter's current items and hands it to BannerPagerAdapter.handleBannerClick.
 */
package com.eldanex.guagua.adapter;

import android.view.View;

import com.eldanex.guagua.model.ActivityBanner;

final class BannerClickListener implements View.OnClickListener {
	private final int position;
	final BannerPagerAdapter adapter;
	
	BannerClickListener(BannerPagerAdapter obj, int pos) {
		adapter = obj;
		position = pos;
	}
	
	@Override
    public final void onClick(View v) {
		BannerPagerAdapter.handleBannerClick(this.adapter, (ActivityBanner) this.adapter.items.get(position));
    }
}
