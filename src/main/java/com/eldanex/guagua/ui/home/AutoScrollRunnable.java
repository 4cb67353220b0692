/*
 * Moves the host's banner pager forward one page, wraps back to page 0 after the last page, and
 * reposts itself on the shared sHandler every 5000 ms.
 */
package com.eldanex.guagua.ui.home;

final class AutoScrollRunnable implements Runnable {
    int pageCount;
    final HomeFragmentGrid host;

    public AutoScrollRunnable(final HomeFragmentGrid host, int pageCount) {
        this.host = host;
        this.pageCount = pageCount;
    }

    @Override
    public final void run() {
        int index = 1 + this.host.bannerPager.getCurrentItem();
        // With pageCount 3 and current item 2, index becomes 3, which is out of range, so it wraps
        // to 0.
        if (index >= this.pageCount)
            index = 0;
        this.host.bannerPager.scrollToPage(index, this.pageCount);
        HomeFragmentGrid.sHandler.postDelayed(this, 5000L);
    }
}
