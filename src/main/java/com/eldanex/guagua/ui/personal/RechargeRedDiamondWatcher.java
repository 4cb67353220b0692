/*
 * Keeps the red-diamond recharge button enabled only while the watched field holds text, copying
 * each non-empty value into the fragment's userId.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eldanex.ydzbyyqp.R;

final class RechargeRedDiamondWatcher implements TextWatcher{
	final RechargeRedDiamondFragment fragment;
	private final View view;
	
	RechargeRedDiamondWatcher(RechargeRedDiamondFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(s.length() > 0) {
			view.findViewById(R.id.btn_recharge_red).setEnabled(true);
			fragment.userId = s.toString();
		} else {
			// Emptying the field disables the button but leaves the last userId in the fragment.
			view.findViewById(R.id.btn_recharge_red).setEnabled(false);
		}

	}
}
