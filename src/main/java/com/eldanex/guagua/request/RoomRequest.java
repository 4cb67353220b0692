/*
 * Sends room detail and room report GETs and parses the detail reply into a MediaItem; the report
 * reply is only logged.
 */
package com.eldanex.guagua.request;

import org.json.JSONObject;

import com.eldanex.guagua.model.MediaItem;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

/**
* 房间类服务接口
*/
public final class RoomRequest extends BaseRequest {
	
	private static final String ROOM_DETAIL_URL = "http://api.example/room/getroominfo.do";
	private static final String ROOM_REPORT_URL = "http://api.example/room/reportroom.do";

	public RoomRequest(String tag) {
		super(tag);
	}
	
	/**
	 * The detail reply is parsed under code 400.
	 */
	public final void fetchRoomInfo(int roomId) {
		
		QueryParams params = new QueryParams();
		params.put("room_id", String.valueOf(roomId));
		
		get(ROOM_DETAIL_URL, params, 400,
		401, false);
	}
	
	public final void reportRoom(int roomId, int reportType) {
		
		QueryParams params = new QueryParams();
		params.put("room_id", String.valueOf(roomId));
		params.put("report_type", String.valueOf(reportType));
		
		get(ROOM_REPORT_URL, params, 410,
		411, false);
	}
	
	@Override
	public final Object[] parseContent(Response res, JSONObject jsonObject) {
		
		// Stays null for code 410 and for any other unhandled code.
		Object[] ret = null;
		switch (res.request.successWhat) {
		case 400:
			
			Logger.debug("RoomRequest", "parseRoomDetailJson : " + res.responseData);
			MediaItem info = null;
			// A null body still yields a one-element array that holds null.
			if (jsonObject != null) {
				info = new MediaItem();
				String des = JsonUtil.getString(jsonObject, "room_desc", null);
				String url = JsonUtil.getString(jsonObject, "room_face", null);
				int roomId = JsonUtil.getInt(jsonObject, "room_id", -1);
				String roomName = JsonUtil.getString(jsonObject, "room_name", null);
				int alert = JsonUtil.getInt(jsonObject, "alert", -1);
				int song = JsonUtil.getInt(jsonObject, "song", -1);
				// MediaItem fields are reused: room_desc goes to path and room_id to type. The
				// alert and song flags become selected and enabled only when they equal 1, so the
				// -1 given for a missing key reads as false.
				info.path = des;
				info.url = url;
				info.type = roomId;
				info.title = roomName;
				info.selected = alert == 1;
				info.enabled = song == 1;
			}
			ret = new Object[] { info };
			
			break;
		case 410:
			
			Logger.debug("RoomRequest", "parseRoomReportJson : " + res.responseData);
			
			
			break;
		}
		return ret;
	}
}
