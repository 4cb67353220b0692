/*
 * Feeds init replies to SystemRequest.parseContent under successWhat 601 and checks which guest
 * they install. A guest is taken only if its id is above ten billion and it has a name. A taken
 * guest goes into GlobalConfig and into the guest_id pref. A rejected one leaves the guest from
 * before.
 */
package com.eldanex.guagua.request;

import static org.junit.Assert.assertEquals;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.modules.request.RequestParams;
import com.eldanex.modules.request.Response;
import com.eldanex.modules.util.PrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemRequestTest {

	/**
	 * The reply carries a songgift value along with the guest fields.
	 */
	private static void initReply(String guestId, String guestName) throws Exception {
		initReply(new JSONObject().put("songgift", "6542").put("guest_id", guestId).put("guest_name", guestName));
	}

	private static void initReply(JSONObject json) throws Exception {
		Response response = new Response();
		response.request = new RequestParams();
		response.request.successWhat = 601;
		new SystemRequest("test").parseContent(response, json);
	}

	@Test
	public void theInitReplysGuestIsTakenOnlyAboveTenBillionWithAName() throws Exception {
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		initReply("20000000002", "游客0002");
		assertEquals(20000000002L, GlobalConfig.guestId);
		// The id is stored as a string, which GlobalConfigTest's genGuest later reads back.
		assertEquals("20000000002", PrefsUtils.getString(app, "guagua", "guest_id"));

		// not taken: the stored guest stays
		initReply("10000000000", "游客0003");
		// A valid id with an empty name is rejected as well.
		initReply("20000000004", "");
		assertEquals(20000000002L, GlobalConfig.guestId);
		assertEquals("游客0002", GlobalConfig.guestName);
	}

	@Test
	public void anInitReplyWithoutTheSongGiftStillTakesItsGuest() throws Exception {
		// With no songgift key, parsing still reaches the guest fields.
		initReply(new JSONObject().put("guest_id", "20000000006").put("guest_name", "游客0006"));
		assertEquals(20000000006L, GlobalConfig.guestId);
	}
}
