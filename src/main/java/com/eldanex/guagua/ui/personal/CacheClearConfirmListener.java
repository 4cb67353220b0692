/*
 * Button listener of the clear-cache dialog; it does no work itself.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;

/**
 * The confirm button of the clear-cache dialog starts the clearing.
 */
final class CacheClearConfirmListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;

	CacheClearConfirmListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, so whichever button this listener is set on starts the clearing.
		activity.clearCacheAsync();
	}
}
