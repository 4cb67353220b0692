/*
 * Starts a payment on a PayThread that is given this helper and the payment string. A
 * PayResultHandler, also given this helper, is created with it, and the callback is set separately
 * through setAliCallBackListener.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.os.Handler;

import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlipayHelper {

	private StringBuilder logBuilder = new StringBuilder();
	PayCallback callback;
	Activity activity;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
	 * that thread must have one.
	 */
	Handler handler = new PayResultHandler(this);

	public AlipayHelper(Activity activity) {
		this.activity = activity;
	}

	public static String parseResult(String responseMsg) {
		String results = null;
		try {
			JSONObject json = new JSONObject(responseMsg);
			// Returns null when the JSON cannot be parsed or has no plug_string.
			results = JsonUtil.getString(json, "plug_string", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return results;
	}

	public void pay(String alipayResultString) {
		try {
			new PayThread(this, alipayResultString).start();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, R.string.recharge_alipay_remote_fail);
		}

	}

	public void setAliCallBackListener(PayCallback listener) {
		callback = listener;
	}

}
