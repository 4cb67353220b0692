/*
 * Runnable that, when run, sets RoomActivity.isSwitchScreenClickable to true.
 */
package com.eldanex.guagua.ui.room;

final class FirstFlagRunnable implements Runnable
{
	final RoomActivity activity;

	FirstFlagRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		activity.isSwitchScreenClickable = true;
	}
}
