/*
 * Base activity that wires the shared foreground/background helper and a listener registry into
 * the activity lifecycle, with sliding turned off.
 */
package com.eldanex.guagua.ui;

import android.os.Bundle;

import com.eldanex.guagua.callback.ListenerRegistry;

public class BaseActivity extends com.eldanex.modules.app.BaseActivity {
    /**
     * Created in onCreate and unregistered in onDestroy, so subclasses may use it only between
     * those two calls.
     */
    protected ListenerRegistry registrar;
    private BaseActivityHelper helper2;

    @Override
    protected boolean isSlideEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helper2 = new BaseActivityHelper(this);
        registrar = new ListenerRegistry(this);
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass tears the activity down.
        registrar.unregister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper2.handleBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper2.handleForeground();
    }
}
