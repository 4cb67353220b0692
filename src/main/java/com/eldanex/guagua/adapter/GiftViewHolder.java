/*
 * Caches one gift row's views and its reusable click listener; GiftAdapter reads it from the row
 * tag, and static code uses it to move the highlight.
 */
package com.eldanex.guagua.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

public final class GiftViewHolder {
    final GiftAdapter adapter;
    public ImageButton circleAnimButton;
    public View background;
    public GiftItemClickListener clickListener;
    public TextView priceText;
    public RemoteImageView giftImage;
    public TextView nameText, noticeText;

    public GiftViewHolder(GiftAdapter adapter) {
        this.adapter = adapter;
    }
}
