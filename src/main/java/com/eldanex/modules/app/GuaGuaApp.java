/*
 * Application entry point that sets the singleton, records the main thread's string form and
 * installs CrashHandler with itself as callback. It starts InitThread to fill the static app info
 * in the background; those fields stay unset until that thread finishes and raises the initialized
 * flag. restartApp is what the crash handler calls to finish every tracked activity and schedule a
 * restart.
 */
package com.eldanex.modules.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.eldanex.modules.util.DeviceInfo;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

public class GuaGuaApp extends Application implements ErrorCallback
{
	public static String versionName;
	public static String channel;
	public static String deviceId;
	public static String country;

	public static int appFlag;

	private static GuaGuaApp instance = null;

	private Handler mainHandler;

	public static String networkType;

	public String mainThreadName;

	boolean initialized = false;

	public static GuaGuaApp getInstance()
	{

		return instance;
	}

	protected void initAppInfo()
	{
		channel = new StringBuilder(String.valueOf(DisplayUtil.getMetaData(getApplicationContext(), "channel"))).toString();
		versionName = DisplayUtil.getVersionName(getApplicationContext());
		deviceId = DeviceInfo.getDeviceId(instance);
		updateNetworkType();
		country = this.getResources().getConfiguration().locale.getCountry();
	}

	public void restartApp()
	{
		Logger.flush();

		ActivityStack.finishAll();

		// Posts the restart on the handler created in onCreate, 100 ms after every tracked
		// activity was told to finish.
		mainHandler.postDelayed(new RestartRunnable(this), 100);
	}

	public final void updateNetworkType()
	{
		ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Any connection other than Wi-Fi, including no active network at all, is recorded as
		// "3g".
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			networkType = "wifi";
		}
		else
		{
			networkType = "3g";
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		mainHandler = new Handler();

		initialized = false;

		Logger.debug("GuaGuaApp", "onCreate");

		// Stored in Thread.toString form, which CrashHandler compares against to spot main-thread
		// crashes.
		mainThreadName = Thread.currentThread().toString();

		// instance is set before InitThread starts, because initAppInfo reads it for the device
		// id.
		instance = this;

		// 延迟加载
		new InitThread(this).start();

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}

	@Override
	public void onError(Throwable e)
	{
	}
}
