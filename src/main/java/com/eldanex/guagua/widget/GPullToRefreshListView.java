package com.eldanex.guagua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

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
        endHidden = true;
    }

    /**
     * @param end true when the last page has been loaded
     */
    public final void a(boolean end) {
        endEnabled = end;
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (mode != Mode.PULL_FROM_END) {
            return super.createLoadingLayout(context, mode, attrs);
        }
        LoadingLayout layout = new BottomLoadingLayout(this, context, mode,
                getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(INVISIBLE);
        return layout;
    }
}
