// Stand-in for the umeng exchange SDK's PromoterClickHandler (the SDK, an ad service, is not served):
// a click on a promoter opens nothing, it is only logged.
package com.umeng.newxp.controller;

import android.content.Context;

import com.umeng.common.ufp.Log;
import com.umeng.newxp.common.ExchangeConstants;

public class PromoterClickHandler {

	public static void handle(PromoterEntry entry, Context context, ExchangeDataService service, boolean fromList, int position) {
		Log.info(ExchangeConstants.LOG_TAG, "click on " + entry.promoter.title + " not handled by the stand-in");
	}
}
