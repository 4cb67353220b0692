/*
 * Sends wealth-related requests: the user's fortune, converting peas to coins, nobility info,
 * agent validation and recharges through three payment channels. The three pay methods build the
 * same signed parameter set and differ only in endpoint and success code. parseContent does not
 * branch on the code and hands every reply back as its raw JSON string, so callers parse it
 * themselves.
 */
package com.eldanex.guagua.request;

import android.text.TextUtils;

import com.eldanex.guagua.util.Md5Util;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

import org.json.JSONObject;

/**
 * 财富模块。
 */
public final class MoneyRequest extends BaseRequest {

    /**
     * Success codes are even, and each failure code passed to get or post is the same value plus
     * one.
     */
    public static final int MESSAGE_REQUEST_STATUS = 364; // 获取个人财富
    public static final int MESSAGE_CHANGE_PEAS_TO_COINS = 366;
    public static final int MESSAGE_RECHARGE_ALIPAY = 144;
    public static final int MESSAGE_NOBILITY_INFO = 148; // 爵位业务
    public static final int MESSAGE_RECHARGE_VALIDATE_AGENT = 150; // 代理商校验
    public static final int MESSAGE_RECHARGE_UNIONPAY = 146;
    public static final int MESSAGE_RECHARGE_HEEPAY = 152;

    public MoneyRequest(String tag) {
        super(tag);
    }

    /**
     * Fetches the user's fortune under MESSAGE_REQUEST_STATUS; the reply comes back as a raw JSON
     * string.
     */
    public void getStatusCode() {
        get("http://api.example/user/fortune.do",
                null, MESSAGE_REQUEST_STATUS, MESSAGE_REQUEST_STATUS + 1, false);
    }

    /**
     * The count is passed through as text, with no numeric check here.
     */
    public void changePeasToCoins(String count) {
        QueryParams params = new QueryParams();
        params.put("count", count);

        post("http://api.example/user/changepeas2coins.do",
                params, MESSAGE_CHANGE_PEAS_TO_COINS, MESSAGE_CHANGE_PEAS_TO_COINS + 1);
    }

    /**
     * 支付宝充值<br>
     * 
     * @param amount
     * @param guaguaId
     * @param payType
     * @param type
     * @param egoods
     * @param room_id
     * @param banner_id
     * @param agentId
     */
    public void payAlipay(final String amount, final String guaguaId, final String payType,
            final String type, final String egoods, final String room_id, final String banner_id,
            final String agentId) {
        // The sign is the MD5 hex of oemid 15, type, amount, payType and guaguaId joined by "|"
        // with a fixed key appended. For example, type 1, amount 10, payType 2 and id 123 hash
        // "15|1|10|2|123|" followed by the key. The same five values are also sent as parameters.
        String sign = Md5Util.md5Hex("15" + "|" + type + "|" + amount + "|" + payType
                + "|" + guaguaId + "|" + "<PAY_SIGN_KEY>");
        QueryParams params = new QueryParams();
        params.put("amount", amount);
        params.put("guagua_id", guaguaId);
        params.put("oemid", "15");
        params.put("goodsid", egoods);
        params.put("type", type);
        params.put("paytype", payType);
        params.put("sign", sign);
        // agent_id, roomid and broadid are added only when non-empty, so null or "" leaves them
        // out instead of sending a blank value.
        if (!TextUtils.isEmpty(agentId)) {
            params.put("agent_id", agentId);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.put("roomid", room_id);
        }
        if (!TextUtils.isEmpty(banner_id)) {
            params.put("broadid", banner_id);
        }
        get("http://api.example//pay/alipluginpay.do",
                params, MESSAGE_RECHARGE_ALIPAY, MESSAGE_RECHARGE_ALIPAY + 1, false);
    }

    /**
     * Logs and wraps json.toString() for every success code, so recharge, validation and fortune
     * replies all reach listeners as one string.
     */
    @Override
    public final Object[] parseContent(Response response, JSONObject json) {
        Logger.info("MoneyRequest", json.toString());
        Object[] obj = new Object[] {
            json.toString()
        };
        return obj;
    }

    /**
     * 爵位信息<br>
     */
    public void requestNobilityInfo() {
        get("http://api.example//user/nobilityinfo.do", null, MESSAGE_NOBILITY_INFO,
                MESSAGE_NOBILITY_INFO + 1, false);
    }

    /**
     * 代理商校验<br>
     * 
     * @param agent
     */
    public void validateAgent(String agent) {
        // Sends the agent id for validation; the reply comes back as the raw JSON string under
        // MESSAGE_RECHARGE_VALIDATE_AGENT.
        QueryParams params = new QueryParams();
        params.put("agent_id", agent);
        get("http://api.example/pay/agentvalid.do", params,
                MESSAGE_RECHARGE_VALIDATE_AGENT, MESSAGE_RECHARGE_VALIDATE_AGENT + 1, false);
    }

    /**
     * 银联充值
     * 
     * @param amount
     * @param guaguaId
     * @param payType
     * @param type
     * @param egoods
     * @param room_id
     * @param banner_id
     * @param agentId
     */
    public void payUnionpay(final String amount, final String guaguaId, final String payType,
            final String type, final String egoods, final String room_id, final String banner_id,
            final String agentId) {
        // Uses the same sign and parameters as payAlipay, sent to the UnionPay endpoint under
        // MESSAGE_RECHARGE_UNIONPAY.
        String sign = Md5Util.md5Hex("15" + "|" + type + "|" + amount + "|" + payType
                + "|" + guaguaId + "|" + "<PAY_SIGN_KEY>");
        QueryParams params = new QueryParams();
        params.put("type", type);
        params.put("paytype", payType);
        params.put("sign", sign);
        params.put("guagua_id", guaguaId);
        params.put("goodsid", egoods);
        params.put("amount", amount);
        params.put("oemid", "15");
        if (!TextUtils.isEmpty(agentId)) {
            params.put("agent_id", agentId);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.put("roomid", room_id);
        }
        if (!TextUtils.isEmpty(banner_id)) {
            params.put("broadid", banner_id);
        }
        get("http://api.example/pay/upluginpay.do",
                params, MESSAGE_RECHARGE_UNIONPAY, MESSAGE_RECHARGE_UNIONPAY + 1, false);
    }

    /**
     * Uses the same sign and optional fields as the other pay methods, sent to the Heepay endpoint
     * under MESSAGE_RECHARGE_HEEPAY.
     */
    public void payHeepay(String amount, String guaguaId, String payType, String type,
            String egoods, String room_id, String banner_id, String agentId) {
        String sign = Md5Util.md5Hex("15" + "|" + type + "|" + amount + "|" + payType
                + "|" + guaguaId + "|" + "<PAY_SIGN_KEY>");
        QueryParams params = new QueryParams();
        params.put("type", type);
        params.put("paytype", payType);
        params.put("sign", sign);
        params.put("guagua_id", guaguaId);
        params.put("goodsid", egoods);
        params.put("amount", amount);
        params.put("oemid", "15");
        if (!TextUtils.isEmpty(agentId)) {
            params.put("agent_id", agentId);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.put("roomid", room_id);
        }
        if (!TextUtils.isEmpty(banner_id)) {
            params.put("broadid", banner_id);
        }
        get("http://api.example/pay/heepayplugin.do",
                params, MESSAGE_RECHARGE_HEEPAY, MESSAGE_RECHARGE_HEEPAY + 1, false);
    }
}
