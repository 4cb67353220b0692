/*
 * Sends a statistics log string to the server as the "content" field of a POST. The reply is only
 * written to the debug log, and parseContent always returns null, so listeners receive no parsed
 * data.
 */
package com.eldanex.guagua.request;

import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.Logger;

import org.json.JSONObject;

/**
 * 日志统计请求。
 */
public final class LogRequest extends BaseRequest {

    /**
     * Success code for the log upload; the failure code passed to post is this plus one.
     */
    public static final int MESSAGE_STISTICS_LOG = 520;

    public LogRequest(String tag) {
        super(tag);
    }

    public void sendStatisticsLog(String log) {
        Logger.info("LogRequest", "sendStatisticsLog, log = " + log);
        QueryParams params = new QueryParams();
        params.put("content", log);
        post("http://api.example/log/phonelog.do", params, MESSAGE_STISTICS_LOG,
                MESSAGE_STISTICS_LOG + 1);
    }

    @Override
    public final Object[] parseContent(Response response, JSONObject json) {
        switch (response.request.successWhat) {
            case MESSAGE_STISTICS_LOG:
                Logger.debug("LogRequest", "parseStatisticsLogJson : " + response.responseData);
                break;
            default:
                break;
        }
        return null;
    }
}
