/*
 * Hosts a BaseWebView under a horizontal progress bar in a FrameLayout. Both constructors build
 * the same children: the web view fills the frame and gets a LongClickConsumer for long clicks,
 * and the bar, ranging 0 to 100, sits on top. init() can later move the web view into a
 * PullToRefreshScrollView, and setProgress drives the bar and posts a HideViewTask at full
 * progress.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Web page container: a BaseWebView with a loading progress bar laid over its top edge. init()
 * puts the page into a pull-to-refresh scroll view.
 */
public class GGWebView extends FrameLayout {
    private BaseWebView webView;
    private PullToRefreshScrollView refreshScrollView;
    /** Loading bar shown until the page reports 100 percent. */
    ProgressBar placeholder;

    public GGWebView(Context context) {
        super(context);
        initView();
    }

    public GGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        webView = new BaseWebView(getContext());
        webView.setOnLongClickListener(new LongClickConsumer(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeholder = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        placeholder.setMax(100);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the web view into a pull-to-refresh scroll view.
     */
    public final void init() {
        // A second call returns at once, so the web view is never moved twice.
        if (refreshScrollView != null) {
            return;
        }
        // The web view must leave this frame before the scroll view can take it, since a view has
        // only one parent.
        removeView(webView);
        refreshScrollView = new PullToRefreshScrollView(getContext());
        ScrollView scrollView = refreshScrollView.getRefreshableView();
        scrollView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the scroll view beneath the progress bar, which stays drawn on top.
        addView(refreshScrollView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Null until init() has run.
     */
    public final PullToRefreshScrollView getRefreshScrollView() {
        return refreshScrollView;
    }

    public final WebView getWebView() {
        return webView;
    }

    /**
     * Shows the loading progress; at 100 the bar is hidden.
     */
    public final void setProgress(int progress) {
        // Shown on every update, so a new page load brings the bar back after it was hidden.
        placeholder.setVisibility(VISIBLE);
        placeholder.setProgress(progress);
        if (progress >= 100) {
            // Hiding is posted rather than done here, so it runs after the current UI-thread work;
            // 100 queues it, 99 does not.
            post(new HideViewTask(this, false));
        }
    }

    public final int getStateVisibility() {
        return placeholder.getVisibility();
    }
}
