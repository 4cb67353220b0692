/*
 * The pair of callbacks a countdown uses to report that it finished or was cancelled.
 */
package com.eldanex.guagua.ui.personal;

public interface CountdownListener {
	void onCountdownFinished();
	void onCountdownCancelled();
}
