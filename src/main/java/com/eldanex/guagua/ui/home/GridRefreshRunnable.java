/*
 * Refreshes the grid fragment, then sets skipRefresh and copies the banner loader's status code
 * into savedScrollPosition.
 */
package com.eldanex.guagua.ui.home;

final class GridRefreshRunnable implements Runnable {
    final HomeFragmentGrid host;

    GridRefreshRunnable(final HomeFragmentGrid host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The flags are written after refresh(), so refresh still sees their earlier values.
        this.host.refresh();
        this.host.skipRefresh = true;
        this.host.savedScrollPosition = this.host.bannerLoader.getStatusCode();
    }
}
