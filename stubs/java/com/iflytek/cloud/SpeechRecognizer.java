/*
 * Stand-in for the iflytek speech SDK's SpeechRecognizer (not served): no recognition is
 * available. Setup reports NO_SERVICE to the InitListener, and each start of listening reports
 * a SpeechError with that code to the RecognizerListener, both on the main thread. Only the
 * members the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	/** The error code of this stand-in: no speech recognition service is available. */
	public static final int NO_SERVICE = 21001;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private Runnable pendingError;

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(NO_SERVICE);
				}
			});
		}
		return recognizer;
	}

	/** Stores a parameter; no recognition reads it. */
	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	/** Reports through the listener that no recognition is available, and returns that code. */
	public int startListening(final RecognizerListener listener) {
		cancel();
		pendingError = new Runnable() {
			@Override
			public void run() {
				pendingError = null;
				listener.onError(new SpeechError(NO_SERVICE, "语音识别服务不可用"));
			}
		};
		handler.post(pendingError);
		// Always NO_SERVICE, where the SDK returns 0 once listening has started.
		return NO_SERVICE;
	}

	/** Ends listening; an error report still pending is delivered. */
	public void stopListening() {
	}

	/** Drops an error report still pending: after cancel the listener hears nothing. */
	public void cancel() {
		if (pendingError != null) {
			handler.removeCallbacks(pendingError);
			pendingError = null;
		}
	}

	/** Never listening: nothing is recorded. */
	public boolean isListening() {
		// Fixed false, where the SDK's isListening is true while it records.
		return false;
	}
}
