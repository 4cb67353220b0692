/*
 * Receives calls from the chat page's JavaScript under the name guagua. A result of "true" for a
 * private message is posted to the UI thread to raise the private-tab tip.
 */
package com.eldanex.guagua.ui.room;

import android.webkit.JavascriptInterface;

import com.eldanex.modules.util.Logger;

/**
 * javascript交互接口
 */
public final class JsBridge {

	final MessagePanel panel;

	public JsBridge(MessagePanel panel) {
		this.panel = panel;
	}

	@JavascriptInterface
	public void onCallBack(String result, boolean isPrivate) {
		boolean flag = Boolean.parseBoolean(result);
		Logger.debug("MessageFragment", "onCallBack flag:" + flag + " isPrivate:"
				+ isPrivate + " result:" + result);
		if (flag && isPrivate) {
			panel.handler.post(new ShowTabRunnable(this));
		}
	}

}
