/*
 * Keeps the GiftDialog's chooseUserButton in step with its user drop list. Dismissal and selection
 * restore the room_drop_list_down_selector background, and selection shows the chosen user's
 * title.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.ydzbyyqp.R;

final class DropListCallback implements ChooseUserListener {
    final GiftDialog dialog;

    DropListCallback(GiftDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onDismissed() {
        this.dialog.chooseUserButton.setBackgroundResource(R.drawable.room_drop_list_down_selector);
    }

    @Override
    public final void onUserSelected(UserInfo userInfo) {
        this.dialog.chooseUserButton.setBackgroundResource(R.drawable.room_drop_list_down_selector);
        this.dialog.chooseUserButton.setText(userInfo.title);
    }

    @Override
    public final void onUserTextChanged(String text) {
        // Typed text is mirrored onto the button without touching its background.
        this.dialog.chooseUserButton.setText(text);
    }

}
