// Stand-in for the umeng exchange SDK's CommonUtil (the SDK, an ad service, is not served).
package com.umeng.newxp.common;

import android.content.Context;

import com.umeng.newxp.controller.ExchangeDataService;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

	/** The extra values of an impression report: only the slot id, as nothing is reported. */
	public static Map<String, String> getReportInfo(Context context, ExchangeDataService service) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("slot_id", service.slot_id);
		return info;
	}

	/** Whether the banners are paused; the stand-in never pauses them. */
	public static boolean isSuspended() {
		return false;
	}
}
