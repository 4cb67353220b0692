/*
 * Pager adapter that builds its pages only once, in the constructor, into the host's shared
 * fragments list, with one page per entry of host.tabs for the given category.
 */
package com.eldanex.guagua.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldanex.guagua.model.Category;

final class HomeTabPagerAdapter extends FragmentPagerAdapter {
    Category category;
    final HomeFragment host;

    public HomeTabPagerAdapter(final HomeFragment host, FragmentManager fragmentManager, Category category) {
        super(fragmentManager);
        this.host = host;
        this.category = category;
        // Clearing first drops fragments left by an earlier adapter, so each list index lines up
        // with its tab index.
        host.fragments.clear();
        for (int i = 0; i < host.tabs.size(); i++) {
            host.fragments.add(host.createPageFragment(i, category));
        }
    }

    @Override
    public final int getCount() {
        // getCount reads tabs while getItem reads fragments, so both lists must stay the same size
        // after construction.
        return this.host.tabs.size();
    }

    @Override
    public final Fragment getItem(int index) {
        return this.host.fragments.get(index);
    }
}
