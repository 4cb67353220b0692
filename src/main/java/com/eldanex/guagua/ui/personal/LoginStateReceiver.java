/*
 * Broadcast receiver that, on the login-success action, refreshes the fragment's login area and
 * then its user info.
 */
package com.eldanex.guagua.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
	final PersonalFragment fragment;

	LoginStateReceiver(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The action is compared ignoring case, and every delivered intent is expected to carry
		// one, since getAction() is dereferenced directly.
		if (intent.getAction().equalsIgnoreCase("com.eldanex.action.LOGINSECCESS")) {
			fragment.updateLoginArea();
			fragment.refreshUserInfo();
		}
	}
}
