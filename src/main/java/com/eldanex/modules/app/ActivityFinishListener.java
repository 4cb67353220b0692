package com.eldanex.modules.app;

import com.eldanex.modules.widget.ActionCallback;

/**
 * Variant of FinishOnGoneListener used only by the deprecated SlideBaseActivity.
 */
final class ActivityFinishListener implements ActionCallback
{
	/** 要结束的Activity */
	final SlideBaseActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            Activity对象
	 */
	ActivityFinishListener(SlideBaseActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.eldanex.modules.widget.ActionCallback#onAction()
	 */
	@Override
	public final void onAction()
	{
		// 结束Activity
		activity.finish();
	}
}
