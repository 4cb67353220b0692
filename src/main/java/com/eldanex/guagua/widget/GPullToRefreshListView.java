/*
 * Extends the pull-to-refresh list with its own footer and refresh dispatch. createLoadingLayout
 * gives PULL_FROM_END a BottomLoadingLayout that starts invisible, while the header keeps the
 * library's layout. The two a methods set the end-state flags. onRefreshing, after the library's
 * own handling, reads the library's private listener fields by reflection and calls the right
 * listener when a refresh was started from code.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Pull-to-refresh list whose footer (BottomLoadingLayout) shows the end label once the last page
 * has been loaded, instead of the pull arrow.
 */
public class GPullToRefreshListView extends PullToRefreshListView {
    /** The last page is loaded: the footer shows the end label and no arrow or progress. */
    boolean endEnabled;
    /** The end label is blanked, the footer keeps its size. */
    boolean endHidden;

    public GPullToRefreshListView(Context context) {
        super(context);
    }

    public GPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the end label (used when the total is unknown).
     */
    public final void a() {
        // Only sets the flag; nothing in this class clears it.
        endHidden = true;
    }

    /**
     * @param end true when the last page has been loaded
     */
    public final void a(boolean end) {
        endEnabled = end;
    }

    /**
     * The app starts its loads with setRefreshing(): a manual refresh is handed to the refresh
     * listener as a pull is (the 2.1.1 library only hands on pulls made by touch).
     */
    @Override
    protected void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        // Only a refresh in MANUAL_REFRESHING state is dispatched here; any other state returns
        // after the library's handling.
        if (getState() != State.MANUAL_REFRESHING) {
            return;
        }
        try {
            // The names must match the library's private fields; if one is not found,
            // getDeclaredField throws and the catch rethrows it as an IllegalStateException.
            java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            field.setAccessible(true);
            OnRefreshListener<android.widget.ListView> listener = (OnRefreshListener<android.widget.ListView>) field.get(this);
            field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            OnRefreshListener2<android.widget.ListView> listener2 = (OnRefreshListener2<android.widget.ListView>) field.get(this);
            // A plain OnRefreshListener wins; otherwise OnRefreshListener2 is chosen by the
            // current mode, down for PULL_FROM_START and up for PULL_FROM_END, and with neither
            // set nothing is called.
            if (listener != null) {
                listener.onRefresh(this);
            } else if (listener2 != null && getCurrentMode() == Mode.PULL_FROM_START) {
                listener2.onPullDownToRefresh(this);
            } else if (listener2 != null && getCurrentMode() == Mode.PULL_FROM_END) {
                listener2.onPullUpToRefresh(this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (mode != Mode.PULL_FROM_END) {
            return super.createLoadingLayout(context, mode, attrs);
        }
        LoadingLayout layout = new BottomLoadingLayout(this, context, mode,
                getPullToRefreshScrollDirection(), attrs);
        // Starts hidden so the footer shows nothing until the list makes it visible.
        layout.setVisibility(INVISIBLE);
        return layout;
    }
}
