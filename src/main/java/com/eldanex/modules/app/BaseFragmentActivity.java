/*
 * FragmentActivity counterpart of the plain base activity. Each lifecycle callback first runs the
 * framework implementation and then the matching ActivityHelper step, so the title bar, slide
 * gesture and activity-stack tracking behave the same for fragment screens. Subclasses choose
 * title and sliding by overriding the two flag methods, which are read once in onCreate. They must
 * call setContentView so the title bar views get bound.
 */
package com.eldanex.modules.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eldanex.modules.util.ToastUtils;

public abstract class BaseFragmentActivity extends FragmentActivity
{

	/**
	 * 判断是否支持滑动手势。默认打开， 子类重写，用来决定是否使用滑动手势。
	 */
	protected boolean isSlideEnabled()
	{
		return true;
	}

	/**
	 * 判断是否支持标题栏。默认打开， 子类重写，用来决定是否使用标题。
	 */
	protected boolean isTitleEnabled()
	{
		return true;
	}

	/**
	 * 用于处理滑动手势的Helper。
	 */
	private ActivityHelper helper;

	/**
	 * 左侧按钮点击动作
	 * 
	 * @param v
	 */
	public void onLeftBtnClick(View v)
	{
		finish();
	}

	/**
	 * 右侧按钮点击动作
	 * 
	 * @param v
	 */
	public void onRightBtnClick(View v)
	{
		ToastUtils.show(this, "right"); // 默认右侧按钮点击时弹出一个右鍵按钮点击
	}

	/**
	 * 初始化父类布局
	 * 
	 * @param layoutResId
	 *            the contentView's resId
	 */
	@Override
	public void setContentView(int layoutResId)
	{
		super.setContentView(layoutResId);
		helper.initViews();
	}

	/**
	 * 初始化父类布局
	 * 
	 * @param view
	 *            the contentView
	 */
	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		helper.initViews();
	}

	@Override
	public void setTitle(CharSequence title)
	{
		helper.setTitle(title);
	}

	@Override
	public void setTitle(int id)
	{
		helper.setTitle(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The helper is built right after super.onCreate, before a subclass sets its content, so
		// handleCreate can still request the custom title feature.
		helper = new ActivityHelper(this, this.isTitleEnabled(), this.isSlideEnabled());
		helper.handleCreate();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		helper.markStarted();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		helper.handleResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		helper.handlePause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		helper.markStopped();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		helper.handleDestroy();
	}

	@Override
	public void finish()
	{
		super.finish();
		// Runs after super.finish so the exit transition set by the helper applies to this finish.
		helper.handleFinish();
	}

	@Override
	public void onBackPressed()
	{
		// Back press goes through the left button action, so overriding onLeftBtnClick changes
		// both; by default both finish the activity.
		this.onLeftBtnClick(null);
	}

}
