/*
 * Delayed Runnable that makes the MessageView translucent once it has sat idle for delayMillis and
 * nothing on it is in use; otherwise it only logs and changes nothing.
 */
package com.eldanex.guagua.widget;

import android.view.View;

import com.eldanex.guagua.util.VoiceInputManager;
import com.eldanex.modules.util.Logger;

final class AutoTranslucentTask implements Runnable {
	private final int delayMillis;
	final MessageView messageView;

	AutoTranslucentTask(MessageView view, int delay) {
		messageView = view;
		delayMillis = delay;
	}

	@Override
	public final void run() {
		// Idle test: with lastActivityTime 1000 and delay 3000 it passes from 4000 on; a null
		// countdown timer, or one still needing init, counts as inactive.
		if (messageView.lastActivityTime + delayMillis <= System.currentTimeMillis() && !messageView.faceTypeLocked && !messageView.hasPendingSend
				&& messageView.faceLayout.getVisibility() != View.VISIBLE
				&& (messageView.sendCountDownTimer == null || messageView.sendCountDownTimer.needsInit) && !messageView.userListOpen
				&& !VoiceInputManager.getInstance().recording) {
			messageView.setTranslucency(48);
		} else {
			Logger.info("MessageView", "AutoTranslucent " + "else " + messageView.faceTypeLocked + messageView.hasPendingSend);
		}
	}
}
