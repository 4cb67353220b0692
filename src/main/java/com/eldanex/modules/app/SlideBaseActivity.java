/*
 * Standalone form of the slide behaviour. On create it sets the enter transition, makes the window
 * background transparent and builds a gesture container whose gone listener finishes this
 * activity. Each resume moves the decor view's first child into that container, and finish sets
 * the exit transition.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.modules.widget.DrawableIds;
import com.eldanex.modules.widget.GestureViewGroup;
import com.eldanex.modules.widget.ListLayoutIds;

/**
 * 带有Slide动画的Activity基类
 * 该对象已经废除
 */
@Deprecated
public class SlideBaseActivity extends Activity
{
	/** 手势容器 */
	private GestureViewGroup slideView;

	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(0, ListLayoutIds.listLayout);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(ListLayoutIds.dialogLayout, 0);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		slideView = new GestureViewGroup(this);
		slideView.setGestureViewGroupGoneListener(new ActivityFinishListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		addSlideView();
	}

	/**
	 * 将手势识别View加到需要显示的View
	 */
	private void addSlideView()
	{
		FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
		View view = decorView.getChildAt(0);
		// Once the content is wrapped, the first child is the gesture container, so later resumes
		// change nothing.
		if (!(view instanceof GestureViewGroup))
		{
			// The child must leave the decor view before it can be added to the gesture container,
			// because a view can have only one parent.
			decorView.removeAllViews();
			view.setBackgroundResource(DrawableIds.dividerDrawable);

			slideView.addView(view);

			decorView.addView(slideView);
		}
	}
}
