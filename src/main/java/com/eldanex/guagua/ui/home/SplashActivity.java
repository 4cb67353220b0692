/*
 * Launch screen that does start-up work on a background thread and then hands off through
 * SplashHandler. onCreate initializes SDKs and the push service, and finishes at once if
 * MainActivity is already on the activity stack. Otherwise it reads the push extras and starts
 * run() on a new thread. run() clears the cache when the app version has changed and keeps the
 * splash visible for at least 500 ms. finish is overridden so that leaving without a login always
 * opens LoginActivity.
 */
package com.eldanex.guagua.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.InitialTask;
import com.eldanex.guagua.database.CacheDao;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;
import com.igexin.sdk.PushManager;
import com.lopiuy.mnbhuys.nap.jda;
import com.lopiuy.mnbhuys.obmtfr.nlie;

public class SplashActivity extends Activity implements Runnable {
	/**
	 * Static, so it holds the time of the most recent launch across all instances.
	 */
	public static long startTime;

	private Class<? extends Activity> targetActivity = null;
	private SplashHandler splashHandler;
	/**
	 * Set by the first Back press. When it is set, run() does not send the message to
	 * splashHandler.
	 */
	private boolean skipRequested = false;
	
	private AnimationDrawable loadingAnimation;
	private ImageView loadingImage;
	
	private InitialTask initialTask;
	private String anchorId;
	private String pushUrl;
	private MediaItem roomDetail;
	
	/**
	 * Passes the push room details, the anchor id and the push URL on to the target, together with
	 * a fixed source label.
	 */
	public final void startTargetActivity() {
		Intent intent = new Intent(this, targetActivity);
		UiUtils.putRoomExtras(intent, roomDetail, anchorId, "上麦通知（Push）");
		UiUtils.putUrlExtra(intent, pushUrl);
		startActivity(intent);
	}

	@Override 
	public void finish() {
		// Every finish, including the early one when MainActivity already exists, opens
		// LoginActivity with from=1 when no account is logged in.
		if (!AccountHelper.isLoggedIn()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("from", 1);
			startActivity(intent);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nlie.x(this);
    	jda.init(this);
		// Fills GlobalConfig.currentActivity only when nothing has set it yet.
		if (GlobalConfig.currentActivity == null) {
			GlobalConfig.currentActivity = this;
		}
		SplashActivity.startTime = System.currentTimeMillis();
        PushManager.getInstance().initialize(this.getApplicationContext());
		// When MainActivity is already on the stack, the splash closes right after push setup and
		// skips the layout and the worker thread.
		if (ActivityStack.containsActivity(MainActivity.class.getName())) {
			finish();
			return;
		}
		setContentView(R.layout.activity_splash);
		loadingImage = (ImageView) findViewById(R.id.imageView_splash_loading);
		// This cast throws unless the image's drawable is an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		targetActivity = MainActivity.class;
		splashHandler = new SplashHandler(this);
		roomDetail = (MediaItem)this.getIntent().getSerializableExtra("roomDetail");
		anchorId = this.getIntent().getStringExtra("AnchorId");
		pushUrl = this.getIntent().getStringExtra(WebViewActivity.URL_EXTRA);
		initialTask = new InitialTask();
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			skipRequested = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored -1 means the value was never set. Any set value marks rayscaleTested; 1 and 0
		// each pick one of two analytics keys, both tagged "ch" + channel.
		int rayScaleTest = PrefsUtils.getInt(this, 
					"guagua", "key_rayscaletest", -1);
		if (rayScaleTest != -1) {
			GlobalConfig.rayscaleTested = true;
			if (rayScaleTest == 1) {
				AnalyticsTracker.trackResumeWithSource(this, "YOUR_UMENG_APPKEY_RAYSCALE", "ch" + GuaGuaApplication.channel);
			} else if (rayScaleTest == 0) {
				AnalyticsTracker.trackResumeWithSource(this, "YOUR_UMENG_APPKEY_DEFAULT", "ch" + GuaGuaApplication.channel);
			}
		}
	}

	@Override
	public void run() {
		long tstart = System.currentTimeMillis();
		try {
            // clear the cache when the version changed.
			String fver = PrefsUtils.getString(this, 
				"guagua", "version_name");
			String ever = DisplayUtil.getVersionName(this);
			// When the stored version name differs from the current one, the cache is cleared and
			// the new name is saved, so this happens once per version change.
			if (!ever.equals(fver)) {
				CacheDao.clearCache();
				PrefsUtils.putString(this, "guagua", 
						"version_name", ever);
			} 
			// at last show splash at least 500ms
			long tnow = System.currentTimeMillis();
			// Sleeps only for the remaining time. If the cache work took 120 ms it sleeps 380 ms;
			// if it took 500 ms or more it does not sleep.
			long sleep = 500 - (tnow - tstart);
			if (sleep > 0) {
				Thread.sleep(sleep);
			}
		} catch (InterruptedException e) {
			Logger.error(e);
		}
		// SplashHandler was created on the main thread, so message 1 is handled there rather than
		// on this worker thread.
		if (!skipRequested) {
			splashHandler.sendEmptyMessage(1);
		}
	}
}
