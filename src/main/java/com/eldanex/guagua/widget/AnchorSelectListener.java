/*
 * Keeps the song-request panel's anchor text view in step with the user chooser popup. It shows
 * typed or chosen text, and restores the drop-down background when the popup closes or a user is
 * picked.
 */
package com.eldanex.guagua.widget;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.ydzbyyqp.R;

final class AnchorSelectListener implements ChooseUserListener {
    final RequestSongDialog dialog;

    AnchorSelectListener(RequestSongDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onDismissed() {
        // This undoes the pressed background that RequestSongDialog.onClick sets when it opens the
        // popup.
        dialog.anchorView.setBackgroundResource(R.drawable.room_drop_list_down_selector);
    }

    @Override
    public final void onUserTextChanged(String userText) {
        dialog.anchorView.setText(userText);
    }

    @Override
    public final void onUserSelected(UserInfo userInfo) {
        dialog.anchorView.setBackgroundResource(R.drawable.room_drop_list_down_selector);
        dialog.anchorView.setText(userInfo.title);
    }
}
