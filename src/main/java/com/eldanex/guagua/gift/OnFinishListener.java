/*
 * Callback with no arguments, invoked when its caller reports completion.
 */
package com.eldanex.guagua.gift;

public interface OnFinishListener {
	void onFinish();
}
