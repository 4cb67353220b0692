/*
 * Single-method callback that a caller invokes to signal that some work has completed.
 */
package com.eldanex.guagua.widget;

public interface CompleteCallback {

	void onComplete();
}
