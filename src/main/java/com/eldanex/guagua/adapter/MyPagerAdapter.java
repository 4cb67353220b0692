/*
 * Serves a fixed list of fragments to a pager and controls which pages survive a data change.
 * NoticeFragment and PersonalFragment keep the position the base class reports. Every other
 * fragment is reported as gone, so the pager rebuilds it.
 */
package com.eldanex.guagua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eldanex.guagua.ui.notice.NoticeFragment;
import com.eldanex.guagua.ui.personal.PersonalFragment;

import java.util.List;
import java.util.UUID;

public class MyPagerAdapter extends com.eldanex.guagua.widget.MyFragmentPagerAdapter {

    List<Fragment> fragments;
    /** Random tag renewed on every data change. */
    String tag;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof NoticeFragment || object instanceof PersonalFragment) {
            return super.getItemPosition(object);
        } else {
            // 其他Fragment在数据变更时重新创建
            return POSITION_NONE;
        }

    }

    @Override
    public void notifyDataSetChanged() {
        // The tag is replaced before the base notification runs, so anything reached from that
        // call already sees the new value.
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        // save the object tag
        tag = str;
        super.notifyDataSetChanged();
    }
}
