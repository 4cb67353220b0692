/*
 * Works as a segmented switch: a click passes the clicked view's id to the listener, then hides
 * the second child of each child RelativeLayout. It shows that marker again only in the child
 * whose position equals the id.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SegmentedControlView extends LinearLayout implements OnClickListener{

	OnHeightChangeListener segmentListener;
	public SegmentedControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@SuppressLint("NewApi")
	public SegmentedControlView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if(segmentListener != null){
			segmentListener.onHeightChanged(resId);
		}
		for(int i=0; i< getChildCount();i++){
			RelativeLayout parent = (RelativeLayout) getChildAt(i);
			parent.getChildAt(1).setVisibility(View.INVISIBLE);
		}
		// The view id is used as a child position, so a segment with id 2 shows the marker in the
		// third child. Every child must be a RelativeLayout with at least two children. Nothing in
		// this class registers itself as a click listener.
		RelativeLayout parent = (RelativeLayout) getChildAt(resId);
		parent.getChildAt(1).setVisibility(View.VISIBLE);
	}
	public void setOnSegmentedChanged(OnHeightChangeListener segmentListener) {
		this.segmentListener = segmentListener;
	}
}
