/*
 * Re-evaluates the GiftDialog's send button after every edit of the count text.
 */
package com.eldanex.guagua.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.DisplayUtil;

final class InputTextWatcher implements TextWatcher {
    final GiftDialog dialog;

    InputTextWatcher(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String t = s.toString();
        UserInfo userInfo = this.dialog.userSelector.getSelectedUser();
        // Enabled only when a gift has been picked (GiftSelectListener sets the tag), the text is
        // non-empty and parses above zero, and a user is selected. For example, "0" or an empty
        // field disables the button.
        this.dialog.sendGiftButton.setEnabled(
                this.dialog.selectGiftText.getTag() != null && !TextUtils.isEmpty(t) && DisplayUtil.parseInt(t) > 0
                && userInfo != null);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
