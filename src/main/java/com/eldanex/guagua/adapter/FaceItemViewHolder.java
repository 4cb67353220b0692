/*
 * Holds one face cell's layout, text and click listener.
 */
package com.eldanex.guagua.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FaceItemViewHolder {
	FaceEditClickListener listener;
	RelativeLayout layout;
	TextView text;
}
