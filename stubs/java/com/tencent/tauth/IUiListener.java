/*
 * Stand-in for the Tencent open SDK's IUiListener (not served): how a QQ sign-in ends. The app's
 * QQ login listener implements it.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
