/*
 * Kills the process with its own process id, so nothing after the call runs in this process.
 */
package com.eldanex.modules.app;

import android.os.Process;

/**
 * Last step of GuaGuaApp.restartApp: once the activities are finished, it ends the process, so
 * the next start of the app begins fresh.
 */
final class RestartRunnable implements Runnable
{
	final GuaGuaApp application;

	RestartRunnable(GuaGuaApp app)
	{
		application = app;
	}

	@Override
	public final void run()
	{
		Process.killProcess(Process.myPid());
	}
}
