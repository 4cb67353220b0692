/*
 * Entry screen offering QQ, Weibo, existing-account login, registration, or skipping as a guest.
 * Sub-screens start for result with request codes 1000 for web platform login, 2000 for
 * registration and 3000 for an existing account. onActivityResult saves credentials or re-enters a
 * room when one returns OK. A "room_info" extra, with its "anchor_id", marks a guest who came from
 * a room, and that room is entered again after login. QQ and Weibo use their native SDK when the
 * configured login app is not "0" and the app is installed, and otherwise a WebView flow.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.request.SystemRequest;
import com.eldanex.guagua.request.UserRequest;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.model.LoginPlatformConfig;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

import java.util.HashMap;

/**
 * 引导登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {
  boolean pendingResult = false;
  
  /**
   * QQ登录
   */
  private TextView qqLoginButton;
  /**
   * 微博登录
   */
  private TextView weiboLoginButton;
  /**
   * 已有呱呱号
   */
  private TextView hasAccountButton;
  /**
   * 注册呱呱号
   */
  private TextView registerButton;
  /**
   * 跳过登录
   */
  private TextView skipButton;
  
  /**
   * 登录引导界面
   */
  private View guideLoginArea;
	  
  /**
   * 登录等待对话框
   */
  LoadingDialog loadingDialog;

  MessageDialog progressDialog;
  
	/**
	 * 来自游客进房间的房间信息
	 */
	MediaItem roomInfo;

	/**
	 * 来自游客进房间的anchorId
	 */
	String anchorId;

	/**
	 * api调用管理器
	 */
	UserRequest presenter;
	/**
	 * Both are registered on the EventBus in onCreate and unregistered in onDestroy.
	 */
	private BusEventListener busListener;
	private SystemEventListener systemListener;
	
	/**
	 * QQ开放api工具类
	 */
	private com.tencent.connect.b.t qqApi;
	/**
	 * 开放平台
	 */
	private com.tencent.tauth.c tencentAuth;
	/**
	 * 微博登录授权
	 */
	private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
	/**
	 * 微博登录回调
	 */
	private WeiboListener weiboListener;
	/**
	 * 登录回调
	 */
	private AuthListener authListener;
	
	//来源标志
	private int fromSource;
	/**
	 * Used by the skip button to request a room when no roomInfo was passed.
	 */
	private SystemRequest guestLoginHelper;

	static void dismissDialog(Dialog dialog) {
		// Safe to call whatever the dialog's state: a null or hidden dialog is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	static void showToast(LoginActivity activity, String message) {
		ToastUtils.show(activity, message);
	}

	static void showLoginSuccessToast(LoginActivity activity) {
		ToastUtils.show(activity, R.string.text_loginsuccess_alert);
	}

	@Override
	public void finish() {
		Intent intent = getIntent();
		// 红钻请求
		if(intent != null && intent.getIntExtra("code_hongzuan", -1) == 100000){
			setResult(RESULT_OK);
		}
		// Runs on every call, so every finish from any path reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}
	
	@Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Only OK results reach this switch; any other result code falls through to super and the
	  // Weibo handler.
	  if (resultCode == RESULT_OK) {
  		switch (requestCode) {
  		case 1000:
  			// The web login returns a LoginCookieInfo under "cookie". Its fields are copied into
  			// new credentials, and the login type (0 if missing) goes to preferences.
  			LoginCookieInfo cookieinfo = (LoginCookieInfo) data.getSerializableExtra("cookie");
  			LoginCredentials cren = new LoginCredentials();
  			cren.authToken = cookieinfo.authToken;
  			cren.guaguaAuthToken = cookieinfo.guaguaAuthToken;
  			cren.meck = cookieinfo.meck;
  			cren.guaguaId = cookieinfo.guaguaId;
  			cren.guaguaName = cookieinfo.name;
  			PrefsUtils.putInt(this, "guagua", "logintype",  data.getIntExtra("logintype", 0));
  			// Saved with the password blanked, since no password was typed on this flow.
  			saveLoginInfo(cren, true);
  			setResult(RESULT_OK);
  			finish();
  			// A zero animation pair right after finish removes the exit transition.
  			overridePendingTransition(0, 0);
  			if (roomInfo != null) {
  				UiUtils.enterRoom(this, String.valueOf(roomInfo.type), roomInfo.title, roomInfo.url, anchorId, "游客进入房间重新登录");
  			}
  			break;
  		case 2000: /* 注册成功并登录成功  跳转到房间观看 */
  			setResult(RESULT_OK);
  			finish();
  			overridePendingTransition(0, 0);
  			// A guest's room takes priority, and the break skips the registration room, which is
  			// entered only when GlobalConfig.reg is above 0.
  			if (roomInfo != null) {
  				UiUtils.enterRoom(this, String.valueOf(roomInfo.type), roomInfo.title, roomInfo.url, anchorId, "游客进入房间重新登录");
  				break;
  			}
  			
  			if(GlobalConfig.reg > 0){
   				UiUtils.enterRoom(this, GlobalConfig.reg+"", "", "", "", "注册完成进房间");
  			}
  			break;
  		case 3000: /* 已有呱呱用户，登录成功后跳转到房间观看 */
  			// No credentials are saved on this path, and the room is entered before this activity
  			// finishes.
  			if (roomInfo != null) {
  				UiUtils.enterRoom(this, String.valueOf(roomInfo.type), roomInfo.title, roomInfo.url, anchorId, "游客进入房间重新登录");
  			}
  			finish();
  			overridePendingTransition(0, 0);
  			break;
  		default:
  			break;
  		}
  	}
	  super.onActivityResult(requestCode, resultCode, data);
    // The Weibo handler, once created, receives every result whatever its code or outcome.
    if (weiboSsoHandler != null) { 
    	weiboSsoHandler.a(requestCode, resultCode, data);
    }
  }
	
	/**
	 * 第三方平台登录
	 * 
	 * @param platformName
	 *          平台名称
	 * @param type
	 *          非呱呱号登录类型
	 * @param title
	 *          第三方平台登录WebView标题
	 */
	private void openPlatformLogin(String platformName, int type, int title){
		// Does nothing when GlobalConfig.authFrame is null. The URL is the configured prefix, the
		// tid for the platform name, fixed fim and oemid values, and the success and failure URLs;
		// the result returns as request 1000.
		LoginPlatformConfig platformLoginConfig = GlobalConfig.authFrame;
		if (platformLoginConfig != null) {
			StringBuilder url = new StringBuilder();
			url.append(platformLoginConfig.getPreUrl()).append("tid=")
			.append(platformLoginConfig.getTidByName(platformName));
			url.append("&fim=1&oemid=15&sUrl=")
			.append(platformLoginConfig.getSuccessUrl())
			.append("&failURL=")
			.append(platformLoginConfig.getErrorUrl());
			Intent intent = new Intent(this, OpenPlatFormActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("logintype", type);
			intent.putExtra("url", url.toString());
			startActivityForResult(intent, 1000);
		}
	}
	
	private boolean isPackageInstalled(String pakageName) {
		// Starts true, so an empty name counts as installed; only NameNotFoundException reports
		// false.
		boolean installed = true;
		if (!TextUtils.isEmpty(pakageName)) {
			try {
				getPackageManager().getPackageInfo(pakageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}
	
	/**
	 * 点击登录
	 * 
	 * @param thirdPartyPlatform
	 *          登录方式
	 */
	private void reportLoginEvent(String thirdPartyPlatform) {
		HashMap<String, String> maps = new HashMap<String, String>();
		// "from" is recorded as 启动 when the launch extra is 1, and as 登录 otherwise.
		maps.put("from", fromSource == 1 ? "启动" : "登录"); 
		maps.put("func", thirdPartyPlatform);
		AnalyticsTracker.trackEventWithParams(LoginActivity.this, "guideLoginFunction", maps);
	}
	
	@Override
  public void onClick(View v) {
	  int type = v.getId();
		switch (type) {
    case R.id.has_account:
    	reportLoginEvent("呱呱");
    	startActivityForResult(new Intent(this, GuaGuaLoginActivity.class), 3000);
    	break;
    case R.id.register_fast:
    	reportLoginEvent("注册");
    	startActivityForResult(new Intent(this, RegisterActivity.class), 2000);
    	break;
    case R.id.skip:
    	reportLoginEvent("跳过");
    	//游客方式，请求我要玩数据
    	if(roomInfo == null){
    		guestLoginHelper.requestJumpRoom();
    	}else{
    		LoginActivity.this.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    	}
    	break;
    case R.id.qq_fastlogin:
    	loadingDialog = new LoadingDialog(this);
    	// QQ登录
    	LoginPlatformConfig platformConfig = GlobalConfig.authFrame;
  		// When authFrame is null, the tap only creates the loading dialog.
  		if (platformConfig != null) {
  			reportLoginEvent("QQ");
			boolean installed = true;
			try {
				// The same installed check as isPackageInstalled, done inline for the QQ package.
				getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
			
			// 0表示使用嵌入式QQ登录，否则使用openSDK
			if (platformConfig.getLoginAppByName("qq").equals("0") || !installed) {
				openPlatformLogin("qq", 2230, R.string.text_tencentqq);
			} else {
				// 开放平台
				qqApi = com.tencent.connect.b.t.a("YOUR_QQ_APP_ID", LoginActivity.this.getApplicationContext());
				tencentAuth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", LoginActivity.this.getApplicationContext());
				com.tencent.a.a.d.a("openSDK_LOG", "logout() --start");
				// CookieSyncManager must have an instance before the calls that follow use
				// cookies.
				CookieSyncManager.createInstance(this);
				qqApi.b();
				qqApi.a(LoginActivity.this, null);
				com.tencent.a.a.d.a("openSDK_LOG", "logout() --end");
				QqLoginListener qqLoginListener = new QqLoginListener(this);
				com.tencent.a.a.d.a("openSDK_LOG", "login()");
				qqApi.a(LoginActivity.this, "all", qqLoginListener);
			}
  		}
			break;
    case R.id.weibo_fastlogin:
    	loadingDialog = new LoadingDialog(this);
    	// 微博登录
    	LoginPlatformConfig platformConfig2 = GlobalConfig.authFrame;
			if (platformConfig2 != null) {
				reportLoginEvent("新浪");
				// 0表示使用嵌入式微博登录，否则使用openSDK
				if (platformConfig2.getLoginAppByName("weibo").equals("0") || !isPackageInstalled("com.sina.weibo")) {
					openPlatformLogin("weibo", 2229, R.string.text_sinaweibo);
				} else {
					weiboListener = new WeiboListener(this);
					authListener = new AuthListener(this);
					com.sina.weibo.sdk.a.c authInfo = new com.sina.weibo.sdk.a.c(this, "YOUR_WEIBO_APP_KEY",
							"http://www.app.example",
							"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
					// The SSO handler is created once and reused on later taps, while both
					// listeners are recreated on each tap.
					if (weiboSsoHandler == null) {
						com.sina.weibo.sdk.a.b_2 ssoParams = new com.sina.weibo.sdk.a.b_2(this, authInfo);
				    weiboSsoHandler = new com.sina.weibo.sdk.a.a.a_2(this, ssoParams);
				  }
				  if (weiboSsoHandler != null) {
				    weiboSsoHandler.a(weiboListener);
				  }
				}
			}
			break;
		default:
			break;
		}
  }
  
	@Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
		// Slides in from the right; this must run in onCreate to affect the opening transition.
		overridePendingTransition(R.anim.slide_right_in, 0);
    // requestWindowFeature must come before setContentView, or Android throws an
    // AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE); 
    setContentView(R.layout.activity_login);
    guideLoginArea =  findViewById(R.id.guide_login_area);
    qqLoginButton = (TextView) findViewById(R.id.qq_fastlogin);
    weiboLoginButton = (TextView) findViewById(R.id.weibo_fastlogin);
    hasAccountButton = (TextView) findViewById(R.id.has_account);
    registerButton = (TextView) findViewById(R.id.register_fast);
    skipButton = (TextView) findViewById(R.id.skip);
    
    qqLoginButton.setOnClickListener(this);
    weiboLoginButton.setOnClickListener(this);
    hasAccountButton.setOnClickListener(this);
    registerButton.setOnClickListener(this);
    skipButton.setOnClickListener(this);
    
    // 注册总线
		busListener = new BusEventListener(this);
		if (busListener != null) EventBus.getInstance().getCallbacks().register(busListener);
		presenter = new UserRequest(toString());
		systemListener = new SystemEventListener(this);
		EventBus.getInstance().getCallbacks().register(systemListener);
		guestLoginHelper = new SystemRequest(toString());
		
		roomInfo = (MediaItem) getIntent().getSerializableExtra("room_info");
		if(roomInfo != null){
			// anchor_id is read only when room_info is present; a missing value becomes "0".
			anchorId = String.valueOf(getIntent().getIntExtra("anchor_id", 0));
		}
		fromSource = getIntent().getIntExtra("from", 0);
		// Half the height left over once the login area is subtracted: a 1920 px screen and a 600
		// px area give a 660 px bottom margin.
		float rate = (UiUtils.getScreenHeight() - getResources().getDimension(R.dimen.guide_login_area_height))/2;
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideLoginArea.getLayoutParams();
		lp.bottomMargin = (int) rate;
		guideLoginArea.setLayoutParams(lp);
	}
	
	@Override
  protected void onDestroy() {
	  super.onDestroy();
	// 反注册总线
		if (busListener != null) EventBus.getInstance().getCallbacks().unregister(busListener);
		EventBus.getInstance().getCallbacks().unregister(systemListener);
  }
	
  /**
	 * 截获back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the screen is left only through its buttons or a
		// returned result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 保存登录状态
	 * 
	 * @param data
	 *          登录信息
	 * @param clearPassword
	 *          是否清除密码
	 */
	final void saveLoginInfo(final LoginCredentials data, boolean clearPassword) {
		if (data != null) {
			try {
				// When clearPassword is true the stored credentials carry an empty password; any
				// exception while saving, broadcasting or restoring is logged and swallowed.
				if (clearPassword) data.password = "";
				AccountHelper.setLogin(data);
				sendBroadcast(new Intent("com.eldanex.action.LOGINSECCESS"));
				((GuaGuaApplication) getApplicationContext()).restoreLogin();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
