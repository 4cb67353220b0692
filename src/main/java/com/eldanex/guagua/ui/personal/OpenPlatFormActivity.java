/*
 * Runs a third-party login page in a WebView and turns the browser cookie into a login result.
 * onCreate clears cookies, turns off caching, turns on JavaScript and loads the "url" extra. Each
 * time the page navigates, and when the left button is pressed, the cookie for the current url is
 * checked for "login.authToken". If that is found, returnLoginResult parses the cookie into a
 * LoginCookieInfo and returns it with RESULT_OK. It then finishes, and finish wipes all cookies so
 * the session does not stay in the shared cookie store.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.widget.GGWebView;
import com.eldanex.ydzbyyqp.R;

public class OpenPlatFormActivity extends PersonBaseActivity {
	GGWebView webContainer;
	WebView webView;
	/**
	 * The last url the page navigated to; onLeftBtnClick reads the cookie for this url.
	 */
	String url;

	@Override
	public void finish() {
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		super.finish();
	}

	private static LoginCookieInfo parseLoginCookie(String cookie) {

		LoginCookieInfo loginCookieInfo = new LoginCookieInfo();

		String[] results = cookie.split(";");
		for (int i = 0; i < results.length; i++) {
			String key = results[i].substring(0, results[i].indexOf("="));
			if (key.contains("login.client")) {
				loginCookieInfo.client = results[i].substring(results[i]
						.indexOf("=") + 1);
			} else if (key.contains("login.authToken")) {
				loginCookieInfo.authToken = results[i].substring(results[i]
						.indexOf("=") + 1);
			} else if (key.contains("guagua.authToken.login")) {
				loginCookieInfo.guaguaAuthToken = results[i]
						.substring(results[i].indexOf("=") + 1);
			}
		}
		// Keeps the authToken from its last "==" to the end. If that tail is "==|x|y", splitting
		// on '|' gives ["==", "x", "y"], so meck is "x" and the encoded name is "y".
		String m = loginCookieInfo.authToken.substring(loginCookieInfo.authToken
				.lastIndexOf("=="));

		loginCookieInfo.meck = m.split("\\|")[1];
		String encodeName = m.split("\\|")[2];

		// 解码 %XX 和 %uXXXX 形式的转义字符
		StringBuffer decodedFilename = new StringBuffer();
		decodedFilename.ensureCapacity(encodeName.length());
		// Decodes %XX and %uXXXX escapes by hand. Trace for "a%41%u0042": the plain "a" is copied,
		// then "41" is read as hex 0x41, giving 'A' (i=4). Next "0042" gives 'B' (i=10), and i
		// equals the length, so the loop ends with "aAB". An escape cut short at the end makes
		// substring throw.
		for (int i = 0; i < encodeName.length();) {
			int newPos = encodeName.indexOf("%", i);

			if (newPos == i) {
				if (encodeName.charAt(newPos + 1) == 'u') {
					decodedFilename.append((char) Integer.parseInt(
							encodeName.substring(newPos + 2, newPos + 6), 16));
					i = newPos + 6;
				} else {
					decodedFilename.append((char) Integer.parseInt(
							encodeName.substring(newPos + 1, newPos + 3), 16));
					i = newPos + 3;
				}
			} else if (newPos == -1) {
				decodedFilename.append(encodeName.substring(i));
				break;
			} else {
				decodedFilename.append(encodeName.substring(i, newPos));
				i = newPos;
			}
		}
		loginCookieInfo.name = decodedFilename.toString();
		return loginCookieInfo;
	}

	/**
	 * 启动时指定的标题，未指定时为null
	 */
	final String getTopTitle() {
		// A missing title extra reads as 0, and then the method returns null.
		int titleResId = getIntent().getIntExtra("title", 0);
		return titleResId != 0 ? getString(titleResId) : null;
	}

	static String getCookie2(String url) {
		// CookieManager returns null when it holds no cookie for the url, so callers check for
		// null.
		CookieManager cookieManager = CookieManager.getInstance();
		return cookieManager.getCookie(url);
	}

	public final void returnLoginResult(String cookie) {
		Intent data = new Intent();
		// Parsing runs here, so a cookie that cannot be parsed throws before any result is set.
		data.putExtra("cookie", parseLoginCookie(cookie));
		// The caller's "logintype" is sent back unchanged, defaulting to 0.
		data.putExtra("logintype", getIntent().getIntExtra("logintype", 0));
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_openplatform);
		url = getIntent().getStringExtra("url");
		int titleResId = getIntent().getIntExtra("title", 0);
		setTitle(titleResId);
		webContainer = (GGWebView) findViewById(R.id.ggwebview);
		webView = webContainer.getWebView();
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT > 11) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setWebViewClient(new OpenPlatformWebViewClient());
		webView.setWebChromeClient(new OpenPlatformChromeClient());
		// Clearing cookies before loading stops a login.authToken left from an earlier session
		// from ending the page on its first navigation.
		CookieUtils.clearCookies();
		webView.loadUrl(url);

	}

	private class OpenPlatformWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showLoading(true);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Recorded before the check so the left button later looks at the page the user is on.
			OpenPlatFormActivity.this.url = url;
			String cookie = getCookie2(url);
			boolean isLogin = cookie != null && cookie.contains("login.authToken");
			if (isLogin) {
				returnLoginResult(cookie);
			}
			// The default result is returned even after returnLoginResult has already called
			// finish.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoading();
		}
	}

	private class OpenPlatformChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The web page's title replaces the screen title only when no title resource was
			// passed in.
			if (getTopTitle() == null || getTopTitle().length() < 0) {
				setTitle(title);
			}
		}

	}

	@Override
	public void onLeftBtnClick(View view) {
		// Leaving after a login that has already happened still returns the result; otherwise the
		// base class hides the loading dialog and handles the button as usual.
		String cookie = getCookie2(url);
		boolean isLogin = cookie != null && cookie.contains("login.authToken");
		if (isLogin) {
			returnLoginResult(cookie);
		} else
			super.onLeftBtnClick(view);
	}
}
