/*
 * Room model filled from a JSON room entry, plus a helper that groups rooms two at a time. Each
 * string field falls back to "" and each int to -1 through JsonUtil, and the two flags are derived
 * from those ints.
 */
package com.eldanex.guagua.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.eldanex.guagua.request.JsonUtil;

public final class RoomInfo2 extends BaseModel {
    public String guaguaId;
    public String roomId;
    public String nickname;
    public String online;
    public String imgUrl;
    public String imgUrlHd;
    public String userId;
    public String userName;
    public String roomFace;
    public String roomName;
    public boolean micOn;
    public boolean rookie;
    public int rankType;
    public String rank;
    public JSONArray rankList;

    /**
     * Only guaguaId is set; every other field keeps its Java default of null, false or 0.
     */
    public RoomInfo2() {
        this.guaguaId = "";
    }

    public RoomInfo2(JSONObject jObject) {
        this.guaguaId = "";
        this.roomId = JsonUtil.getString(jObject, "roomid", "");
        this.nickname = JsonUtil.getString(jObject, "nickname", "");
        this.online = JsonUtil.getString(jObject, "online", "");
        this.imgUrl = JsonUtil.getString(jObject, "imgurl", "");
        this.imgUrlHd = JsonUtil.getString(jObject, "imgurl_hd", "");
        this.userId = JsonUtil.getString(jObject, "id", "");
        this.userName = JsonUtil.getString(jObject, "name", "");
        this.roomFace = JsonUtil.getString(jObject, "roomface", "");
        this.guaguaId = JsonUtil.getString(jObject, "guagua_id", "");
        this.roomName = JsonUtil.getString(jObject, "roomname", "");
        // A flag is true only for a value of exactly 1, so a missing key (-1), 0 or 2 all give
        // false.
        this.micOn = JsonUtil.getInt(jObject, "micnum", -1) == 1;
        this.rookie = JsonUtil.getInt(jObject, "rookie", -1) == 1;
        this.rankType = JsonUtil.getInt(jObject, "ranktype", -1);
        this.rank = JsonUtil.getString(jObject, "rank", "");
        this.rankList = JsonUtil.getJsonArray(jObject, "ranklist");
    }

    /**
     * Walks the list in order, filling two-slot arrays and adding each one once it is full; a
     * leftover single room is added with its second slot null. For example, five rooms give three
     * arrays, the last holding room 4 and null. An empty list gives an empty result.
     */
    public static ArrayList<RoomInfo2[]> pairRooms(List<RoomInfo2> rooms) {
        ArrayList<RoomInfo2[]> ret = new ArrayList<RoomInfo2[]>();
        RoomInfo2[] pair = new RoomInfo2[2];
        int i = 0;
        for (int j = 0; j < rooms.size(); ++j) {
            pair[i++] = rooms.get(j);
            if (i == 2) {
                ret.add(pair);
                pair = new RoomInfo2[2];
                i = 0;
            }
        }
        if (i > 0) ret.add(pair);

        return ret;
    }
}
