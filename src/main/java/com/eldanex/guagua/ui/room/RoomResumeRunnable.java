/*
 * Clears isOrientationLocked first and then calls applyAutoRotate, which therefore runs with the
 * lock released.
 */
package com.eldanex.guagua.ui.room;

final class RoomResumeRunnable implements Runnable
{
	final RoomActivity activity;

	RoomResumeRunnable(RoomActivity roomactivity)
	{
		activity = roomactivity;
	}

	@Override
	public final void run()
	{
		activity.isOrientationLocked = false;
		activity.applyAutoRotate();
	}
}
