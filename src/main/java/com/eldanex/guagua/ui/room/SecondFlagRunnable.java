/*
 * Runnable that, when run, sets RoomActivity.isVideoItemClickable to true.
 */
package com.eldanex.guagua.ui.room;

final class SecondFlagRunnable implements Runnable
{
	final RoomActivity activity;

	SecondFlagRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		activity.isVideoItemClickable = true;
	}
}
