/*
 * Input filter for register fields that rejects a lone typed space with a toast. Every other
 * inserted character goes through RegisterBaseFragment.filterInput one at a time.
 */
package com.eldanex.guagua.ui.personal;

import android.text.InputFilter;
import android.text.Spanned;

import com.eldanex.ydzbyyqp.R;

final class RegisterInputFilter implements InputFilter {
	final RegisterBaseFragment fragment;
	
	RegisterInputFilter(RegisterBaseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String disableClean = "";
		if (source == null) {
			return disableClean;
		}
		// Returning the empty string inserts nothing, so the space never reaches the field; spaces
		// inside longer pasted text go to filterInput instead.
		if (source.equals(" ") || source.equals(" ")) {
			fragment.showToastRes(R.string.text_no_space);
			return disableClean;
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < source.length(); i++) {
				sb.append(RegisterBaseFragment.filterInput(String.valueOf(source.charAt(i))));
			}
			return sb.toString();
		}
	}
}
