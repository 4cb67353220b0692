package com.eldanex.modules.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.eldanex.modules.util.ToastUtils;

/**
 * App内Activity父类
 * 
 * 该类继承自Activity，实现一整套统一的 App 内 Activity 的方法。 构造 Activity 界面为左中右三块区域，左按钮、标题、右按钮，如下所示：
 * 
 * <pre>
 * <p>                       -------------------------------
 * <p>  (leftbutton)         | (title)          | (rightbutton)
 * <p>                       -------------------------------
 * <p>  (content)
 * <p>                       -------------------------------
 * <P>
 * 
 * all child activity must do below
 * <ul>
 * <li>call setContentView in onCreate method
 * <li>(optional)override onLeftBtnClick for the left button's action
 * <li>(optional)override onRightBtnClick for the right button's action
 * </ul>
 * 
 */
public abstract class BaseActivity extends Activity
{

	/**
	 * 判断是否支持滑动手势。
	 * 
	 * @return 子类重写，用来决定是否使用滑动手势。
	 */
	protected boolean isSlideEnabled()
	{
		return true;
	}

	/**
	 * 判断是否显示标题栏。
	 * 
	 * @return 子类重写，返回false时不使用标题栏。
	 */
	protected boolean isTitleVisible()
	{
		return true;
	}

	/**
	 * 显示右侧按钮并设置其图标
	 * 
	 * @param id
	 *            右侧按钮图标ID
	 * 
	 * @return 返回界面右侧按钮对象
	 */
	protected final ImageButton showRightButton(int id)
	{
		// Returns null when the title bar is disabled or setContentView has not been called yet.
		return helper.showRightButton(id);
	}

	/**
	 * 隐藏左侧按钮
	 */
	protected final void hideLeftButton()
	{
		helper.hideLeftButton();
	}


	/**
	 * 左侧按钮点击动作
	 * 
	 * @param v
	 */
	public void onLeftBtnClick(View v)
	{
		// Closes only this activity; subclasses override it to handle the title bar's left button
		// and the back key.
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
	 * 用于处理滑动手势的Helper。
	 */
	private ActivityHelper helper;

	/**
	 * 显示标题文字
	 * 
	 * @param id
	 */
	@Override
	public void setTitle(int id)
	{
		helper.setTitle(id);
	}

	/**
	 * 显示标题文字
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		helper.setTitle(title);
	}

	/**
	 * 使用ToastUtils显示字符。
	 * 
	 * 防止在限制Activity可见性时，防止当Activity在后台时弹出Toast的方法。
	 * 
	 * @param id
	 *            要显示的字符的ID
	 */
	protected void showToastResId(int id)
	{
		// The check on this is always true; only the started flag decides whether the toast shows.
		if (helper.isStarted() && this != null)
		{
			ToastUtils.show(this, this.getText(id));
		}
	}

	/**
	 * 使用ToastUtils显示字符。
	 * 
	 * 防止在限制Activity可见性时，防止当Activity在后台时弹出Toast的方法。
	 * 
	 * @param message
	 *            要显示的字符串
	 */
	public void showToast(String message)
	{
		// Toasts are dropped between onStop and the next onStart, so nothing pops up while the
		// activity is in the background.
		if (helper.isStarted())
		{
			ToastUtils.show(this, message);
		}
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
		// Title views are looked up only after the content is set, so title and button calls made
		// before this do nothing.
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 从子类中决定是否支持滑动
		helper = new ActivityHelper(this, isTitleVisible(), isSlideEnabled());
		// Requests the custom title feature, so setContentView must come after super.onCreate.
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
		// The exit transition must be set right after super.finish() to take effect.
		helper.handleFinish();
	}

	@Override
	public void onBackPressed()
	{
		// Back follows whatever onLeftBtnClick does, so overriding it also changes the back key.
		onLeftBtnClick(null);
	}
}
