/*
 * Public references to the views of one gift cell, assigned and read by the code that builds
 * cells; the class has no behaviour.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class GiftItemViews {
	public View root;

	public FrameLayout vedioContainer;

	public ImageView checkView;

	public ImageView frame;

	public ImageView badge;

	public RemoteImageView icon;

	public TextView nameView;

	public TextView priceView;

	public ImageView tagView;
}
