/*
 * Default uncaught-exception handler: it logs the throwable and waits two seconds. Only for the
 * main thread does it notify the callback and ask the application to restart.
 */
package com.eldanex.modules.app;

import com.eldanex.modules.util.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
	ErrorCallback callback;

	public CrashHandler(ErrorCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable)
	{
		Logger.error("DefaultExceptionHandler", throwable.toString());

		Logger.error(throwable);

		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException ex)
		{
			Logger.error(ex);
		}

		// 主线程出错，重启
		if (thread.toString().equals(GuaGuaApp.getInstance().mainThreadName))
		{
			if (callback != null)
			{
				callback.onError(throwable);
			}

			GuaGuaApp.getInstance().restartApp();
		}
	}
}
