/*
 * Dispatches broadcast intents by action: a connectivity change makes the application refresh its
 * network type, and two app-defined actions start the statistics or message-count service; a null
 * intent or any other action does nothing.
 */
package com.eldanex.guagua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.eldanex.guagua.service.MessageCountService;
import com.eldanex.guagua.service.StatisticsService;
import com.eldanex.modules.util.Logger;

public class AppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			Logger.debug("AppReceiver", "AppReceiver intent:" + intent.getAction());
			String action = intent.getAction();
			Logger.verbose("AppReceiver", "action:" + action);
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				GuaGuaApplication.getInstance2().updateNetworkType();
			} else if ("com.gaugua.guagua.ACTION_STATISTICS".equals(action)) {
				// Services are started from the application instance rather than the receiver's
				// context, so getInstance2 must already return the application.
				Intent i = new Intent(GuaGuaApplication.getInstance2(), StatisticsService.class);
				GuaGuaApplication.getInstance2().startService(i);
			} else if ("com.gaugua.guagua.ACTION_NOTICE".equals(action)) {
				Intent i = new Intent(GuaGuaApplication.getInstance2(), MessageCountService.class);
				GuaGuaApplication.getInstance2().startService(i);
			}
		}

	}
}
