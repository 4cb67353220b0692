/*
 * Issues the home-screen API calls (room search, hot category navigation, total online count and
 * per-category room pages) and turns their JSON replies into Object arrays for listeners. Each
 * request method tags its call with a success code and that code plus one. parseContent later
 * reads response.request.successWhat to pick the matching parser, so a request method and its
 * parser must agree on the code. The paged parsers return the list, the total page count and the
 * Response itself. The room-index parser also checks the installed app version before reading one
 * field.
 */
package com.eldanex.guagua.request;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.ScheduleItem;
import com.eldanex.guagua.model.SearchResultItem;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页请求。
 */
public final class HomeRequest extends BaseRequest {

    // 搜索房间
    public final static int QUERY_ROOM_INFO = 100;
    // 热门大厅列表
    public final static int QUERY_HOT_HALL = 110;

    // 在线总人数
    public final static int QUERY_TOTALONLINE_SUCCESS = 121;

    /**
     * Success code for the category-grouped room index, whose reply is parsed into a
     * Category-to-rooms map.
     */
    public final static int QUERY_ROOM_INDEXLIST_SUCCESS = 123;
    // 关注列表
    public static final int QUERY_FOLLOW_LIST_SUCCESS = 125;
    // 分类列表
    public final static int QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS = 127;
    // 新人贴列表
    public final static int QUERY_NEW_LIST_SUCCESS = 129;
    // 上升贴列表
    public final static int QUERY_RISE_LIST_SUCCESS = 131;


    public HomeRequest(String tag) {
        super(tag);
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? DisplayUtil.parseInt(x[i]) : 0;
            int q = i < y.length ? DisplayUtil.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Builds a GuaguaUser for each element of "list" and returns {list, totalpage, response}. A
     * missing "page" or "list" falls back to an empty object or array, so an empty reply yields an
     * empty list with totalpage at the default -1. Serves both the new-post and rising-post codes.
     */
    private static Object[] parseArticleList(Response response, JSONObject json) {
        List<GuaguaUser> list = new ArrayList<GuaguaUser>();
        try {
            JSONObject pageJson = json.has("page") ? json.getJSONObject("page") : new JSONObject();
            JSONArray jsonArray = json.has("list") ? json.getJSONArray("list") : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                GuaguaUser item = new GuaguaUser(jsonArray.getJSONObject(i));
                list.add(item);
            }
            return new Object[] {
                    list, JsonUtil.getInt(pageJson, "totalpage", -1), response
            };
        } catch (JSONException e) {
        }
        // On a JSONException, the users parsed before the bad element stay in the list and the
        // page count becomes -1.
        return new Object[] {
                list, -1, response
        };
    }

    /**
     * Groups rooms by category and returns {map, totalpage, response}; the LinkedHashMap keeps the
     * categories in the order the server sent them.
     */
    private static Object[] parseRoomCategoryMap(Response response, JSONObject json) {
        Logger.debug("tag", "parseRoomIndexList:" + json.toString());
        Map<Category, List<RoomInfo2>> map = new LinkedHashMap<Category, List<RoomInfo2>>();
        try {
            JSONObject pageJson = json.has("page") ? json.getJSONObject("page") : new JSONObject();
            JSONArray jsonArray = json.has("list") ? json.getJSONArray("list") : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                List<RoomInfo2> item = new ArrayList<RoomInfo2>();
                Category category = new Category();
                // cat_id goes into the mode and iconid into setMaxCount, the same way
                // parseRoomCategoryJson fills these Category fields.
                category.setMode(JsonUtil.getInt(data, "cat_id", -1));
                category.setName(JsonUtil.getString(data, "cat_name", null));
                category.setMaxCount(JsonUtil.getInt(data, "iconid", -1));
                category.setCatColor(JsonUtil.getString(data, "cat_color", null));
                // cate_size is read only when the installed version is at least 1.1.9.1. Older
                // versions take the else branch and get -1; for example, 1.1.8 compares as -1.
                String versionName = DisplayUtil.getVersionName(GuaGuaApplication.getInstance2());
                if(compareVersion(versionName, "1.1.9.1")>=0){
                    category.setSelectedIndex(JsonUtil.getInt(data, "cate_size", -1));
                }else{
                    category.setSelectedIndex(-1);
                }
                // Unlike the outer list, a category without its own "list" array throws here. That
                // ends parsing, and the categories gathered so far are returned with totalpage -1.
                JSONArray array = data.getJSONArray("list");
                for (int j = 0; j < array.length(); j++) {
                    item.add(new RoomInfo2(array.getJSONObject(j)));
                }
                // Categories with no rooms are left out of the map.
                if (item.size() > 0) {
                    map.put(category, item);
                }
            }
            return new Object[] {
                    map, JsonUtil.getInt(pageJson, "totalpage", -1), response
            };
        } catch (JSONException e) {
        }
        return new Object[] {
                map, -1, response
        };
    }

    /**
     * 分类列表
     */
    private static Object[] parseRoomList(Response response, JSONObject json) {
        // Parses one category's room page into RoomInfo2 items and returns {list, totalpage,
        // response}, with the same empty and failure fallbacks as the other paged parsers.
        List<RoomInfo2> list = new ArrayList<RoomInfo2>();
        try {
            JSONObject pageJson = json.has("page") ? json.getJSONObject("page") : new JSONObject();
            JSONArray jsonArray = json.has("list") ? json.getJSONArray("list") : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                RoomInfo2 item = new RoomInfo2(jsonArray.getJSONObject(i));
                list.add(item);
            }
            return new Object[] {
                    list, JsonUtil.getInt(pageJson, "totalpage", -1), response
            };
        } catch (JSONException e) {
        }
        return new Object[] {
                list, -1, response
        };
    }

    /**
     * Parses the follow list into ScheduleItem entries; after a bad element, the items read so far
     * are returned with totalpage -1.
     */
    private static Object[] parseFollowList(Response response, JSONObject json) {
        List<ScheduleItem> list = new ArrayList<ScheduleItem>();
        try {
            JSONObject pageJson = json.has("page") ? json.getJSONObject("page") : new JSONObject();
            JSONArray jsonArray = json.has("list") ? json.getJSONArray("list") : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                ScheduleItem item = new ScheduleItem(jsonArray.getJSONObject(i));
                list.add(item);
            }
            return new Object[] {
                    list, JsonUtil.getInt(pageJson, "totalpage", -1), response
            };
        } catch (JSONException e) {
        }
        return new Object[] {
                list, -1, response
        };
    }


    /**
     * Parses the hot category navigation into Category objects: name, id, online text, url, custom
     * navigation type, iconid, cat_url, icon url, cat_show ordering and an optional tablist.
     * Unlike the paged parsers, it lets JSONException propagate. A null json or a missing "list"
     * yields an empty list.
     */
    private static Object[] parseRoomCategoryJson(Response response, JSONObject json)
            throws JSONException {
        Logger.debug("HomeRequest", "parseRoomCategoryJson : " + response.responseData);
        ArrayList<Category> roomCategoryList = new ArrayList<Category>();
        if (json != null) {
            if (json.has("list")) {

                JSONArray jsonArray = json.getJSONArray("list");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    String catName = JsonUtil.getString(jObject, "cat_name", null);
                    int catId = JsonUtil.getInt(jObject, "cat_id", -1);
                    String online = JsonUtil.getString(jObject, "online", null);
                    String url = JsonUtil.getString(jObject, "url", null);
                    String cat_type = JsonUtil.getString(jObject, "cat_type", null);
                    Category roomCategory = new Category();
                    roomCategory.setName(catName);
                    roomCategory.setMode(catId);

                    roomCategory.setOnline(online);
                    roomCategory.setUrl(url);
                    roomCategory.setCat_type(cat_type);//自定义导航类型
                    roomCategory.setMaxCount(JsonUtil.getInt(jObject, "iconid", -1));
                    // 可以自定义url, cat_url
                    roomCategory.setCat_url(JsonUtil.getString(jObject, "cat_url", null));
                    roomCategory.setIconurl(JsonUtil.getString(jObject, "iconurl", null));
                    roomCategory.setSortOrder(JsonUtil.getInt(jObject,"cat_show",-1));
                    // 判断是否包含tablist
                    if(jObject.has("tablist")){
                        JSONArray tablist = jObject.getJSONArray("tablist");
                        roomCategory.setTabList(tablist);
                    }
                    roomCategoryList.add(roomCategory);
                }
            }
        }
        // The second and third slots tell the caller whether the data came from cache and carry
        // the response message; a fresh response always gives false and null.
        if (response.fromCache) {
            return new Object[] {
                    roomCategoryList, response.fromCache, response.message
            };
        }
        return new Object[] {
                roomCategoryList, false, null
        };
    }

    /**
     * Dispatches on the success code the request was sent with, and returns null for an
     * unrecognised code. QUERY_NEW_LIST_SUCCESS and QUERY_RISE_LIST_SUCCESS share one parser.
     */
    @Override
    public Object[] parseContent(Response response, JSONObject json) throws JSONException {
        int successWhat = response.request.successWhat;
        Object[] objects = null;
        switch (successWhat) {
            case QUERY_HOT_HALL:
                objects = parseRoomCategoryJson(response, json);
                break;
            case QUERY_ROOM_INFO: {
                Logger.debug("HomeRequest", "parseSearchRoomJson : " + response.responseData);
                // curpage and totalpage stay 0 when the reply lacks "list" or "page". They become
                // -1 when "page" exists without those keys, so callers see different values in the
                // two cases.
                int curpage = 0;
                int totalpage = 0;
                ArrayList<SearchResultItem> searchResultInfoList = new ArrayList<SearchResultItem>();
                if (json != null) {
                    if (json.has("list")) {
                        if (json.has("page")) {
                            JSONObject page = json.getJSONObject("page");
                            curpage = JsonUtil.getInt(page, "curpage", -1);
                            totalpage = JsonUtil.getInt(page, "totalpage", -1);
                        }
                        JSONArray jsonArray = json.getJSONArray("list");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            String roomId = JsonUtil.getString(jObject, "room_id", null);
                            String roomName = JsonUtil.getString(jObject, "room_name", null);
                            String online = JsonUtil.getString(jObject, "online", null);
                            String icon = JsonUtil.getString(jObject, "icon", null);
                            SearchResultItem searchResultItem = new SearchResultItem();
                            searchResultItem.setRoomId(roomId);
                            searchResultItem.setRoomName(roomName);
                            searchResultItem.setOnline(online);
                            searchResultItem.setIcon(icon);
                            searchResultInfoList.add(searchResultItem);
                        }
                    }
                }
                // Search results carry {items, curpage, totalpage} rather than the Response slot
                // the paged parsers return.
                objects = new Object[] {
                        searchResultInfoList, curpage, totalpage
                };
                break;
            }
            case QUERY_TOTALONLINE_SUCCESS:
                Logger.debug("HomeRequest", "parseTotalOnlineJson : " + response.responseData);
                // The only slot is the total online count, or the default -1 when total_num is
                // absent.
                objects = new Object[] {
                    JsonUtil.getInt(json, "total_num", -1)
                };
                break;
            case QUERY_ROOM_INDEXLIST_SUCCESS:
                objects = parseRoomCategoryMap(response, json);
                break;
            case QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS:
                objects = parseRoomList(response, json);
                break;
            case QUERY_FOLLOW_LIST_SUCCESS:
                objects = parseFollowList(response, json);
                break;
            case QUERY_NEW_LIST_SUCCESS:
                objects = parseArticleList(response, json);
                break;
            case QUERY_RISE_LIST_SUCCESS:
                objects = parseArticleList(response, json);
                break;
            default:
                break;
        }
        return objects;
    }

    /**
     * 查询房间
     * 
     * @param room_id 搜索的话
     * @param page 拉取数据起始页
     */
    public void searchRoom(String room_id, int page) {
        // Sends a search for the given key, URL-encoded as UTF-8 before it goes into the params,
        // with a fixed page size of 18. If encoding throws, the error is logged and the raw text
        // is sent.
        QueryParams params = new QueryParams();
        try {
            room_id = URLEncoder.encode(room_id, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
        }
        params.put("key", room_id);
        params.putInt("page", page);
        params.putInt("size", 18);// 每页的大小
        post("http://api.example/index/queryroom.do", params, QUERY_ROOM_INFO,
                QUERY_ROOM_INFO + 1);
    }

    /**
     * 请求热门分类
     */
    public void requestHotHubCategoryAsync() {
        // Requests the hot category navigation through getCached; the reply is parsed by
        // parseRoomCategoryJson under QUERY_HOT_HALL, whose result reports whether it came from
        // cache.
        getCached("http://api.example/index/gethothubcate.do", null, QUERY_HOT_HALL,
                QUERY_HOT_HALL + 1);
    }

    /**
     * 请求热门分类
     */
    public void getStatusCode() {
        get("http://api.example/index/gethothubcate.do", null, QUERY_HOT_HALL,
                QUERY_HOT_HALL + 1, true);
    }

    /**
     * 在线人数
     */
    public void requestTotalOnline() {
        get("http://api.example/index/gettotalonline.do", null,
                QUERY_TOTALONLINE_SUCCESS, QUERY_TOTALONLINE_SUCCESS + 1, true);
    }

    /**
     * 分类index
     */
    public int requestRoomList(int page, int cateid, String catUrl, boolean isFirst) {
        // Only category id 1 sends a request, to the catUrl the caller supplies; any other id
        // sends nothing and returns -1. The first page goes through getCached and later pages
        // through get, and the id returned by either call is passed back.
        QueryParams params;
        int requestId = -1;
        switch (cateid) {
            case 1:
                params = new QueryParams();
                params.putInt("page", page);
                if(isFirst){
                    requestId = getCached(catUrl, params, QUERY_ROOM_INDEXLIST_SUCCESS, QUERY_ROOM_INDEXLIST_SUCCESS + 1);
                }else{
                    requestId = get(catUrl, params, QUERY_ROOM_INDEXLIST_SUCCESS, QUERY_ROOM_INDEXLIST_SUCCESS + 1, true);
                }
                break;
            default:
                break;
        }

        return requestId;
    }

    /**
     * Fetches a page of one category's rooms from the given url and returns the request id, using
     * getCached for the first request and get afterwards. Replies are parsed by parseRoomList, and
     * the url doubles as the log tag.
     */
    public int sendRoomIndexListByCateid(String url, int page, boolean isFirstRequest) {
        Logger.debug(url, "sendRoomIndexListByCateid catUrl:" + url);
        QueryParams params;
        int requestId;

        params = new QueryParams();
        params.putInt("page", page);
        if(isFirstRequest){
            requestId = getCached(url, params,
                    QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS, QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS + 1);
        }else{
            requestId = get(url, params,
                    QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS, QUERY_ROOM_INDEXLIST_BY_CATEID_SUCCESS + 1,true);
        }
        return requestId;
    }
}
