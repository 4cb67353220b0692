/*
 * Runs the application's info setup off the main thread, then sets the initialized flag.
 */
package com.eldanex.modules.app;

final class InitThread extends Thread {
	final GuaGuaApp application;

	InitThread(GuaGuaApp app) {
		application = app;
	}

	@Override
	public final void run() {
		application.initAppInfo();
		application.initialized = true;
	}
}
