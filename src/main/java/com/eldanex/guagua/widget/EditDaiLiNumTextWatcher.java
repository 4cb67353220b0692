/*
 * Caps the owner's edit box at maxLength characters and shows a toast when input goes over.
 */
package com.eldanex.guagua.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldanex.modules.util.ToastUtils;

final class EditDaiLiNumTextWatcher implements TextWatcher {
    final EditDaiLiNumFL owner;

    EditDaiLiNumTextWatcher(EditDaiLiNumFL owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        s.toString();
        int selStart = owner.editText.getSelectionStart();
        int selEnd = owner.editText.getSelectionEnd();
        if (s.length() > owner.maxLength) {
            ToastUtils.show(owner.context, "最多只能输入" + owner.maxLength + "位数字");
            // Removes the character just before the cursor. With maxLength 4, typing 5 after
            // "1234" gives selStart and selEnd 5, so delete(4, 5) drops it. The edit fires this
            // watcher again, but by then the length is within the limit.
            s.delete(selStart - 1, selEnd);
            owner.editText.setTextKeepState(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
