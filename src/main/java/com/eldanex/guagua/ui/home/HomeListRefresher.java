/*
 * Runnable that calls refresh() on its HomeFragmentList, so the refresh can be run later from a
 * queue.
 */
package com.eldanex.guagua.ui.home;

final class HomeListRefresher implements Runnable {
    
    HomeListRefresher(HomeFragmentList listFragment) {
        this.list = listFragment;
    }

    @Override
    public void run() {
        this.list.refresh();
    }

    private final HomeFragmentList list;
}
