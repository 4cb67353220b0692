/*
 * Handles the recharge screen's server replies. Alipay and UnionPay order replies are parsed and
 * handed to their payment helpers, and the WX order reply is turned into a pay string for
 * HeepayPlugin. Order failures are sorted by message and status code into a toast, the
 * recharge-fail page or both. Agent-id checks, balance and user-info replies write straight into
 * the activity's fields and views.
 */
package com.eldanex.guagua.ui.personal;

import android.text.TextUtils;
import android.widget.Toast;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.AlipayHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.util.UnionPayUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.heepay.plugin.api.HeepayPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeOrderCallback extends PersonalCallBackStub {
	final RechargeOrderActivity activity;
	
	public RechargeOrderCallback(RechargeOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAliPayOrderRequestFail(int code, String message) {
		// A message mentioning network settings wins over the code. Otherwise codes 200–299 and
		// 400–500 show the server message, and 300–399 toasts and opens the fail page; for example
		// 404 shows the message and 302 opens the fail page. Any other code only hides loading.
		if (message.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
		} else if ((code > 199 && code < 300) || (code > 399 && code < 501)) {
			Logger.error("PersonalCallBack", "onOrderRequestFail:: state:: " + code +" ;errMsg:: " + message);
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
			ToastUtils.show(activity.getApplicationContext(), message);
		} else if (code > 299 && code < 400) {
			ToastUtils.show(activity.getApplicationContext(), "获取订单失败");
			UiUtils.enterRechargeFailPage(activity);
		}
		activity.hideLoading();
		
	}

	@Override
	public void onAliPayOrderRequestFinish(String json) {
		activity.hideLoading();
		AlipayHelper aliPay = new AlipayHelper(activity);
		// parseResult is static and pulls the order string out of the reply JSON; the helper
		// instance is used for pay and for the result listener.
		String order = AlipayHelper.parseResult(json);
		aliPay.pay(order);
		Logger.debug("order", "json  " + json + "   order " + order);
		aliPay.setAliCallBackListener(new RechargeOrderPayCallback(activity));
	}

	@Override
	public void onChackAgentID() {
		super.onChackAgentID();
		Logger.debug("checkAgentID", "验证成功 ....");
		activity.startPay();
		activity.hideLoading();
	}

	@Override
	public void onChackAgentIDFail(int code, String message) {
		super.onChackAgentIDFail(code, message);
		Logger.debug("checkAgentID", "验证失败...." + message);
		ToastUtils.show(activity, message);
		// On rejection the keypad entry is cleared when the pad exists and agentId goes back to
		// null, so a later payment needs a new check.
		if (activity.numberPad != null) {
			activity.numberPad.clear();
		}
		activity.agentId = null;
		activity.hideLoading();
	}

	@Override
	public void onMyMoneyFinish(String result) {
		try {
			JSONObject object = new JSONObject(result);
			String coins =  JsonUtil.getString(object, "coins", null);
			// The balance is stored on the shared account as a string, null when the key is
			// absent; the coin text is then refreshed from getRechargeId.
			AccountHelper.getAccount().coins = coins;
			activity.coinText.setText(RechargeOrderActivity.getRechargeId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpPayOrderRequestFail(int code, String message) {
		// Uses the same code ranges as the Alipay failure, but the network-settings and 300–399
		// branches open the fail page without a toast.
		if (message.contains("网络设置")) {
			UiUtils.enterRechargeFailPage(activity);
		} else if ((code > 199 && code < 300) || (code > 399 && code < 501)) {
			Logger.error("PersonalCallBack", "onOrderRequestFail:: state:: " + code +" ;errMsg:: " + message);
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
			ToastUtils.show(activity.getApplicationContext(), message);
		} else if (code > 299 && code < 400) {
			UiUtils.enterRechargeFailPage(activity);
		}
		activity.hideLoading();
		
	}
	
	@Override
	public void onUpPayOrderRequestFinish(String json) {
		activity.hideLoading();
		new AlipayHelper(activity);
		String order = AlipayHelper.parseResult(json);
		Logger.debug("order", "json  " + json + "   order " + order);
		// The parsed order string starts the UnionPay payment from the activity.
		UnionPayUtils.payWithUnionPay(activity, order);
		
	}
	
	@Override
	public void onUserInfoFinish(String data) {
		super.onUserInfoFinish(data);
		try {
			JSONObject object = new JSONObject(data);
			// The face value is kept in the account's email field and loaded into avatarImage. A
			// missing face key throws here, so updateStatus and the image load are skipped.
			AccountHelper.getAccount().email =  object.getString("face");
			activity.identityView.updateStatus(data);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(AccountHelper.getAccount().email, activity.avatarImage, activity.imageOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWXPayOrderRequestFail(int code, String message) {
		// Here every branch toasts the server message itself, including the network-settings and
		// 300–399 cases that also open the fail page.
		if (message.contains("网络设置")) {
			ToastUtils.show(activity, message);
			UiUtils.enterRechargeFailPage(activity);
		} else if ((code > 199 && code < 300) || (code > 399 && code < 501)) {
			Logger.error("PersonalCallBack", "onOrderRequestFail:: state:: " + code +" ;errMsg:: " + message);
			ToastUtils.show(activity, message);
		} else if (code > 299 && code < 400) {
			ToastUtils.show(activity, message);
			UiUtils.enterRechargeFailPage(activity);
		}
		activity.hideLoading();
		
	}
	@Override
	public void onWXPayOrderRequestFinish(String json) {
		try {
			JSONObject object = new JSONObject(json);
			String orderno = object.getString("orderno");
			String token_id = object.getString("token_id");
			String store_id = object.getString("store_id");
			// All three values must be non-empty. They are joined as token_id,store_id,orderno,30,
			// for example "t1,s9,o7,30". A missing key throws before this check and is only
			// printed.
			if(!TextUtils.isEmpty(orderno)&&!TextUtils.isEmpty(token_id)&&!TextUtils.isEmpty(store_id)){
				StringBuffer payInfo = new StringBuffer();
				payInfo.append(token_id).append(",")
				.append(store_id).append(",")
				.append(orderno).append(",")
				.append("30");
				HeepayPlugin.pay(activity, payInfo.toString());
			}else{
				activity.showToast("服务器空值异常！");
				activity.hideLoading();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
