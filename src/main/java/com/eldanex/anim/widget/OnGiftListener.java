/*
 * GuaGuaAnimView calls onGiftAnimEnd from notifyEnd and onAnimError, with reportError's message,
 * from reportError.
 */
package com.eldanex.anim.widget;

/**
 * Told by a gift animation view when it has ended or could not play.
 */
public interface OnGiftListener {
	void onGiftAnimEnd();

	void onAnimError(String url);
}
