package com.eldanex.modules.app;

import com.eldanex.modules.widget.ActionCallback;

/**
 * Finishes the helper's activity once the gesture group reports it is gone.
 */
final class FinishOnGoneListener implements ActionCallback
{
	/** 辅助对象 */
	final SlideHelper helper;

	/**
	 * Constructor
	 * 
	 * @param helper
	 *            辅助对象
	 */
	FinishOnGoneListener(SlideHelper helper)
	{
		this.helper = helper;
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
		helper.activity.finish();
	}
}
