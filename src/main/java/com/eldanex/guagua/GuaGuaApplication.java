/*
 * Sets up the process at start-up: onCreate publishes the instance for getInstance2 and
 * GlobalConfig, creates the database helper, HTTP config and cache store, registers the callback
 * classes on the event bus, configures the image loader's display options and caches, and
 * registers an AppPushListener. initAppInfo fixes the channel, the network messages, the login
 * platforms and the guide flag. restoreLogin and restorePushSetting replay the device token and
 * push rule saved in the "guagua" preferences through the SystemRequest built at the end of
 * onCreate, so they must be called after onCreate.
 */
package com.eldanex.guagua;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.eldanex.guagua.database.DbHelper;
import com.eldanex.guagua.model.UpdateInfo;
import com.eldanex.guagua.callback.AppCallback;
import com.eldanex.guagua.callback.CommonCallback;
import com.eldanex.guagua.callback.HomeCallback;
import com.eldanex.guagua.callback.NoticeCallback;
import com.eldanex.guagua.callback.RoomCallBack;
import com.eldanex.guagua.request.RequestConfig;
import com.eldanex.guagua.request.SystemRequest;
import com.eldanex.guagua.request.UserCacheStore;
import com.eldanex.guagua.room.service.RoomService;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.util.WebPackManager;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.request.CacheManager;
import com.eldanex.modules.request.HttpUtil;
import com.eldanex.modules.request.RequestTask;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class GuaGuaApplication extends GuaGuaApp {

	/**
	 * Set in onCreate after super.onCreate returns; getInstance2 returns null before that.
	 */
	private static GuaGuaApplication instance2 = null;

	private UpdateInfo sessionData = new UpdateInfo();
	private DbHelper cacheManager;

	public boolean showGuide = true;

	private SystemRequest loginManager;
	public RequestConfig httpConfig;

	public static GuaGuaApplication getInstance2() {
		return instance2;
	}

	public final UpdateInfo getSessionData() {
		return sessionData;
	}

	@Override
	public final void onError(Throwable ex) {
		MobclickAgent.reportError(this, ex);
	}

	public final DbHelper getCacheManager() {
		return cacheManager;
	}

	@Override
	protected final void initAppInfo() {
		super.initAppInfo();

		// The built-in channel must be numeric or parseInt throws; a channel saved in preferences
		// overrides it. For example, built-in "12" with no saved value stays "12", and a saved 30
		// gives "30".
		int t = Integer.parseInt(GuaGuaApp.channel);
		t = PrefsUtils.getInt(getApplicationContext(), "guagua",
				"channel", t);
		GuaGuaApp.channel = t + "";
		Logger.info("channel", GuaGuaApp.channel);

		RequestTask.successMessage = getString(R.string.network_success);
		RequestTask.networkErrorMessage = getString(R.string.network_unknown_error);
		RequestTask.timeoutMessage = getString(R.string.network_timeout);
		RequestTask.checkNetworkMessage = getString(R.string.network_unreachable);
		GlobalConfig.initAuthFrame();
		WebPackManager.loadWebVersion(this);
		int isFirst = PrefsUtils.getInt(getApplicationContext(),
				"guagua", "IsShowGuideInLandScape", 0);
		// Any non-zero saved value turns the guide off; 0, the default when the key is missing,
		// leaves showGuide true.
		if (isFirst != 0) {
			showGuide = false;
		}
	}

	public final void restoreLogin() {
		String clientId = PrefsUtils.getString(this, "guagua", "key_clientid");

		// Nothing is reported until a client id has been saved; the saved login type is sent along
		// with it.
		if (!TextUtils.isEmpty(clientId)) {
			int loginType = PrefsUtils.getInt(this, "guagua", "logintype");
			loginManager.reportDeviceToken(clientId, loginType);
		}

	}

	@Override
	public final void restartApp() {
		MobclickAgent.onKillProcess(this);
		super.restartApp();
	}

	public final void restorePushSetting() {

		String pushSetting = PrefsUtils.getString(this, "guagua", "key_push_setting");

		if (!TextUtils.isEmpty(pushSetting)) {
			// The saved value is split on a literal "|" (escaped because split takes a regex) and
			// must hold at least six fields; for example, "a|b|c|d|e|f" passes a to f in order.
			String tokens[] = pushSetting.split("\\|");
			loginManager.updatePushRule(tokens[0], tokens[1], tokens[2], tokens[3], tokens[4], tokens[5]);
		}

	}

	@Override
	public void onCreate() {
		// 设置日志路径
		Logger.setFileLogPath(AppStorage.getDebugDir().getAbsolutePath());
		super.onCreate();
		instance2 = this;
		GlobalConfig.appContext = this;
		cacheManager = new DbHelper(this);
		CookieSyncManager.createInstance(this);

		// 设置应用设备类型：phone 为 1，pad 为 2
		GuaGuaApp.appFlag = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2
				: 1;

		httpConfig = new RequestConfig();
		HttpUtil.getInstance().setHttpConfig(httpConfig);

		CacheManager.getInstance().setCacheHandler(new UserCacheStore());

		// prepare runs before any registration; the six callback classes are then registered with
		// the bus.
		EventBus.getInstance();
		EventBus.getInstance().prepare();
		EventBus.getInstance().register(HomeCallback.class);
		EventBus.getInstance().register(NoticeCallback.class);
		EventBus.getInstance().register(AppCallback.class);
		EventBus.getInstance().register(RoomCallBack.class);
		EventBus.getInstance().register(RoomService.class);
		EventBus.getInstance().register(CommonCallback.class);

		// Falls back to 2 MB; otherwise the cache is a ninth of the memory class in whole
		// megabytes. For example, 64 gives 64/9 = 7, so 7 MB, and because of integer division a
		// class below 9 gives a zero-size cache.
		int memClass = 2 * 1024 * 1024; // 默认的缓存大小
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// 图片内存缓存取应用内存上限的九分之一
			ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
			int limitMemSize = am.getMemoryClass() / 9;
			memClass = limitMemSize * 1024 * 1024;
		}

		// Head-image display options: each one shows the same placeholder while loading, for an
		// empty address and on failure, caches in memory and on disk, and decodes to RGB_565
		// scaled exactly.
		defaultHeadOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_head_homeitem)
				.showImageForEmptyUri(R.drawable.icon_default_head_homeitem)
				.showImageOnFail(R.drawable.icon_default_head_homeitem)
				.cacheInMemory(true)
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.build();

		ovalHeadOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head_oval)
				.showImageForEmptyUri(R.drawable.icon_head_oval)
				.showImageOnFail(R.drawable.icon_head_oval)
				.cacheInMemory(true)
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.build();

		// The round variants draw the image through RoundedBitmapDisplayer with a 200-pixel corner
		// radius; roundHeadOptionsAlt is built with identical settings.
		roundHeadOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head_round)
				.showImageForEmptyUri(R.drawable.icon_head_round)
				.showImageOnFail(R.drawable.icon_head_round)
				.cacheInMemory(true)
				.cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.build();

		roundHeadOptionsAlt = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head_round)
				.showImageForEmptyUri(R.drawable.icon_head_round)
				.showImageOnFail(R.drawable.icon_head_round)
				.cacheInMemory(true)
				.cacheOnDisc()
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.build();

		final File imgCacheDir = AppStorage.getImageDir();
		final int diskCacheSize = 24657920;
		// Stays null if the LRU disk cache can't be created in the image directory; the error is
		// only logged.
		DiskCache diskCache = null;
		try {
			diskCache = new LruDiskCache(imgCacheDir, new HashCodeFileNameGenerator(), diskCacheSize);
		} catch (IOException e) {
			Logger.error(e);
		}
		// memClass sizes both the LRU memory cache and memoryCacheSize; only one size of each
		// image is kept in memory, defaultHeadOptions applies when a display call gives no
		// options, and queued loads run newest first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this).writeDebugLogs().denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memClass)).memoryCacheSize(memClass)
				.diskCache(diskCache).defaultDisplayImageOptions(defaultHeadOptions)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		// The push listener is registered before loginManager exists; it reaches back into this
		// object's pushRetryCount and restorePushSetting, and unregisters itself once the device
		// token is reported.
		pushListener = new AppPushListener(this);
		EventBus.getInstance().getCallbacks().register(pushListener);
		loginManager = new SystemRequest(this.toString());
		MobclickAgent.setDebugMode(true);
	}

	AppPushListener pushListener;
	/**
	 * Starts at 1; AppPushListener retries while the count is at most 3.
	 */
	int pushRetryCount = 1;

	public static com.nostra13.universalimageloader.core.DisplayImageOptions defaultHeadOptions;
	public static com.nostra13.universalimageloader.core.DisplayImageOptions ovalHeadOptions;
	public static com.nostra13.universalimageloader.core.DisplayImageOptions roundHeadOptions;
	public static com.nostra13.universalimageloader.core.DisplayImageOptions roundHeadOptionsAlt;
}
