/*
 * Tracks the soft keyboard from height changes of at least 150 px: a shrink means the keyboard
 * opened and a growth means it closed. This sets isSoftInputShown and the input's line limit, and
 * the quick gift shows only on tabs 0 and 1 while the keyboard is hidden.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.widget.OnSizeChangeListener;
import com.eldanex.modules.util.Logger;

final class KeyboardHeightListener implements OnSizeChangeListener {
    final RoomActivity activity;

    private KeyboardHeightListener(RoomActivity activity) {
        this.activity = activity;
    }

    KeyboardHeightListener(RoomActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public void onSizeChanged(int h, int oldh) {
        // Example: a change from 1800 to 1000 drops 800, so the keyboard counts as shown and the
        // input allows 2 lines; an h of 0 or less is ignored.
        if ((h > 0) && (Math.abs(h - oldh) >= 150)){
            //虚拟键盘隐藏
            if (oldh < h) {
                this.activity.isSoftInputShown = false;
                this.activity.messageView.getMessageInput()
                        .setMaxLines(1);
                this.activity.messageView.getMessageInput()
                        .clearFocus();
            } else {
            	Logger.debug("dddd","true oldh:"+oldh+"   h:"+h);
                this.activity.isSoftInputShown = true;
                this.activity.messageView.getMessageInput()
                        .setMaxLines(2);
            }

            if (this.activity.messageViewMode < 2
                    && !this.activity.isSoftInputShown) {
                this.activity.showQuickGift();
            } else {
                this.activity.hideQuickGift();
            }
        }
    }
}
