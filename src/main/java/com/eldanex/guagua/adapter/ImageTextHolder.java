/*
 * Plain holder for two text views, a remote avatar view and an icon view.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

final class ImageTextHolder {
	TextView idText;
	TextView nameText;
	RemoteImageView avatar;
	ImageView icon;
}
