/*
 * ViewPager that cannot be swiped. It never intercepts touches, so child pages still receive them,
 * and its own touch listener consumes every touch before ViewPager's own handling, so pages change
 * only from code.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerProhibitSlide extends ViewPager implements View.OnTouchListener{

	public ViewPagerProhibitSlide(Context context) {
		super(context);
		this.setOnTouchListener(this);
	}

	public ViewPagerProhibitSlide(Context context, AttributeSet set) {
		super(context,set);
		this.setOnTouchListener(this);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// consume every touch so the pages cannot be swiped
		return true;
	}
}
