/*
 * Click handler for the bean-exchange dialog: it reads the amount typed into the EditText, stores
 * it as the activity's pendingCount, and then warns, rejects or asks the activity to recharge
 * coins with it.
 */
package com.eldanex.guagua.ui.personal;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;

final class ExchangeDialogListener implements DialogInterface.OnClickListener {
	final PersonalInfoActivity activity;
	private final EditText text;

	ExchangeDialogListener(PersonalInfoActivity activity, 
			EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String v = null;
		Editable editTxt = text.getText();
		if(TextUtils.isEmpty(editTxt)){
			// An empty field counts as zero, so it leads to the warning dialog below.
			v="0";
		}else{
			v = editTxt.toString().trim();
		}
		// Parsed through Double so decimals are accepted and truncated: "2.9" becomes 2; text that
		// is not a number throws NumberFormatException.
		activity.pendingCount = Double.valueOf(v).intValue();
		// Zero shows a warning dialog; an amount above the truncated beansValue shows the
		// inadequate-beans toast; anything else goes to rechargeCoins. For example, a beansValue
		// of "15.5" allows up to 15.
		if (activity.pendingCount == 0)
			new DialogBuilder(activity).setMessage("你还没有呱呱豆无法兑换").setNegativeButton("确定", null).create()
					.show();
		else if (activity.pendingCount > Double.valueOf(activity.beansValue).intValue())
			activity.showToast(R.string.text_peas_inadequate);
		else
			activity.rechargeCoins(activity.pendingCount);
	}
}
