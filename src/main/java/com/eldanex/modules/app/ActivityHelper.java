/*
 * Shared lifecycle logic for the base activities: the owning activity forwards its create,
 * content-view, start, resume, pause, stop, destroy and finish callbacks here. Creation registers
 * the activity in ActivityStack and requests the custom title feature. setContentView must then
 * call initViews so the title bar views exist; until then the title and button methods do nothing,
 * because their views are still null. When sliding is on, a SlideHelper prepares the gesture
 * container at create, wraps the content at each resume and sets the exit transition at finish.
 * The started flag, true between start and stop, lets callers skip toasts while the activity is
 * not visible.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.LayoutIds;
import com.eldanex.modules.widget.TitleView;
import com.eldanex.modules.widget.ViewIds;

/**
 * Activity基类的Helper，
 * 
 * 实现Activity中定义界面等相同动作。集成Activity主要是作为实现App主题的按钮、标题等动作，
 * 同时对Activity还增加了手势滑动的能力。集成自该类的Activity所希望获得的行为全部放在该类中，可以在这里方便的调用。
 * 
 */
public final class ActivityHelper
{
	/** 父控件 */
	private Activity activity;

	/** 标题 */
	private TextView titleText;

	/** titleView */
	TitleView titleView;

	/** 滑动支持 */
	private SlideHelper slideHelper;

	/** 是否滑动 */
	private boolean slideEnabled = true;

	/** 左按钮 */
	private ImageButton leftButton;

	/** 右按钮 */
	private ImageButton rightButton;

	/** 是否开始Activity */
	private boolean started = false;

	/** 是否有标题 */
	private boolean titleEnabled = true;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            父对象
	 * @param titleEnabled
	 *            是否显示标题
	 * @param slideEnabled
	 *            是否打开滑动
	 */
	public ActivityHelper(Activity activity, boolean titleEnabled, boolean slideEnabled)
	{
		this.activity = activity;
		this.titleEnabled = titleEnabled;
		this.slideEnabled = slideEnabled;

		// slideHelper is only created when sliding is enabled, and every later use is guarded by
		// the same flag, so it is never touched while null.
		if (this.slideEnabled)
		{
			slideHelper = new SlideHelper(activity);
		}
	}

	/**
	 * 查找父对象内子控件
	 * 
	 * @param resId
	 *            控件ID
	 * @return 找到的控件对象
	 */
	private View findView(int resId)
	{
		return this.activity.findViewById(resId);
	}

	/**
	 * 初始化界面
	 */
	final void handleCreate()
	{
		Logger.debug(this.activity.getClass().getSimpleName(), "onCreate BaseActivityHelper");

		// 添加到Activity容器中
		ActivityStack.addActivity(activity);

		// requestWindowFeature has to run before the content view is set, which is why it happens
		// here in create while the matching setFeatureInt waits for initViews.
		if (titleEnabled)
		{
			// 设置标题
			activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}

		// 是否支持滑动
		if (this.slideEnabled)
		{
			slideHelper.initSlide();
		}
	}

	/**
	 * 初始化View
	 */
	final void initViews()
	{
		if (titleEnabled)
		{
			// Installs the title bar layout into the custom title area; the lookups below then
			// find the bar's views through the activity's window.
			activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.titleBar);

			titleView = (TitleView) findView(ViewIds.titleView);
			leftButton = (ImageButton) findView(ViewIds.leftButton);
			rightButton = (ImageButton) findView(ViewIds.rightButton);
			titleText = (TextView) findView(ViewIds.titleText);
		}
	}

	/**
	 * 显示标题
	 * 
	 * @param titleId
	 *            标题字符ID
	 */
	final void setTitle(int titleId)
	{
		if (titleText != null)
		{
			titleText.setText(titleId);
		}
	}

	/**
	 * 显示标题
	 * 
	 * @param title
	 *            标题字符串
	 */
	final void setTitle(CharSequence title)
	{
		if (titleText != null)
		{
			titleText.setText(title);
		}
	}

	/**
	 * 隐藏左侧按钮
	 */
	final void hideLeftButton()
	{
		if (leftButton != null)
		{

			leftButton.setVisibility(View.GONE);
		}
	}


	/**
	 * 显示右侧按钮并设置其图标
	 * 
	 * @param id
	 *            右侧按钮图标ID
	 * 
	 * @return 返回界面右侧按钮对象
	 */
	final ImageButton showRightButton(int id)
	{
		// Returns null when the title bar is disabled or not yet bound by initViews, so callers
		// must check the result.
		if (rightButton != null)
		{

			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(id);
			return rightButton;
		}
		return null;
	}

	/**
	 * 界面开始
	 */
	final void markStarted()
	{
		started = true;
	}

	/**
	 * 恢复界面
	 */
	final void handleResume()
	{
		Logger.debug(this.activity.getClass().getSimpleName(), "onResume BaseActivityHelper");

		if (slideEnabled)
		{
			// 添加滑动View
			slideHelper.attachSlide();
		}
	}

	/**
	 * 暂停界面
	 */
	final void handlePause()
	{
		Logger.debug(this.activity.getClass().getSimpleName(), "onPause BaseActivityHelper");

		ToastUtils.cancel();
	}

	/**
	 * 停止界面
	 */
	final void markStopped()
	{
		started = false;
	}

	/**
	 * 界面摧毁
	 */
	final void handleDestroy()
	{
		Logger.debug(this.activity.getClass().getSimpleName(), "onDestroy BaseActivityHelper");

		// Pairs with the add in handleCreate, so the stack holds only activities that have not yet
		// been destroyed.
		ActivityStack.removeActivity(activity);
	}

	/**
	 * 执行界面退除动画
	 */
	final void handleFinish()
	{
		if (this.slideEnabled)
		{
			slideHelper.playExitAnimation();
		}
	}

	/**
	 * 判断Activity是否已经启动
	 * 
	 * @return true表示已经启动，false表示未启动
	 */
	final boolean isStarted()
	{
		return started;
	}
}
