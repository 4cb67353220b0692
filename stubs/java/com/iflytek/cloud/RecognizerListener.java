/*
 * Stand-in for the iflytek speech SDK's RecognizerListener (not served): the callbacks the app's
 * listener implements.
 */
package com.iflytek.cloud;

public interface RecognizerListener {
	void onVolumeChanged(int volume);

	void onBeginOfSpeech();

	void onResult(RecognizerResult result, boolean isLast);

	void onEvent(int eventType, int arg1, int arg2, String msg);

	void onError(SpeechError error);
}
