/*
 * Sends the notice HTTP requests and turns their JSON replies into models. Each call sends a GET
 * with a pair of request codes. BaseRequest later hands the reply to parseContent, which picks a
 * parser by success code: 200, 202 and 204 are parsed, while 210 and 220 are only logged. The
 * summary, list and unread requests read the newest stored notice id from NoticeDao, so the server
 * can answer relative to what is already stored on the device.
 */
package com.eldanex.guagua.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guagua.database.NoticeDao;
import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

/**
 *	消息类服务接口
 */
public final class NoticeRequest extends BaseRequest {
    private static final String LIST_URL = "http://api.example/notice/getnoticelist.do";
    private static final String COUNT_URL = "http://api.example/notice/getunreadnoticenum.do";
    private static final String NOTICE_URL = "http://api.example/notice/getnoticelistwithinfo.do";

    /**
     * Held so the app version name can be read when the unread parameters are built.
     */
    Context context;

    public NoticeRequest(Context context) {
        // The context's toString serves as the request tag.
        super(context.toString());
        this.context = context;
    }

    /**
     * Requests the typed notice summary; the reply comes back under code 200 and is parsed by
     * parseNoticeType.
     */
    public final void getStatusCode() {
        QueryParams params = buildUnreadParams();
        get(NOTICE_URL, params, 200, 201, false);
    }

    public final void fetchNoticeListByType(String type) {
        QueryParams params = new QueryParams();
        params.put("type", type);
        // Only type "2" sends last_id, the newest stored notice id; other types send just the
        // type.
        if (String.valueOf(2).equals(type)) {
            int lastId = NoticeDao.getLatestNoticeId();
            params.put("last_id", String.valueOf(lastId));
        }
        get(LIST_URL, params, 202, 203, false);
    }

    /**
     * The reply arrives under code 204 and is summed by parseNoticeCount.
     */
    public final void fetchUnreadCount() {
        QueryParams params = buildUnreadParams();
        get(COUNT_URL, params, 204, 205, false);
    }

    /**
     * Shared by the summary and unread-count requests: last_id from NoticeDao plus the app version
     * name from the held context.
     */
    private QueryParams buildUnreadParams() {
        int lastId = NoticeDao.getLatestNoticeId();
        String version = DisplayUtil.getVersionName(context);
        QueryParams params = new QueryParams();
        params.put("last_id", String.valueOf(lastId));
        params.put("version", version);
        return params;
    }

    @Override
    public final Object[] parseContent(Response res, JSONObject jsonObject)
            throws JSONException {
        // Stays null for codes with no parser, including 220, and for 210 when the reply state is
        // non-zero; a 210 reply with state 0 yields an empty array.
        Object[] ret = null;
        switch (res.request.successWhat) {
            case 204:
                ret = parseNoticeCount(res, jsonObject);
                break;
            case 200:
                ret = parseNoticeType(res, jsonObject);
                break;
            case 202:
                ret = parseNoticeList(res, jsonObject);
                break;
            case 220:
                Logger.debug("NoticeRequest", "parsePushNoticeJson : " + res.responseData);
                break;
            case 210:
                Logger.debug("NoticeRequest", "parseDeleteNoticeJson : " + res.responseData);
                if (res.state == 0) {
                    ret = new Object[0];
                }
                break;
        }
        return ret;
    }

    /**
     * Builds one NoticeInfo per entry of "list": num goes to level, show_order to count, type_name
     * to title and icon to url. A missing list gives an empty list, and absent fields keep -1 or
     * null. Returns {list}.
     */
    private static Object[] parseNoticeType(Response res, JSONObject jsonObject) throws JSONException {
        Logger.debug("NoticeRequest", "parseNoticeTypeJson : " + res.responseData);
        List<NoticeInfo> list = new ArrayList<NoticeInfo>();
        if (jsonObject != null && jsonObject.has("list")) {
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                NoticeInfo info = new NoticeInfo();
                JSONObject object = array.getJSONObject(i);
                long time = JsonUtil.getLong(object, "timestamp");
                String content = JsonUtil.getString(object, "content", null);
                int level = JsonUtil.getInt(object, "num", -1);
                int count = JsonUtil.getInt(object, "show_order", -1);
                String title = JsonUtil.getString(object, "type_name", null);
                int type = JsonUtil.getInt(object, "type", -1);
                String url = JsonUtil.getString(object, "icon", null);
                info.time = time;
                info.content = content;
                info.level = level;
                info.count = count;
                info.title = title;
                info.type = type;
                info.url = url;
                list.add(info);
            }
        }
        return new Object[]{list};
    }

    /**
     * Maps each "list" entry onto GiftRecord fields one by one and returns {list, maxNoticeId}.
     * The second element is the largest notice_id seen, or 0 when the list is empty or every id is
     * zero or below.
     */
    private static Object[] parseNoticeList(Response res, JSONObject jsonObject) throws JSONException {
        Logger.debug("NoticeRequest", "parseNoticeListJson : " + res.responseData);
        List<GiftRecord> list = new ArrayList<GiftRecord>();
        JSONArray array;
        int maxNoticeId = 0;
        if (jsonObject != null && jsonObject.has("list")) {
            array = jsonObject.getJSONArray("list");

            for (int i = 0; i < array.length(); i++) {
                GiftRecord info = new GiftRecord();
                JSONObject obj = array.getJSONObject(i);
                int key = JsonUtil.getInt(obj, "notice_id", -1);
                String name = JsonUtil.getString(obj, "content", null);
                info.name = name;
                info.timestamp = JsonUtil.getLong(obj, "timestamp");
                info.icon = JsonUtil.getString(obj, "img", null);
                info.desc = JsonUtil.getString(obj, "param", null);
                info.count = JsonUtil.getInt(obj, "guagua_id", -1);
                info.price = JsonUtil.getInt(obj, "room_guagua_id", -1);
                info.rank = JsonUtil.getInt(obj, "act_type", -1);

                info.giftId = key;
                info.image = JsonUtil.getString(obj, "actId", null);
                maxNoticeId = maxNoticeId < key ? key : maxNoticeId;// keep the largest notice id in the response
                list.add(info);
            }
        }
        return new Object[]{list, maxNoticeId};
    }

    /**
     * Sums num per type, with type 1 into system and type 2 into chat; entries of other types are
     * kept in the list but not counted. Returns {list, total}.
     */
    private static Object[] parseNoticeCount(Response res, JSONObject jsonObject) throws JSONException {
        Logger.debug("NoticeRequest", "parseNoticeCountJson : " + res.responseData);
        List<NoticeInfo> list = new ArrayList<NoticeInfo>();
        int total = 0;
        int system = 0;
        int chat = 0;
        if (jsonObject != null && jsonObject.has("list")) {
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                NoticeInfo info = new NoticeInfo();
                JSONObject object = array.getJSONObject(i);
                int level = JsonUtil.getInt(object, "num", -1);
                int type = JsonUtil.getInt(object, "type", -1);
                info.level = level;
                info.type = type;
                list.add(info);
                // count
                if (type == 1) {
                    system += level;
                } else if (type == 2) {
                    chat += level;
                }
            }
        }
        // each type's unread count is capped at 50
        if (system > 50) {
            system = 50;
        }
        if (chat > 50) {
            chat = 50;
        }
        // For example, system 70 and chat 12 become 50 + 12 = 62, so the total never exceeds 100.
        total = system + chat;
        return new Object[]{list, total};
    }
}
