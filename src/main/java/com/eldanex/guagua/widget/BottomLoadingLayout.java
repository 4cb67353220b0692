package com.eldanex.guagua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.a.b_2;

final class BottomLoadingLayout extends b_2 {
    private CharSequence endLabel;
    final GPullToRefreshListView listView;

    public BottomLoadingLayout(GPullToRefreshListView pullToRefreshListView, Context context,
            com.handmark.pulltorefresh.library.h mode, com.handmark.pulltorefresh.library.n scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        listView = pullToRefreshListView;
        endLabel = context.getText(R.string.pull_to_refresh_from_bottom_end_label);
    }

    @Override
    protected final int e() {
        return R.drawable.arrow_down;
    }

    @Override
    protected final void a() {
        // Only the pull-from-end footer with end mode enabled is customised; every other case
        // falls back to the base behaviour.
        if (g == com.handmark.pulltorefresh.library.h.PULL_FROM_END && listView.endEnabled) {
            // When the end is hidden, the label is blanked rather than the view, so the footer
            // keeps its size.
            if (listView.endHidden) {
                e.setText("");
            } else {
                e.setText(endLabel);
            }
            // The arrow and progress views stay invisible, not gone, so the layout does not shift
            // while pulling.
            c.setVisibility(View.INVISIBLE);
            f_3.setVisibility(View.INVISIBLE);
            return;
        }
        super.a();
    }

    @Override
    protected final void b() {

        if (g == com.handmark.pulltorefresh.library.h.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                e.setText("");
            } else {
                e.setText(endLabel);
            }
            c.setVisibility(View.INVISIBLE);
            f_3.setVisibility(View.INVISIBLE);
            return;
        }
        super.b();
    }

    @Override
    protected final void c() {
        if (g == com.handmark.pulltorefresh.library.h.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                e.setText("");
            } else {
                e.setText(endLabel);
            }
            // The running animation is cleared first, otherwise it could make the view visible
            // again.
            c.clearAnimation();
            c.setVisibility(View.INVISIBLE);
            d.setVisibility(View.INVISIBLE);
            f_3.setVisibility(View.INVISIBLE);
            return;
        }
        super.c();
    }

    @Override
    protected final void d() {
        if (g == com.handmark.pulltorefresh.library.h.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                e.setText("");
            } else {
                e.setText(endLabel);
            }
            c.clearAnimation();
            c.setVisibility(View.INVISIBLE);
            d.setVisibility(View.INVISIBLE);
            f_3.setVisibility(View.INVISIBLE);
            return;
        }
        super.d();
    }
}
