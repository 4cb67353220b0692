/*
 * Keeps the nickname counter in ModifyPersonInfoActivity current by rewriting countText after
 * every edit; the other two TextWatcher hooks do nothing.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.DisplayUtil;

final class NicknameTextWatcher implements TextWatcher {
	final ModifyPersonInfoActivity activity;
	
	NicknameTextWatcher(ModifyPersonInfoActivity paramModifyPersonInfoActivity){
		activity = paramModifyPersonInfoActivity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		int i = DisplayUtil.getStringLength(editable.toString());
		// Shows the remaining length out of 20, measured by DisplayUtil.getStringLength rather
		// than String.length. A length of 8 shows "12/20"; nothing clamps the value, so a length
		// of 23 shows "-3/20".
		activity.countText.setText((20 - i) + "/20");
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		
	}
}
