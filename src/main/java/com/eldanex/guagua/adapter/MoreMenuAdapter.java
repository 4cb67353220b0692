/*
 * Fills a grid of menu cells from two parallel lists of resource ids, one of string labels and one
 * of icon drawables. Cell five is special: it is hidden when the sweepstake feature is off and
 * shows a new badge until the sweepstake has been entered today, publishing that badge view in a
 * static field.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public final class MoreMenuAdapter extends BaseAdapter {
    private ArrayList<Integer> labelIds;
    /**
     * Set only when cell five shows its badge; it points at a view inside the grid and is not
     * reset in this class.
     */
    public static ImageView newBadge;
    private ArrayList<Integer> iconIds;
    private Context context;

    public MoreMenuAdapter(Context context, ArrayList<Integer> labelIds, ArrayList<Integer> iconIds) {
        this.labelIds = labelIds;
        this.iconIds = iconIds;
        this.context = context;
    }

    /**
     * The count comes from labelIds, so iconIds must hold at least as many entries or getView
     * fails with an index error.
     */
    public final int getCount() {
        return labelIds.size();
    }

    public final Object getItem(int position) {
        return this.iconIds.get(position);
    }

    /**
     * The icon drawable id doubles as the item id.
     */
    public final long getItemId(int position) {
        return this.iconIds.get(position).intValue();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        if (convertView == null) {
            holder = new MenuItemHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.room_more_view_gridview_item, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv);
            holder.newBadgeView = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.labelView.setText(this.context.getString(labelIds.get(position).intValue()));
        holder.iconView.setImageResource(iconIds.get(position).intValue());
        // The badge is hidden first so a recycled cell never keeps it; only position 5 may turn it
        // back on.
        holder.newBadgeView.setVisibility(View.GONE);
        if (holder.newBadgeView != null) {
            switch (position) {
                case 5:
                    if (GlobalConfig.sweepStakeEnabled) {
                        convertView.setVisibility(View.VISIBLE);
                    } else {
                        convertView.setVisibility(View.GONE);
                    }
                    if (!ActivityBanner.isSweepStakeEnteredToday()) {
                        holder.newBadgeView.setVisibility(View.VISIBLE);
                        newBadge = holder.newBadgeView;
                        break;
                    }
                    break;
            }
        }
        return convertView;
    }
}
