/*
 * Keeps the card number field grouped as four characters followed by a space. beforeTextChanged
 * classifies each edit and, unless the watcher itself is writing, computes where the cursor should
 * land. onTextChanged rebuilds the text when any group is malformed. hasSetText marks the
 * watcher's own setText so the callbacks it triggers restore the cursor instead of recomputing it.
 */
package com.eldanex.guagua.ui.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.Logger;

final class PhoneCardTextWatcher implements TextWatcher {
	final PhoneCardRechargeActivity activity;
	/**
	 * Reused for every rebuild and emptied before each one.
	 */
	private StringBuilder buffer;
	private boolean hasSetText;
	private int cursorLocation;
	private int inputType;

	PhoneCardTextWatcher(PhoneCardRechargeActivity activity) {
		this.activity = activity;
		buffer = new StringBuilder();
		hasSetText = false;
		cursorLocation = 0;
		inputType = 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.debug("PhoneCardRechargeActivity", "beforeTextChanged::start==" + start + "; count=="
				+ count + "; after==" + after);
		Logger.debug("PhoneCardRechargeActivity", "hasSetText::" + hasSetText);
		// after > count means an insertion. In formatted text, start % 5 of 3 or 4 is a group's
		// last digit or its space, where the rebuild adds a space and the cursor must move one
		// further. Deletions at positions 2–4 take the same extra step; other deletions keep the
		// previous inputType.
		if (after > count) {
			if (start % 5 != 3 && start % 5 != 4) {
				inputType = 1;
			} else {
				inputType = 2;
			}
		} else if (start % 5 == 2 || start % 5 == 4 || start % 5 == 3) {
			inputType = 2;
		}
		if (!hasSetText) {
			Logger.debug("PhoneCardRechargeActivity", "type::" + inputType);
			if (inputType == 1) {
				cursorLocation = start + after - count;
			} else if (inputType == 2) {
				// Example: typing one character at start 4 in "1234" is type 2, giving 4 + 1 - 0 +
				// 1 = 6, just after "1234 5".
				cursorLocation = start + after - count + 1;
			}
			Logger.debug("PhoneCardRechargeActivity", "cursor_location::" + cursorLocation);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.debug("PhoneCardRechargeActivity", "onTextChanged::start==" + start + "; count==" + count
				+ "; before==" + before);
		Logger.debug("PhoneCardRechargeActivity", "hasSetText::" + hasSetText);
		// True only during the watcher's own setText, so the saved cursor is applied once, clamped
		// at 0, and the flag cleared.
		if (hasSetText) {
			activity.cardNumberInput.setSelection(cursorLocation < 0 ? 0 : cursorLocation);
			hasSetText = false;
		}
		String realText = s.toString().replace(" ", "");
		int length = realText.length();
		boolean validFormat = true;
		// Every group except the last must have exactly four characters, and none may have more;
		// "12345" and "123 4567" are both rebuilt.
		String[] groups = s.toString().split(" ");
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].length() > 4) {
				validFormat = false;
				break;
			} else if (i < groups.length - 1) {
				if (groups[i].length() < 4) {
					validFormat = false;
					break;
				}
			}
		}

		if (!validFormat) {
			buffer.delete(0, buffer.length());
			// A space goes before every fourth character after the first, so "12345678 9" becomes
			// "1234 5678 9".
			for (int i = 0; i < length; i++) {
				if (i != 0 && i % 4 == 0) {
					buffer.append(" ");
				}
				buffer.append(realText.charAt(i));
			}
			// Set before setText because setText calls this watcher again; the rebuilt text is
			// well formed, so that nested call does not rebuild.
			hasSetText = true;
			activity.cardNumberInput.setText(buffer.toString());
		}
	}
}
