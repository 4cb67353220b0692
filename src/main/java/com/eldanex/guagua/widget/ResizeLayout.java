/*
 * Root layout of a room screen that filters touches before its children see them and reports size
 * changes to a listener. On the first dispatched event it looks up the message list, the speak
 * controls and the content pager, and, when hosted in RoomActivity, that activity's side menu
 * dialog. New pointer and finger-down events may then be consumed while speech input is busy or a
 * panel is open. A tap outside the message list can fade it out, and a tap outside the content
 * pager closes the dialog if it is showing. Any exception is logged and the event falls through to
 * normal dispatch.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public class ResizeLayout extends RelativeLayout {

	private OnSizeChangeListener resizeListener;
	private boolean initialized = false;
	MessageView messageView;
	private Button speakButton;
	private View cancelVoiceView;
	private ViewGroup contentViewPager;
	private RequestSongDialog speakController;
	private ViewGroup speakContent;
	private AlphaAnimation fadeOutAnimation;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context) {
		super(context);
	}

	/**
	 * Compares the pointer's event coordinates with the view's on-screen rectangle, shifted up by
	 * the top of the visible window frame. The checks are strict, so a point exactly on an edge
	 * counts as outside.
	 */
	private boolean isTouchOutside(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		Rect outRect = new Rect();
		getWindowVisibleDisplayFrame(outRect);

		int statusBarHeight = outRect.top;
		int viewX = location[0];
		int viewY = location[1] - statusBarHeight;
		int viewMaxX = viewX + view.getWidth();
		int viewMaxY = viewY + view.getHeight();
		int fingerIndex = event.getActionIndex();
		return !(event.getX(fingerIndex) > viewX && event.getX(fingerIndex) < viewMaxX && event.getY(fingerIndex) > viewY && event
				.getY(fingerIndex) < viewMaxY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// The lookups run once, on the first touch event, and the cached references are reused
			// after that.
			if (!initialized) {
				messageView = (MessageView) findViewById(R.id.messageView);
				speakContent = (ViewGroup) findViewById(R.id.layout_speak_content);
				speakButton = (Button) findViewById(R.id.speak_btn);
				cancelVoiceView = findViewById(R.id.cancel_voice_iv);
				contentViewPager = (ViewGroup) findViewById(R.id.contentViewPager);

				if (this.getContext() instanceof RoomActivity) {
					RoomActivity activity = (RoomActivity) this.getContext();
					speakController = activity.sideMenuView;
				}
				initialized = true;
			}

			// ACTION_MASK strips the pointer index, so ACTION_POINTER_DOWN is recognised for any
			// extra finger.
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:

					// 识别中吧，说话按钮点击不生效啊。。
					if (messageView != null && messageView.faceTypeLocked && isTouchOutside((Button) findViewById(R.id.speak_btn), ev)) {
						return true;
					}

					// An extra finger is consumed while the dialog is showing.
					if (speakController.isShowing()) {
						return true;
					}
					break;
				case MotionEvent.ACTION_DOWN:
					// 点击了说话键盘面积之外，无效
					if (speakContent.getVisibility() == View.VISIBLE && isTouchOutside(speakButton, ev) && isTouchOutside(cancelVoiceView, ev)) {
						return true;
					}

					// Consumes every new touch while the speak button's label contains this fixed
					// text.
					if (speakButton.getText().toString().contains("正在识别")) {
						return true;
					}

					RoomTabBar tabBar = (RoomTabBar) findViewById(R.id.roomTabBar);
					// 点击消息列表和标签栏之外时淡出消息列表
					if (messageView != null && messageView.getVisibility() == View.VISIBLE && isTouchOutside(messageView, ev)) {
						// The fade runs only when the tab bar's selected index is above 1 and the
						// touch is also outside the tab bar; the event itself still continues
						// down.
						if (tabBar != null && tabBar.getSelectedIndex() > 1 && isTouchOutside(tabBar, ev)) {
							// The animation is built once and reused; its end listener receives
							// this layout.
							if (fadeOutAnimation == null) {
								fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
								fadeOutAnimation.setDuration(500);
								fadeOutAnimation.setAnimationListener(new HideOnAnimationEnd(ResizeLayout.this));

							}
							messageView.startAnimation(fadeOutAnimation);
						}
					}

					// 点击了会话区域面积之外，不向下传递
					if (isTouchOutside(contentViewPager, ev) && speakController.isShowing()) {
						// The touch that closes the dialog is consumed, so it does not also reach
						// a child.
						speakController.dismiss();
						return true;
					}
					break;
			}

		} catch (Exception e) {
			Logger.error(e);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			// The listener gets only the new and old heights, for example 1200 and 1800 when the
			// height shrinks.
			resizeListener.onSizeChanged(h, oldh);
		}
	}

	public void setOnResizeListener(OnSizeChangeListener listener) {
		resizeListener = listener;
	}

}
