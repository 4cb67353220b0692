/*
 * Stand-in for the iflytek speech SDK's SpeechError (not served): an error code with its
 * description, which toString gives as the app reads it.
 */
package com.iflytek.cloud;

public class SpeechError {
	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	@Override
	public String toString() {
		return description + "(错误码:" + errorCode + ")";
	}
}
