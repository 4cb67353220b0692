/*
 * Limits an editable field's total length, as measured by DisplayUtil.getStringLength, by trimming
 * newly typed text.
 */
package com.eldanex.guagua.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.eldanex.modules.util.DisplayUtil;

public final class LengthInputFilter implements InputFilter {
	
	/** 最大长度 */
	int maxLength;
	
	public LengthInputFilter(int maxLength)
	{
		this.maxLength = maxLength;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int inputLen = DisplayUtil.getStringLength(source.toString());
		int contentLen = DisplayUtil.getStringLength(dest.toString());
		if (inputLen + contentLen > maxLength) 
		{
			// Keeps half the remaining room: with maxLength 10 and contentLen 6, the input is cut
			// to its first 2 characters.
			source = source.subSequence(0, (int)Math.floor((maxLength - contentLen)/2));
		}
		return source;
	}

}
