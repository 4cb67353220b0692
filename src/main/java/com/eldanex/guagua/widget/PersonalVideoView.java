/*
 * FrameLayout that inflates the personal video layout into itself and keeps its ImageView and the
 * position given at construction.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldanex.ydzbyyqp.R;

public final class PersonalVideoView extends FrameLayout {
	public int position;
	public ImageView videoView;

	public PersonalVideoView(Context context, int position) {
		super(context);
		this.position = position;
		// Passing this as the root attaches the inflated layout as the frame's child.
		LayoutInflater.from(context).inflate(R.layout.video_view_personal, this);
		videoView = (ImageView) findViewById(R.id.personal_videoview);
	}

	public final int getPosition() {
		return position;
	}
}
