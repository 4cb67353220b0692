/*
 * Hosts a web page in a WebView, with the URL passed through the fragment's arguments.
 * onCreateView reads that URL, configures the WebView and registers receivers for the login and
 * logout broadcasts. onResume calls refresh, which reloads the page through openUrl each time the
 * fragment resumes. Before loading, openUrl syncs login cookies if a user is logged in and
 * otherwise clears every cookie. onDestroy clears the cookies again and unregisters both
 * receivers.
 */
package com.eldanex.guagua.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.CookieUtils;
import com.eldanex.guagua.widget.GGWebView;
import com.eldanex.guagua.widget.NoNetView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.d.WebCmdCallback;
import com.eldanex.ydzbyyqp.R;

public class HomeFragmentWeb extends HomeBaseFragment {

    /**
     * Built with the application context rather than the hosting activity.
     */
    WebCmdCallback helper = new NavigationBridge(GlobalConfig.appContext);
    // --------------- controllers
    GGWebView webContainer;
    WebView webView;
    String url;
    Activity activity;
    NoNetView noNetView;

    private LoginActionReceiver loginReceiver;
    private LogoutActionReceiver logoutReceiver;

    /**
     * The URL is stored in the arguments bundle under the key "url" and read back in onCreateView.
     */
    public static final HomeFragmentWeb newInstance(String url) {
        HomeFragmentWeb fragment = new HomeFragmentWeb();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    // ------------------------- 对外方法

    @Override
    public final void refresh() {
        // Any exception thrown by openUrl is dropped, so a failed reload never propagates out of
        // onResume.
        try {
            openUrl(url);
        } catch (Exception e) {
        }

    }

    /** 打开页面 */
    public final void openUrl(String url) {
        // 如果页面不在activity中、没有网络或者URL为空，直接返回，否则直接加载;
        if (activity == null || !DisplayUtil.isNetworkAvailable((Context) activity) || TextUtils.isEmpty(url))
            return;
        // Cookies are set or cleared before loadUrl so that the request carries the current login
        // state. CookieManager is shared across the app, so clearing it affects every WebView in
        // the process.
        if (AccountHelper.isLoggedIn()) {
            CookieUtils.syncLoginCookies(activity, url);
        } else {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // 载入URL
        webView.loadUrl(url);
    }

    // ------------------------- 生命周期方法
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.activity_openplatform, null);
        // 注册广播接受登录登出的广播
        IntentFilter filter = new IntentFilter("com.eldanex.action.LOGINSECCESS");
        // Registered once per fragment instance and unregistered only in onDestroy, so both receivers
        // stay paired with that single unregister.
        if (loginReceiver == null) {
            loginReceiver = new LoginActionReceiver(this, (byte) 0);
            getActivity().registerReceiver(loginReceiver, filter);
        }

        IntentFilter filter1 = new IntentFilter("com.eldanex.action.LOGOUTSECCESS");
        if (logoutReceiver == null) {
            logoutReceiver = new LogoutActionReceiver(this, (byte) 0);
            getActivity().registerReceiver(logoutReceiver, filter1);
        }
        // 初始化参数
        this.activity = getActivity();
        this.url = getArguments().getString("url");
        // 初始化控件
        this.webContainer = (GGWebView) content.findViewById(R.id.ggwebview);
        this.noNetView = (NoNetView) content.findViewById(R.id.noNetView);

        // 初始化WEBVIEW
        this.webView = webContainer.getWebView();

        // Switches this WebView to software rendering on API level 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings settings = webView.getSettings();
        // 不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);

        // Enables JavaScript, automatic window opening, DOM storage, the app cache and database
        // storage for the loaded pages.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // 注册回调
        webView.setWebViewClient(new HomeWebPageClient(this));
        webView.setWebChromeClient(new HomeWebChromeClient(this, (byte) 0));

        // The no-network view reports to a WebReloadTask that is bound to this fragment.
        noNetView.setNetViewListener(new WebReloadTask(this));
        return content;
    }

    @Override
    public void onDestroy() {
        // Cookies are cleared first, so the login cookies do not outlive the fragment, and then
        // both receivers registered in onCreateView are unregistered.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        getActivity().unregisterReceiver(loginReceiver);
        getActivity().unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page on every resume, because refresh calls openUrl with no staleness check.
        this.refresh();
    }
}
