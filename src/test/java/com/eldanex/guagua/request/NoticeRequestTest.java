/*
 * Feeds one notice-count reply to NoticeRequest.parseContent and checks both outputs: the list
 * keeps every entry, and the total adds up capped counts for the counted types only.
 */
package com.eldanex.guagua.request;

import static org.junit.Assert.assertEquals;

import com.eldanex.modules.request.RequestParams;
import com.eldanex.modules.request.Response;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeRequestTest {

	@Test
	public void unreadCountCapsEachTypeAtFiftyAndLeavesOtherTypesOut() throws Exception {
		Response res = new Response();
		res.request = new RequestParams();
		// parseContent chooses its parse from the request's successWhat, and 204 is the one this
		// test uses.
		res.request.successWhat = 204;
		JSONObject content = new JSONObject(
				"{\"list\":[{\"type\":1,\"num\":70},{\"type\":2,\"num\":3},{\"type\":2,\"num\":1},{\"type\":3,\"num\":9}]}");
		Object[] parsed = new NoticeRequest(RuntimeEnvironment.getApplication()).parseContent(res, content);
		assertEquals(4, ((List<?>) parsed[0]).size());
		// Type 1's 70 is capped at 50. Type 2 adds 3 + 1 = 4, and type 3 is left out, giving 54.
		assertEquals(54, parsed[1]);
	}
}
