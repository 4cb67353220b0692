/*
 * Caches the background, icon, name and online views of one category row.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RoomCateHolder {
    TextView bg;
    ImageView icon;
    TextView name;
    TextView online;
}
