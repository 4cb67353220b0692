/*
 * Per-row cache of the child views of a user-list item, filled once in UserListAdapter.getView and
 * stored as the row's tag. getView refreshes position and clickListener.item on every bind, so
 * clicks and scrolling refer to the row's current user. outerAdapter is the adapter that created
 * the holder.
 */
package com.eldanex.guagua.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.guagua.widget.RoomUserIdentityView;

final class UserViewHolder {
	int position;
	RemoteImageView avatar;
	ImageView diamondIcon;
	ImageView arrowIcon;
	TextView nameText;
	ImageView powerIcon;
	TextView idText;
	ImageView idIcon;
	
	LinearLayout moreLayout;
	RelativeLayout upLayout;
	ImageView giftIcon;
	ImageView msgIcon;
	ImageView kickIcon;
	ImageView speakIcon;
	
	RelativeLayout giftLayout;
	RelativeLayout msgLayout;
	RelativeLayout kickLayout;
	RelativeLayout speakLayout;
	UserItemClickListener clickListener;
	
	RoomUserIdentityView identityView;
	final UserListAdapter outerAdapter;
	
	UserViewHolder(UserListAdapter obj) {
		outerAdapter = obj;
	}
}
