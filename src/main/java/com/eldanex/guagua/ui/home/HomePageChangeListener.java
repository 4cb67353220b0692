/*
 * Keeps the banner page indicators in step with the pager: each page selection calls
 * HomeFragmentGrid.updateIndicators on the host, and scroll progress and scroll-state changes are
 * ignored.
 */
package com.eldanex.guagua.ui.home;

import android.support.v4.view.ViewPager;

final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragmentGrid host;

    private HomePageChangeListener(final HomeFragmentGrid host) {
        this.host = host;
    }

    /**
     * The byte parameter is never read; it only gives code in the package a way to reach the
     * private constructor.
     */
    HomePageChangeListener(final HomeFragmentGrid host, byte unused) {
        this(host);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // nothing to do
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do
    }

    @Override
    public final void onPageSelected(int index) {
        HomeFragmentGrid.updateIndicators(this.host);
    }
}
