/*
 * Hosts the room chat page in a BaseWebView and carries its JavaScript traffic. The constructor
 * loads the page from WebPackManager, enables JavaScript and registers JsBridge as guagua.
 * callJavascript then pushes script into the page and counts messages, wrapping private ones as
 * window.guagua.onCallBack calls so the page hands them back to JsBridge. While attached, the
 * panel also listens for a login broadcast.
 */
package com.eldanex.guagua.ui.room;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.guagua.widget.BaseWebView;
import com.eldanex.guagua.widget.UserMenuPopup;
import com.eldanex.modules.util.Logger;

public final class MessagePanel extends FrameLayout implements
		ViewTreeObserver.OnPreDrawListener {
	private RoomPageClient webViewClient;
	public BaseWebView webView;

	public boolean ready = false;
	public static boolean panelShown = false;
	public int publicMessageCount = 0;
	public int privateMessageCount = 0;

	private int originalHeight = -1;

	/**
	 * 接收用户登录成功的广播
	 */
	private BroadcastReceiver loginReceiver;

	@Override
	protected void onAttachedToWindow() {
		// A new receiver is registered on each attach and unregistered in onDetachedFromWindow, so
		// attaches and detaches must stay paired.
		loginReceiver = new LoginSuccessReceiver(this);
		context.registerReceiver(loginReceiver, new IntentFilter(
				"com.eldanex.action.LOGINSECCESS"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		context.unregisterReceiver(loginReceiver);
		super.onDetachedFromWindow();
	}

	int type;
	RoomActivity activity;
	/**
	 * 记录最后一次点击的坐标位置
	 */
	public int[] lastTouchPosition = new int[2];

	/**
	 * Made on the constructing thread, which for a view is the UI thread. JsBridge posts through
	 * it because JavaScript interface calls arrive on a WebView background thread.
	 */
	Handler handler = new Handler();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastTouchPosition[0] = (int) ev.getRawX();
			lastTouchPosition[1] = (int) ev.getRawY();
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	Context context;

	public MessagePanel(Context context, int type) {
		super(context);
		activity = (RoomActivity) context;
		this.type = type;
		this.context = context;
		Logger.debug("MessageFragment", "onCreateView");
		webView = new BaseWebView(getContext());
		webView.setHorizontalScrollBarEnabled(false);
		webViewClient = new RoomPageClient(this);
		
		messageFormatter = new UserMenuPopup(getContext());
		
		webView.getViewTreeObserver().addOnPreDrawListener(this);
		addView(webView);
		String url = WebPackManager.getWebPath();
		webView.requestFocusFromTouch();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.setWebViewClient(webViewClient);
		webView.addJavascriptInterface(new JsBridge(this), "guagua");
		webView.loadUrl(url);
	}

	/**
	 * 用户信息菜单
	 */
	UserMenuPopup messageFormatter;

	/**
	 * Runs before the first draw and sets the web view's bottom margin to the activity message
	 * view's offset height. It then removes itself so it fires only once. Returning false cancels
	 * this frame so the next one uses the new layout.
	 */
	@Override
	public boolean onPreDraw() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView
				.getLayoutParams();
		int bottom = activity.messageView.getOffHeight();
		if (originalHeight < 0) {
			originalHeight = webView.getHeight();
		}
		layoutParams.setMargins(0, 0, 0, bottom);
		webView.setLayoutParams(layoutParams);
		webView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}

	long lastUpdateTime;

	public final void callJavascript(String text, boolean isPrivate) {
		String js = "javascript:";
		if (isPrivate) {
			// For text "true" this builds javascript:window.guagua.onCallBack(true,true), which
			// the page runs and which reaches JsBridge.onCallBack.
			js = js + "window.guagua.onCallBack(" + text + "," + isPrivate
					+ ")";
		} else {
			js = js + text;
		}
		if (webView != null) {
			Logger.info("chatPanelView", js);

			webView.loadUrl(js);
			
			if (isPrivate) {
				privateMessageCount++;
			} else {
				publicMessageCount++;
			}

		}

		if (isPrivate) {

			RoomManager.getInstance().userCount++;
			Logger.debug("MessageFragment", js);
		}
	}

	@SuppressLint("NewApi")
	public final void resetPosition() {
		// Content height is scaled to on-screen pixels. With a 900 px tall view the threshold is
		// 600, so 700 px of content scrolls to 850 and 500 px scrolls back to the top.
		int height = (int) (webView.getContentHeight() * webView.getScaleY());
		if (height > webView.getHeight() * 2 / 3) {
			webView.setScrollY(height+150);
		} else {
			webView.setScrollY(0);
		}
	}

	public final void clearChat2() {
		if (webView != null) {
			webView.loadUrl("javascript:clearChat()");
		}
	}
}
