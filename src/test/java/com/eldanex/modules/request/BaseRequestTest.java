/*
 * Runs a BaseRequest subclass against a local HttpServer and checks both what reaches the server
 * and what comes back through the EventBus. The server's handler records the method, raw query,
 * body and a hit count into volatile fields. It answers with whatever status and answer hold, so a
 * test can change them between requests. Answers arrive at Recorder, which is registered for the
 * Listener codes 9001 (ok) and 9002 (fail); result() pumps the main looper until one is there.
 * CacheManager gets a map-backed handler so stored answers can be inspected, and tearDown undoes
 * both registrations so tests don't see each other's state.
 */
package com.eldanex.modules.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.event.Subscribe;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
	/**
	 * The what values tie the codes passed to get, post and getCached to these methods: 9001 for
	 * success, 9002 for failure.
	 */
	public interface Listener extends IInterface {
		@Subscribe(what = 9001)
		void onOk(String value);

		@Subscribe(what = 9002)
		void onFail(int state, String message);
	}

	public static class Recorder extends Binder implements Listener {
		final List<String> got = new ArrayList<String>();
		/**
		 * Starts true; the &= in record keeps it false once any delivery has run on another
		 * thread.
		 */
		boolean onMain = true;

		public IBinder asBinder() {
			return this;
		}

		public void onOk(String value) {
			record(value);
		}

		public void onFail(int state, String message) {
			// A failure is kept as state, a colon and the message, so state 7 with message bad
			// becomes 7:bad.
			record(state + ":" + message);
		}

		private void record(String s) {
			onMain &= Looper.myLooper() == Looper.getMainLooper();
			got.add(s);
		}
	}

	static class Req extends BaseRequest {
		Req() {
			super("test");
		}

		/**
		 * Turns the answer's content object into the arguments of onOk: its v string, so the
		 * default answer yields val; a missing v throws JSONException.
		 */
		public Object[] parseContent(Response item, JSONObject j) throws JSONException {
			return new Object[] { j.getString("v") };
		}
	}

	private HttpServer server;
	private String base;
	/**
	 * The server's handler thread writes these and the test thread reads them, hence volatile.
	 */
	private volatile int status = 200;
	private volatile String answer = "{\"state\":0,\"content\":{\"v\":\"val\"}}";
	private volatile String method, query, body;
	/**
	 * Counts the requests the server saw; the cache test uses it to show that getCached made no
	 * request.
	 */
	private volatile int hits;
	private final Recorder rec = new Recorder();
	/**
	 * Backing store for the CacheManager handler; the tests read it to see what was cached and
	 * under which key.
	 */
	private final Map<String, String> cache = new HashMap<String, String>();

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port and backlog 0 takes the default; the real port
		// is read back when base is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits++;
			method = ex.getRequestMethod();
			query = ex.getRequestURI().getRawQuery();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			// Drains the whole body, so a GET leaves body as an empty string.
			for (int c; (c = in.read()) != -1;)
				buf.write(c);
			body = buf.toString("UTF-8");
			byte[] out = answer.getBytes("UTF-8");
			// Sends the length first, then exactly that many bytes; closing the stream ends the
			// exchange.
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		// The context path / matches any path, so /a.do reaches the same handler.
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.do";
		// Registers the Listener interface with the bus, then rec as the object that receives its
		// calls.
		EventBus.getInstance().register(Listener.class);
		EventBus.getInstance().getCallbacks().register(rec);
		CacheManager.getInstance().setCacheHandler(new CacheHandler() {
			public boolean put(String key, String value) {
				cache.put(key, value);
				// put always reports success.
				return true;
			}

			public String get(String key) {
				return cache.get(key);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop(0);
		EventBus.getInstance().getCallbacks().unregister(rec);
		CacheManager.getInstance().setCacheHandler(null);
	}

	/**
	 * Two params in insertion order, name then n; the tests expect that order in the encoded text.
	 */
	private static QueryParams params(String name) {
		QueryParams p = new QueryParams();
		p.put("name", name);
		p.putInt("n", 5);
		return p;
	}

	/** waits for the result posted to the main looper and delivers it */
	private String result() throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about 10 s; answers are posted to the main looper, whose
		// tasks only run when the test idles it.
		for (int i = 0; i < 1000 && rec.got.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If nothing came, remove(0) throws IndexOutOfBoundsException and the test fails.
		return rec.got.remove(0);
	}

	@Test
	public void getAppendsEncodedQueryAndDeliversOnMainThread() throws Exception {
		// The URL already has x=1, so the params are joined with &; form encoding turns the space
		// into + and the & into %26. The false argument is expected to leave the cache untouched.
		new Req().get(base + "?x=1", params("a b&c"), 9001, 9002, false);
		assertEquals("val", result());
		assertEquals("GET", method);
		assertEquals("x=1&name=a+b%26c&n=5", query);
		assertTrue(rec.onMain);
		assertTrue(cache.isEmpty());
	}

	@Test
	public void postSendsParamsAsFormBody() throws Exception {
		new Req().post(base, params("a b&c"), 9001, 9002);
		assertEquals("val", result());
		assertEquals("POST", method);
		// A POST sends the params in the body only, never in the query.
		assertEquals(null, query);
		assertEquals("name=a+b%26c&n=5", body);
	}

	@Test
	public void httpErrorAndStateErrorTakeFailPath() throws Exception {
		status = 500;
		new Req().get(base, null, 9001, 9002, false);
		// HTTP 500 takes the fail path, with the status as the state.
		assertEquals("500:服务器内部错误：500", result());
		status = 200;
		// HTTP 200 with a non-zero state: the fail path gets that state and the msg text.
		answer = "{\"state\":7,\"msg\":\"bad\"}";
		new Req().post(base, null, 9001, 9002);
		assertEquals("7:bad", result());
	}

	@Test
	public void cachedAnswerServedWhenServerFailsAndForGetCached() throws Exception {
		new Req().get(base, params("p"), 9001, 9002, true);
		assertEquals("val", result());
		// The cache key is the full URL with the encoded params, and the value is the raw answer
		// text.
		assertEquals(answer, cache.get(base + "?name=p&n=5"));
		status = 500;
		// The server now fails, but this URL has a cached answer, which is delivered as success.
		new Req().get(base, params("p"), 9001, 9002, true);
		assertEquals("val", result());
		// Different params make a different key with nothing cached, so the 500 comes through.
		new Req().get(base, params("other"), 9001, 9002, true);
		assertEquals("500:服务器内部错误：500", result());
		int before = hits;
		new Req().getCached(base, params("p"), 9001, 9002);
		assertEquals("val", result());
		// getCached answered from the cache without a request, so the hit count is unchanged.
		assertEquals(before, hits);
	}
}
