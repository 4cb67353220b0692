/*
 * Posts user feedback with the two arguments under the info and content keys, with replies under
 * code 530 or 531, and returns the raw reply text as the only payload.
 */
package com.eldanex.guagua.request;

import org.json.JSONObject;

import com.eldanex.modules.request.BaseRequest;
import com.eldanex.modules.request.QueryParams;
import com.eldanex.modules.request.Response;

public final class SuggestionRequest extends BaseRequest {
	public SuggestionRequest(String tag) {
		super(tag);
	}

	public final void submitSuggestion(String content, String qqOrMail) {
		QueryParams params = new QueryParams();
		params.put("info", content);
		params.put("content", qqOrMail);
		post("http://api.example/system/reportsuggestion.do", 
				params, 
				530,
				531);
	}

	@Override
	public final Object[] parseContent(Response res, JSONObject jsonObject) {
		return new Object[] { jsonObject.toString() };
	}
}
