/*
 * Base for activities with a sliding side menu. It keeps the activity in the app's activity stack
 * for its whole life, passes lifecycle calls to the shared foreground helper, and sets up the menu
 * behind the content once in onCreate.
 */
package com.eldanex.guagua.ui;

import android.os.Bundle;

import com.eldanex.guagua.callback.ListenerRegistry;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.ydzbyyqp.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public abstract class BaseSlidingFragmentActivity extends SlidingFragmentActivity {
    private BaseActivityHelper helper;
    protected ListenerRegistry registrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set activity stack
        ActivityStack.addActivity(this);

        helper = new BaseActivityHelper(this);
        registrar = new ListenerRegistry(this);

        // Inflated with no parent, so the layout's root layout parameters are not applied at
        // inflation time.
        setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_menu_frame, null));

        SlidingMenu sm = getSlidingMenu();
        // These menu settings are fixed here and are the same for every subclass.
        sm.a(0);
        sm.j();
        sm.c(R.drawable.sliding_shadow);
        sm.i();
        sm.d(false);
        sm.b(1);
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: the registry is released first, then the superclass tears down, and
        // only then is the activity dropped from the stack.
        registrar.unregister();
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.handleBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.handleForeground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        helper.onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        helper.onActivityStop();
    }
}
