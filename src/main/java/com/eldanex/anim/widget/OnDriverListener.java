/*
 * GuaGuaAnimView calls onDriveEnd from notifyEnd and onError from reportError.
 */
package com.eldanex.anim.widget;

/**
 * Told by a driver (vehicle) animation view when it has ended or could not play.
 */
public interface OnDriverListener {
	void onDriveEnd();

	void onError(String message);
}
