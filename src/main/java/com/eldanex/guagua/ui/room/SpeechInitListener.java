/*
 * Logs the init result code passed to the speech library's InitListener callback under the
 * RoomActivity tag, and does nothing else with it.
 */
package com.eldanex.guagua.ui.room;

import android.util.Log;

import com.iflytek.cloud.InitListener;

final class SpeechInitListener implements InitListener {
    final RoomActivity activity;

    SpeechInitListener(RoomActivity context) {
        this.activity = context;
    }

    @Override
    public final void onInit(int i) {
        Log.d("RoomActivity", "SpeechRecognizer init() code = " + i);
    }
}
