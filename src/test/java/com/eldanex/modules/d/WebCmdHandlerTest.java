package com.eldanex.modules.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebCmdHandlerTest {

	/** records the commands a page sent, as "name:arguments" */
	static final class Recorder extends WebCmdAdapter {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onRecharge(String url, String activityId) {
			calls.add("recharge:" + url + "," + activityId);
		}
	}

	private static List<String> send(String url, boolean handled) {
		Recorder recorder = new Recorder();
		WebCmdHandler handler = new WebCmdHandler();
		handler.setWebCmdHandler(recorder);
		assertEquals(handled, handler.handleUrl(url));
		return recorder.calls;
	}

	@Test
	public void onlyAppCommandsAreTakenAndTheirEncodedParametersDecoded() {
		// Command 2 reaches onRecharge: key 3 is url-decoded into url, and key 18 is passed as
		// activityId.
		assertEquals("[recharge:http://a.example/p?x=1,7]", send("guagua://guagua::2::3:http%3A%2F%2Fa.example%2Fp%3Fx%3D1;18:7", true).toString());
		// a key that is not decoded keeps its text as sent
		assertEquals("[recharge:null,a%20b]", send("guagua://guagua::2::18:a%20b", true).toString());
		// Command 4 is taken but calls nothing that Recorder records.
		assertTrue(send("guagua://guagua::4", true).isEmpty());
		// a command without parameters, or a key without a value, leaves them out
		assertEquals("[recharge:null,null]", send("guagua://guagua::2", true).toString());
		assertEquals("[recharge:null,7]", send("guagua://guagua::2::3:;18:7", true).toString());
		// A command that is not a number is refused and calls nothing.
		assertTrue(send("guagua://guagua::x::3:a", false).isEmpty());
		// An ordinary web URL is not taken.
		assertFalse(new WebCmdHandler().handleUrl("http://www.app.example/"));
	}
}
