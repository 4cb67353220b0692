/*
 * Gives an activity swipe-to-dismiss in three steps. initSlide, called from create, sets the enter
 * transition and prepares the gesture container. attachSlide, called on each resume, wraps the
 * decor content in that container. playExitAnimation, called after finish, sets the exit
 * transition. initSlide must run before attachSlide, which uses the container it creates.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.modules.widget.DrawableIds;
import com.eldanex.modules.widget.GestureViewGroup;
import com.eldanex.modules.widget.ListLayoutIds;

public final class SlideHelper
{
	/** 手势容器 */
	private GestureViewGroup gestureGroup;

	/** 父对象 */
	Activity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            父对象
	 */
	public SlideHelper(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * 初始化滑动
	 */
	protected final void initSlide()
	{
		activity.overridePendingTransition(ListLayoutIds.dialogLayout, 0);
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		gestureGroup = new GestureViewGroup(activity);
		// When the gesture container reports it is gone, the listener finishes the activity
		// through this helper's activity field.
		gestureGroup.setGestureViewGroupGoneListener(new FinishOnGoneListener(this));
	}

	/**
	 * 将手势识别View加到需要显示的View
	 */
	final void attachSlide()
	{
		FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
		View view = decorView.getChildAt(0);
		// Only the first resume wraps the content; afterwards the decor's first child is the
		// gesture container and the block is skipped.
		if (!(view instanceof GestureViewGroup))
		{
			decorView.removeAllViews();
			view.setBackgroundResource(DrawableIds.dividerDrawable);

			gestureGroup.addView(view);

			decorView.addView(gestureGroup);
		}
	}

	/**
	 * 播放退除动画
	 */
	final void playExitAnimation()
	{
		activity.overridePendingTransition(0, ListLayoutIds.listLayout);
	}
}
