/*
 * Stand-in for the phonegap WebSocket plugin's WebSocketFactory (not served): a JavaScript
 * interface that gives a page real WebSockets to its server, handed on to org.java_websocket.
 * The page calls WebSocketFactory.getInstance(url) and then connect(), send(text), close() and
 * getId() on the socket it gets; each event comes back on the UI thread as
 * WebSocket.triggerEvent({"_target": id, "_type": "open"|"message"|"close"|"error", "_data": text}).
 */
package com.strumsoft.websocket.phonegap;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

public class WebSocketFactory {
	private static final AtomicInteger nextId = new AtomicInteger();

	private final Handler handler;
	private final WebView webView;

	public WebSocketFactory(Handler handler, WebView webView) {
		this.handler = handler;
		this.webView = webView;
	}

	/** A new socket to the url (ws:// or wss://), connected when the page calls connect(). */
	@JavascriptInterface
	public Socket getInstance(String url) {
		return new Socket(URI.create(url), "WebSocket" + nextId.incrementAndGet());
	}

	private void trigger(String id, String type, String data) {
		final String js = "javascript:WebSocket.triggerEvent({\"_target\":" + JSONObject.quote(id)
				+ ",\"_type\":" + JSONObject.quote(type) + ",\"_data\":" + JSONObject.quote(data) + "})";
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}

	/** One WebSocket of the page. */
	public class Socket extends WebSocketClient {
		private final String id;

		Socket(URI uri, String id) {
			super(uri);
			this.id = id;
		}

		@JavascriptInterface
		public String getId() {
			return id;
		}

		@JavascriptInterface
		@Override
		public void connect() {
			super.connect();
		}

		@JavascriptInterface
		@Override
		public void send(String text) {
			super.send(text);
		}

		@JavascriptInterface
		@Override
		public void close() {
			super.close();
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			trigger(id, "open", "");
		}

		@Override
		public void onMessage(String message) {
			trigger(id, "message", message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			trigger(id, "close", reason);
		}

		@Override
		public void onError(Exception ex) {
			trigger(id, "error", String.valueOf(ex.getMessage()));
		}
	}
}
