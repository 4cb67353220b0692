/*
 * Callbacks through which ChooseUserPopup reports dismissal, a picked user and the shown user
 * text.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.chat.model.UserInfo;

public interface ChooseUserListener {
    void onDismissed();

    void onUserSelected(UserInfo user);

    void onUserTextChanged(String text);
}
