/*
 * Receives the results of recharge order requests for RechargeActivityV2 and starts the matching
 * payment. Each fail method sorts errors the same way, by message and status range, and then hides
 * the loading view. Each finish method turns the server response into payment input for
 * AlipayHelper, UnionPayUtils or HeepayPlugin. Alipay outcomes come back through a
 * RechargePayResultCallback bound to the same activity.
 */
package com.eldanex.guagua.ui.personal;

import android.text.TextUtils;
import android.widget.Toast;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.util.AlipayHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.util.UnionPayUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.heepay.plugin.api.HeepayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayOrderRequestCallback extends PersonalCallBackStub {
	final RechargeActivityV2 activity;

	public PayOrderRequestCallback(RechargeActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onAliPayOrderRequestFail(int state, String errMsg) {
		Logger.debug("onOrderRequestFail", "onOrderRequestFail:: state:: " + state
				+ " ;errMsg:: " + errMsg);
		// Checked in order. A message containing the network-settings text opens the fail page
		// whatever the state. States 200–299 and 400–500 show errMsg itself. States 300–399 open
		// the fail page with a generic toast. Any other state, such as 600, only hides loading.
		// errMsg must not be null.
		if (errMsg.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
		} else if (state > 199 && state < 300 || state > 399 && state < 501) {
			Logger.debug("PersonalCallBack", "onOrderRequestFail:: state:: "
					+ state + " ;errMsg:: " + errMsg);
			Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
			ToastUtils.show(activity.getApplicationContext(), errMsg);
		} else if (state > 299 && state < 400) {
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
			UiUtils.enterRechargeFailPage(activity);
		}
		// Runs after every branch, including a state that none of them matched.
		activity.hideLoading();
	}

	@Override
	public final void onAliPayOrderRequestFinish(String response) {
		activity.hideLoading();
		AlipayHelper helper = new AlipayHelper(activity);
		// parseResult is static and turns the raw response into the order string that pay
		// receives.
		String orderInfo = AlipayHelper.parseResult(response);
		helper.pay(orderInfo);
		// The result listener is attached to the same helper after pay is called; its callbacks go
		// to RechargePayResultCallback.
		helper.setAliCallBackListener(new RechargePayResultCallback(activity));
	}

	@Override
	public final void onUpPayOrderRequestFail(int state, String errMsg) {
		// Same classification as the Alipay failure, without the first debug log.
		if (errMsg.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
		} else if (state > 199 && state < 300 || state > 399 && state < 501) {
			Logger.debug("PersonalCallBack", "onOrderRequestFail:: state:: "
					+ state + " ;errMsg:: " + errMsg);
			Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
			ToastUtils.show(activity.getApplicationContext(), errMsg);
		} else if (state > 299 && state < 400) {
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
			UiUtils.enterRechargeFailPage(activity);
		}
		activity.hideLoading();
	}

	@Override
	public final void onUpPayOrderRequestFinish(String response) {
		activity.hideLoading();
		new AlipayHelper(activity);
		// Uses the same static parser as the Alipay path; the resulting order string goes to
		// UnionPayUtils instead.
		String orderInfo = AlipayHelper.parseResult(response);
		UnionPayUtils.payWithUnionPay(activity, orderInfo);
	}

	@Override
	public final void onWXPayOrderRequestFail(int state, String errMsg) {
		// Same classification as the other two failure handlers.
		if (errMsg.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
		} else if (state > 199 && state < 300 || state > 399 && state < 501) {
			Logger.debug("PersonalCallBack", "onOrderRequestFail:: state:: "
					+ state + " ;errMsg:: " + errMsg);
			Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
			ToastUtils.show(activity.getApplicationContext(), errMsg);
		} else if (state > 299 && state < 400) {
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
			UiUtils.enterRechargeFailPage(activity);
		}
		activity.hideLoading();
	}

	@Override
	public final void onWXPayOrderRequestFinish(String response) {
		try {
			// Expects orderno, token_id and store_id; a missing key throws JSONException, which is
			// only printed.
			JSONObject jsonObj = new JSONObject(response);
			String orderNo = jsonObj.getString("orderno");
			String token_id = jsonObj.getString("token_id");
			String storeId = jsonObj.getString("store_id");
			if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(token_id)
					&& !TextUtils.isEmpty(storeId)) {
				// Joins the three values with commas and a fixed trailing 30; for example, token
				// "t", store "s" and order "o" give "t,s,o,30".
				String payInfo = token_id + "," + storeId + "," + orderNo
						+ ",30";
				HeepayPlugin.pay(activity, payInfo);
			} else {
				// Any empty field stops the payment, shows the server-empty toast and hides
				// loading.
				activity.showToast("服务器空值异常！");
				activity.hideLoading();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
