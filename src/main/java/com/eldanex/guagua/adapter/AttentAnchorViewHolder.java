/*
 * Holds the avatar image and the name and id text views of one list row.
 */
package com.eldanex.guagua.adapter;

import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;

final class AttentAnchorViewHolder {
	RemoteImageView avatar;
	TextView nameText, idText;
}
