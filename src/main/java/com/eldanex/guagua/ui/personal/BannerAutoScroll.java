/*
 * Advances the banner pager by one page, wrapping to page 0 after the last page, then reposts
 * itself on the activity's shared handler every five seconds.
 */
package com.eldanex.guagua.ui.personal;

final class BannerAutoScroll implements Runnable {
	final RegisterSuccessActivity activity;

	public BannerAutoScroll(RegisterSuccessActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	int count;

	@Override
	public void run() {
		int nextIndex = activity.bannerPager.getCurrentItem() + 1;
		if (nextIndex >= count) {
			nextIndex = 0;
		}
		activity.bannerPager.scrollToPage(nextIndex, count);
		RegisterSuccessActivity.uiHandler.postDelayed(this, 5000);
	}
}
