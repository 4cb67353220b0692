/*
 * Receives the throwable of a main-thread crash before the application restarts.
 */
package com.eldanex.modules.app;

public interface ErrorCallback
{
	public void onError(Throwable throwable);
}
