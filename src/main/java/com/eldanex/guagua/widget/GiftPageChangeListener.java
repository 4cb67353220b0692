/*
 * Syncs the GiftDialog with pager swipes. Selecting a page updates the dialog's face index and
 * refreshes that page, which is cast to GiftPageLinearLayout from pageViews. Scroll callbacks do
 * nothing.
 */
package com.eldanex.guagua.widget;

import android.support.v4.view.ViewPager;

final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftDialog dialog;

    GiftPageChangeListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int pos) {
        this.dialog.updateFaceIndex(pos);
        ((GiftPageLinearLayout) this.dialog.pageViews.get(pos)).refresh();
    }
}
