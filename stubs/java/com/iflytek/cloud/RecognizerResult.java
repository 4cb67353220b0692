/*
 * Stand-in for the iflytek speech SDK's RecognizerResult (not served): the text of a result.
 * The stand-in recognizer never makes one. Only the members the app calls.
 */
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
