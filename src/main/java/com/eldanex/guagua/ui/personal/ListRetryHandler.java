package com.eldanex.guagua.ui.personal;

/**
 * Called when the user taps the retry row of a list that failed to load.
 */
public interface ListRetryHandler {
	/**
	 * @param forceRefresh the value the retry row was created with
	 */
	void retry(boolean forceRefresh);
}
