/*
 * Runnable that completes a logout for PersonalFragment. It closes the logout dialog, clears the
 * stored account, announces the logout by broadcast, resets login-related application, preference
 * and task state, and finally redraws the fragment.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.PrefsUtils;

final class LogoutTask implements Runnable {
	final PersonalFragment fragment;

	LogoutTask(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.logoutDialog.dismiss();
		AccountHelper.clearAccount();
		// Sent only after clearAccount, so anything reading AccountHelper in response sees no
		// account.
		fragment.getActivity().sendBroadcast(new Intent("com.eldanex.action.LOGOUTSECCESS"));
		((GuaGuaApplication) fragment.getActivity().getApplicationContext()).restoreLogin();
		PrefsUtils.putInt(fragment.getActivity(), "guagua", "logintype", 0);
		// The host activity must be a MainActivity for the following cast, and the app context
		// must be a GuaGuaApplication for the restoreLogin call above.
		ActivityBanner.setTaskNum(0);
		((MainActivity) fragment.getActivity()).refreshPersonalRedPoint();
		// The fragment's views are refreshed last, once every piece of state above has been reset.
		fragment.updateLoginArea();
		fragment.refreshUserInfo();
	}
}
