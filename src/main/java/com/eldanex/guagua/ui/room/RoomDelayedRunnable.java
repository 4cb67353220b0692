/*
 * Runnable that, when run, calls the static RoomActivity.access$3000 on its activity.
 */
package com.eldanex.guagua.ui.room;

final class RoomDelayedRunnable implements Runnable
{
	final RoomActivity activity;

	RoomDelayedRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		RoomActivity.access$3000(activity);
	}
}
