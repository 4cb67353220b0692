/*
 * Turns command URLs into a WebCmdData and dispatches it to the registered WebCmdCallback. A URL
 * is a prefix, then a code, then semicolon-separated key:value pairs. handleUrl parses the whole
 * URL first, then switches on the code and reads the parameter keys that code uses. The callback
 * is the only state, so until it is set, commands are recognised but dropped.
 */
package com.eldanex.modules.d;

import android.text.TextUtils;
import android.util.SparseArray;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

import java.net.URLDecoder;

public final class WebCmdHandler {
	/**
	 * Returns true whenever the URL parses as a command, even with no callback or an unhandled
	 * code, so the caller stops the WebView from loading it.
	 */
	public final boolean handleUrl(String url) {
		WebCmdData webCmdData = null;
		if (url != null) {
			int urlLen = url.length();
			if (url.startsWith("guagua://guagua::") && urlLen > 17) {
				int cIndex = -1, pIndex = -1;
				String codeString = null;
				String paramString = null;

				String content = url.substring(17);
				cIndex = content.indexOf("::");
				// A separator at index 0 has no code before it, so the whole remainder becomes the
				// code string. For 8::21:4 the code is 8 and the params are 21:4.
				if (cIndex > 0) {
					int codeStartIndex = 0;
					codeString = content.substring(codeStartIndex, cIndex);
					pIndex = cIndex + 2;

					paramString = content.substring(pIndex);
				} else {
					int codeStartIndex = 0;
					codeString = content.substring(codeStartIndex,
							content.length());
				}

				// A result of -1 is treated as not a number, so such a URL is not a command.
				int code = DisplayUtil.parseInt(codeString);
				if (code != -1) {
					SparseArray<String> array = new SparseArray<String>();
					String[] paramParts = null;

					if (!TextUtils.isEmpty(paramString)
							&& (paramParts = paramString.split(";")) != null) {
						
						String[] strArg;
						int len = paramParts.length;
						for (int index = 0; index < len; ++index) {
							if (!TextUtils.isEmpty(paramParts[index])) {
								String str = paramParts[index];
								// Only the text between the first and second colon is kept as the
								// value; pieces with no colon or a non-numeric key are dropped.
								strArg = str.split(":");
								int key = DisplayUtil.parseInt(strArg[0]);
								if (key != -1 && strArg.length > 1) {
									String value = null;
									switch (key) {
									// Values for these keys arrive URL-encoded and are decoded
									// with the platform default charset.
									case 3:
									case 11:
									case 12:
									case 9:
										value = URLDecoder.decode(strArg[1]);
										break;
									default:
										value = strArg[1];
									}
									array.append(key, value);
								}
							}
						}
					}

					webCmdData = new WebCmdData();
					webCmdData.code = code;
					webCmdData.params = array;
				}
			}
		}

		boolean result = false;
		if (webCmdData != null) {
			result = true;
			if (this.callback != null) {
				String orderId;
				String money;
				String signId;
				String shopId;
				int key;
				switch (webCmdData.code) {
				case 1:
					orderId = webCmdData.params.get(1);
					money = webCmdData.params.get(11);
					signId = webCmdData.params.get(12);
					shopId = webCmdData.params.get(18);

					this.callback.onPayPlugin(orderId, money, signId, shopId);
					break;
				case 2:
					orderId = webCmdData.params.get(3);
					key = DisplayUtil.parseInt(webCmdData.params.get(10));
					shopId = webCmdData.params.get(18);
					// Parameter 10 equal to 1 selects the flagged recharge; any other value, or
					// none, goes to onRecharge.
					if (key == 1) {
						this.callback.onRechargeWithFlag(orderId, shopId);
					} else {
						this.callback.onRecharge(orderId, shopId);
					}
					break;
				case 3:
					orderId = webCmdData.params.get(4);
					money = webCmdData.params.get(9);
					signId = webCmdData.params.get(5);
					shopId = webCmdData.params.get(6);

					this.callback.onCallback(orderId, money);
					break;
				case 5:
					orderId = webCmdData.params.get(4);
					money = webCmdData.params.get(13);
					signId = webCmdData.params.get(14);
					shopId = webCmdData.params.get(18);
					String shareContent = webCmdData.params.get(20);
					this.callback.onShare(money, shopId, shareContent);
					break;
				case 6:
					this.callback.onOpenLink(webCmdData.params.get(16),
							webCmdData.params.get(15));
					break;
				case 7:
					
					orderId = webCmdData.params.get(19);
					money = webCmdData.params.get(20);
					String loadends = webCmdData.params.get(17);
					String loadCount = webCmdData.params.get(13);
					Logger.info("WebCmdHandler", "支付宝插件充值");
					WebCmdCallback wCallback = this.callback;
					break;
				case 8:
					// Parameter 21 selects the sub-command. For 21:4, the trace above ends in
					// onFinish; values not listed do nothing.
					key = DisplayUtil.parseInt(webCmdData.params.get(21));
					switch (key) {
					case 1:
						this.callback.onRefresh();
						break;
					case 2:
						this.callback.onReload();
						break;
					case 3:
						this.callback.onShare(null, null, null);
						break;
					case 4:
						this.callback.onFinish();
						break;
					case 5:
						key = DisplayUtil.parseInt(webCmdData.params.get(18));
						this.callback.onSelectTab(key);
						break;
					case 6:
						this.callback.onRefreshAll();
						break;
					case 7:
						this.callback.onClose();
						break;
					default:
						break;
					}
					break;
				case 9:
					key = DisplayUtil.parseInt(webCmdData.params.get(21));
					if (key == 2) {
						this.callback.onReload();
					}
					break;
				case 10:
					key = DisplayUtil.parseInt(webCmdData.params.get(22));
					String el = webCmdData.params.get(23);
					// An empty or missing key 23 is skipped; otherwise it is decoded here, because
					// 23 is not among the keys decoded while parsing.
					if (!TextUtils.isEmpty(el)) {
						el = URLDecoder.decode(el);
						this.callback.onSetValue(key, el);
					}
					break;
				case 4:
				default:
					break;
				}
			}
		}
		return result;
	}

	private WebCmdCallback callback;

	public final void setWebCmdHandler(final WebCmdCallback callback) {
		this.callback = callback;
	}
}
