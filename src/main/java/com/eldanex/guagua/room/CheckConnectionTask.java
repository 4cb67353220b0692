/*
 * A Runnable that logs a debug line and then asks its owning CqsCmdHandler to check the connection
 * each time it runs.
 */
package com.eldanex.guagua.room;

import com.eldanex.modules.util.Logger;

final class CheckConnectionTask implements Runnable {
	final CqsCmdHandler owner;

	CheckConnectionTask(CqsCmdHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		Logger.debug("CqsCmdHandler", "CqsCmdHandler checkConnectionTask");
		owner.checkConnection();
	}
}
