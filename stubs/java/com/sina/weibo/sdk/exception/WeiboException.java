/*
 * Stand-in for the Weibo SDK's WeiboException (not served): the error a Weibo sign-in ends with.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
