/*
 * Presents a one-row list whose only view is a load-error layout; tapping its retry text hands the
 * adapter to RetryClickListener, which calls the stored ListRetryHandler with the stored
 * forceRefresh flag.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldanex.guagua.ui.personal.ListRetryHandler;
import com.eldanex.ydzbyyqp.R;

public final class EmptyRetryAdapter extends BaseAdapter {
    private Context context;
    boolean forceRefresh;
    ListRetryHandler retryListener;

    public EmptyRetryAdapter(Context context, ListRetryHandler retryListener, boolean forceRefresh) {
        this.context = context;
        this.retryListener = retryListener;
        this.forceRefresh = forceRefresh;
    }

    /**
     * Always one row, whatever the data state, so the list shows exactly the error view.
     */
    public final int getCount() {
        return 1;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(0);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh layout.
        View convertViews = LayoutInflater.from(this.context).inflate(R.layout.item_sweep_stake_list_loaderror, null);
        ((TextView) convertViews.findViewById(R.id.tv_click_loading)).setOnClickListener(new RetryClickListener(this));
        return convertViews;
    }
}
