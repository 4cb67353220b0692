/*
 * Caches the views of an inflated header row so getView can rebind a recycled row without looking
 * them up again.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HeaderViewHolder {
	ImageView backgroundView;
	LinearLayout moreLayout;
	ImageView moreIcon;
	TextView title;
}
