/*
 * Runnable that, when run, re-applies the activity's auto-rotate setting by calling
 * applyAutoRotate.
 */
package com.eldanex.guagua.ui.room;

final class RoomRefreshRunnable implements Runnable
{
	final RoomActivity activity;

	RoomRefreshRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		activity.applyAutoRotate();
	}
}
