/*
 * Caches the label, icon and new-badge views of one MoreMenuAdapter cell.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder {
    TextView labelView;
    ImageView iconView;
    ImageView newBadgeView;

    MenuItemHolder() {
    }
}
