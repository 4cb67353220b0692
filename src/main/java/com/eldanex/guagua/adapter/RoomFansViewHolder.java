/*
 * Caches the rank, name and value text views of one fan row.
 */
package com.eldanex.guagua.adapter;

import android.widget.TextView;

final class RoomFansViewHolder {
    TextView indexText, nameText, ggbiText;
}
