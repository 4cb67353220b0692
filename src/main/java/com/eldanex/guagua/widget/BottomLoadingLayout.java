/*
 * Changes how the flip loading layout shows the pull-from-end indicator. When its mode is
 * PULL_FROM_END and the owning list view's endEnabled flag is set, each state (pull, release,
 * refreshing and reset) shows only a fixed end label, or blank text when endHidden is set, and
 * hides the arrow and the sub label. In any other case each state defers to FlipLoadingLayout. The
 * list view's flags are read again on each state change, so a change to them shows at the next
 * one.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;

final class BottomLoadingLayout extends FlipLoadingLayout {
    private CharSequence endLabel;
    final GPullToRefreshListView listView;
    // LoadingLayout keeps its two labels private: they are found by their ids in its layout.
    private final TextView headerText;
    private final TextView subHeaderText;

    public BottomLoadingLayout(GPullToRefreshListView pullToRefreshListView, Context context,
            PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        listView = pullToRefreshListView;
        // Loaded once as a CharSequence, so any styling in the string resource is kept.
        endLabel = context.getText(R.string.pull_to_refresh_from_bottom_end_label);
        // These are assigned only after super returns, so any override that the superclass
        // constructor calls must not touch them.
        headerText = (TextView) findViewById(R.id.pull_to_refresh_text);
        subHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
    }

    @Override
    protected final int getDefaultDrawableResId() {
        return R.drawable.arrow_down;
    }

    @Override
    protected final void pullToRefreshImpl() {
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                headerText.setText("");
            } else {
                headerText.setText(endLabel);
            }
            // The progress view is left as the earlier state set it; only refreshing and reset
            // hide it too.
            mHeaderImage.setVisibility(View.INVISIBLE);
            subHeaderText.setVisibility(View.INVISIBLE);
            return;
        }
        super.pullToRefreshImpl();
    }

    @Override
    protected final void releaseToRefreshImpl() {

        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                headerText.setText("");
            } else {
                headerText.setText(endLabel);
            }
            mHeaderImage.setVisibility(View.INVISIBLE);
            subHeaderText.setVisibility(View.INVISIBLE);
            return;
        }
        super.releaseToRefreshImpl();
    }

    @Override
    protected final void refreshingImpl() {
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END && listView.endEnabled) {
            if (listView.endHidden) {
                headerText.setText("");
            } else {
                headerText.setText(endLabel);
            }
            // The animation is cleared before hiding, because a parent still draws a child that
            // has an animation attached even while it is invisible.
            mHeaderImage.clearAnimation();
            mHeaderImage.setVisibility(View.INVISIBLE);
            mHeaderProgress.setVisibility(View.INVISIBLE);
            subHeaderText.setVisibility(View.INVISIBLE);
            return;
        }
        super.refreshingImpl();
    }

    @Override
    protected final void resetImpl() {
        // LoadingLayout's constructor already calls reset(), before listView is assigned.
        if (mMode == PullToRefreshBase.Mode.PULL_FROM_END && listView != null && listView.endEnabled) {
            if (listView.endHidden) {
                headerText.setText("");
            } else {
                headerText.setText(endLabel);
            }
            mHeaderImage.clearAnimation();
            mHeaderImage.setVisibility(View.INVISIBLE);
            mHeaderProgress.setVisibility(View.INVISIBLE);
            subHeaderText.setVisibility(View.INVISIBLE);
            return;
        }
        super.resetImpl();
    }
}
