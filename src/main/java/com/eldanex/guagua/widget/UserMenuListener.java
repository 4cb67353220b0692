/*
 * Receives taps on the message and gift entries of UserMenuPopup.
 */
package com.eldanex.guagua.widget;

public abstract interface UserMenuListener {
	public abstract void onMessageClick();

	public abstract void onGiftClick();
}
