/*
 * Plays the gift shape animation with fixed placeholder giver and receiver nicknames, the count
 * given at construction, and the URL currently typed into the host's edit field.
 */
package com.eldanex.guagua.ui.home;

import android.view.View;

final class DebugGiftSendClickListener implements View.OnClickListener {
    final DebugGiftActivity host;
    private final int count;

    DebugGiftSendClickListener(final DebugGiftActivity host, int cnt) {
        this.host = host;
        this.count = cnt;
    }

    @Override
    public final void onClick(View view) {
        String giverName = "赠送者昵称";
        String receiverName = "接收者昵称";
        host.giftAnimator.playShapeAnim(
                giverName, receiverName, count, "个", host.giftUrlEdit.getText().toString());
    }
}
