/*
 * Runnable that performs the fragment's logout through the static PersonalFragment.doLogout,
 * reaching the fragment via the listener that posted it.
 */
package com.eldanex.guagua.ui.personal;

final class DelayedDismissTask implements Runnable {
	final LoginLogoutDialogListener listener;
	
	DelayedDismissTask(LoginLogoutDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		PersonalFragment.doLogout(listener.fragment);
	}
}
