/*
 * Builds the content views a floating dialog can show: a grid or header list of promoters, an
 * image view of the first promoter, or a WebView. The WebView handles every link itself, so no
 * link ever loads; URLs that UgapJsResolver recognises are passed to it along with the context.
 * When a page finishes loading in an enabled view, the device id and MAC address are sent to the
 * page's JavaScript as a JSON object. The context given to the constructor is the one every
 * created view and resolver call uses.
 */
package com.umeng.newxp.view.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.common.ufp.DeviceInfo;
import com.umeng.common.ufp.Log;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExHeader;
import com.umeng.newxp.view.templates.GridTemplate;
import com.umeng.newxp.view.templates.GridTemplateConfig;
import com.umeng.newxp.view.templates.HeaderListTemplate;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatContentFactory {
	FloatDialogConfig config;
	Context context;
	Dialog dialog;// the parent dialog who owns the view
	Boolean shown = false;
	boolean initialized = false;
	final static String TAG = FloatContentFactory.class.getName();

	public FloatContentFactory(FloatDialogConfig config, Context context,
			Dialog dialog) {
		this.config = config;
		this.context = context;
		this.dialog = dialog;
	}


	/**
	 * configure the webview settings and its clients
	 */
	@SuppressLint({ "ValidFragment", "SetJavaScriptEnabled", "JavascriptInterface" })
	private void configureWebView(WebView webView) {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		// Cached resources are used even when they are stale, and the network is used only when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(true);
		// With the wide viewport turned on, a scale of 1 makes the page open at the smallest zoom
		// instead of the default scale.
		webView.setInitialScale(1);

		webView.setWebChromeClient(new WebChromeClient() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onJsAlert(WebView view, final String url,
					String message, final JsResult result) {
				Log.debug(TAG, "js alert" + message + ",url=" + url + ",result="
						+ result+","+view);
				// Because the alert is confirmed at once and true is returned, no alert dialog
				// appears and the message goes only to the debug log.
				result.confirm();
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				// A disabled view receives no device info.
				if (view.isEnabled()) {
					Log.debug(TAG, "page finished: url=" + url
							+ ",sending device-info to js");
					sendDeviceInfo(view); // send device-info to js

				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps the WebView from navigating on its own. If
				// resolving fails, the error is logged and the click is dropped.
				try {
					JSONObject uriJson = UgapJsResolver.isUgapUrl(url);
					if (uriJson != null)
						UgapJsResolver.resolve(uriJson, context);
				} catch (Exception e) {
					Log.debug(TAG, "fault url=" + url, e);
				}
				return true;
			}
		});
	}

	/**
	 * A key is added only when its value is non-empty, so a device with neither value produces {}.
	 */
	private JSONObject buildDeviceInfo() throws JSONException {
		JSONObject deviceInfoMap = new JSONObject();

		// ---------------------DID(Device ID)---------------------//
		final String androidIdKey = "device_id";
		String androidId = DeviceInfo.getDeviceId(context);
		if (!TextUtils.isEmpty(androidId))
			deviceInfoMap.put(androidIdKey, androidId);
		// ---------------------Mac Info---------------------//
		final String macKey = "mc";
		String mac = DeviceInfo.getMac(context);
		if (!TextUtils.isEmpty(mac))
			deviceInfoMap.put(macKey, mac);
		return deviceInfoMap;
	}

	private void sendDeviceInfo(WebView webView) {
		JSONObject deviceInfoMap = null;
		try {
			deviceInfoMap = buildDeviceInfo();
		} catch (JSONException ignored) {

		}
		Log.debug(TAG, "send device info " + deviceInfoMap.toString());
		// The JSON object is placed in the call as a literal argument, for example
		// javascript:uGap.setDeviceInfo({"device_id":"…","mc":"…"}).
		webView.loadUrl("javascript:uGap.setDeviceInfo(" + deviceInfoMap + ")");
	}

	@SuppressWarnings("deprecation")
	protected View createGridView(List<Promoter> promoters,
			ExchangeDataService dataService) {

		// The grid uses a default GridTemplateConfig, and only the template's contentView is
		// returned.
		GridTemplateConfig gridTemplateConfig = new GridTemplateConfig();
		GridTemplate gt = new GridTemplate(promoters, dataService, context,
				gridTemplateConfig);

		return gt.contentView;

	}
	
	protected View createTemplateView(List<Promoter> promoters,
			ExchangeDataService dataService,ExHeader header) {
		
		// The header is passed to the template as given, and only the template's contentView is
		// returned.
		HeaderListTemplate temp=	new HeaderListTemplate(context, dataService,promoters,header);
		
		return temp.contentView;

	}

	protected WebView createWebView() {
		WebView webView = new WebView(context);

		configureWebView(webView);

		return webView;
	}

	/**
	 * create image view which shows the image of the first promoter.
	 */
	protected FImageView createImageView(List<Promoter> data, ExchangeDataService dataService) {

		FImageView imageView = new FImageView(context) {
			@Override
			protected Promoter getCurrentSlotData(int slotId) {
				return super.getCurrentSlotData(slotId);
			}

		};
		// Only the first promoter is used; a null or empty list passes null to setPromoter.
		Promoter currentSlot = data != null && data.size() != 0 ? data.get(0) : null;
		boolean setOk = imageView.setPromoter(dataService, currentSlot,
				new FImageView.OnDataChangeListener() {
					@Override
					public void onSlotDataChange(int slotId, Promoter slot) {
					}
				});
		// A false result from setPromoter only logs a warning and the view is still returned. When
		// currentSlot is null, the message notes that the promoter may have been removed by the
		// installed-app filter; otherwise it shows the promoter's img.
		if (!setOk)
			Log.warn(ExchangeConstants.LOG_TAG,
					"float-window use FImageView style.but set no match promoter.[promoter"
							+ (currentSlot == null ? " is null(may be promoter has filtered by installed-filter.)"
									: ".img =" + currentSlot.img)
							+ "]");
		return imageView;

	}
}
