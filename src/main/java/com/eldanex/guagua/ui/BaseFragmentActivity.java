/*
 * Fragment-activity counterpart of the base activity. It feeds every lifecycle step to the shared
 * helper, owns a listener registry for the activity's lifetime, and shows toasts only while
 * resumed.
 */
package com.eldanex.guagua.ui;

import android.os.Bundle;

import com.eldanex.guagua.callback.ListenerRegistry;
import com.eldanex.modules.util.ToastUtils;

public class BaseFragmentActivity extends com.eldanex.modules.app.BaseFragmentActivity {
    private BaseActivityHelper helper3;
    protected ListenerRegistry registrar;

    protected final void showToast(String prompt) {
        // Drops the prompt unless the activity is between onResume and onPause. Calling this
        // before onCreate fails, because the helper is still null.
        if (helper3.isResumed()) {
            ToastUtils.show(this, prompt);
        }
    }

    @Override
    protected boolean isSlideEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper3 = new BaseActivityHelper(this);
        registrar = new ListenerRegistry(this);
    }

    @Override
    protected void onDestroy() {
        // The registry is released before the superclass teardown, mirroring its creation after
        // super.onCreate.
        registrar.unregister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper3.handleBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper3.handleForeground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper3.onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        helper3.onActivityStop();
    }
}
