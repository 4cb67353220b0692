/*
 * Submits a phone card payment as a signed POST, with replies under code 811 or 812, and hands
 * back the raw reply text.
 */
package com.eldanex.guagua.request;

import android.text.TextUtils;

import org.json.JSONObject;

import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.Md5Util;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

public final class PhoneCardPayRequest extends BaseRequest {

	public PhoneCardPayRequest(String tag) {
		super(tag);
	}

	public final void payByCard(String paytypeids, String cardmoney, String cardNo,
			String cardPass, String cardKeys, String cardserial, String room_id,
			String broadcast_id, String agent_id) {		
		
		// 计算签名值
		String signOrder = "15|" + cardmoney + "|" + paytypeids + "|"
				+ AccountHelper.getGuaguaId() + "|" + cardPass + "|" + cardNo
				+ "|SIGN_SECRET_PLACEHOLDER";
		// The signature is the MD5 hex of a fixed prefix, then amount, pay type, current account
		// id, card password and card number, all joined by "|" in that order. A null digest aborts
		// before anything is sent.
		String sign = Md5Util.md5Hex(signOrder);	
		
		if (sign == null) {
			return;
		}
		
		QueryParams params = new QueryParams();
		params.put("paytype", paytypeids);
		params.put("amount", cardmoney);
		params.put("cardno", cardNo);
		params.put("cardpass", cardPass);
		params.put("imagecode", cardKeys);
		params.put("sign", sign);
		params.put("piccode", cardserial);
		// Agent, room and broadcast ids are optional and are sent only when non-empty.
		if (!TextUtils.isEmpty(agent_id)) {
			params.put("agent_id", agent_id);
		}
		
		if (!TextUtils.isEmpty(room_id)) {
			params.put("roomid", room_id);
		}

		if (!TextUtils.isEmpty(broadcast_id)) {
			params.put("broadid", broadcast_id);
		}
		
		post("http://api.example/pay/mobcardpay.do", 
				params, 
				811,
				812);
	}

	@Override
	public final Object[] parseContent(Response res, JSONObject jsonObject) {
		return new Object[] { jsonObject.toString() };
	}
}
