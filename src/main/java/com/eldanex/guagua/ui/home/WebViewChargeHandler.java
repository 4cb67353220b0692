/*
 * Navigation bridge for the web view activity that turns a web command into recharge navigation.
 * Logged-out users are sent to login with request code 100000. Logged-in users with type 1 go to
 * recharge-type selection or to the plain recharge screen, and any other type opens
 * RedDiamondWithAristocraticPrivilegeActivity. onRefresh logs the host's activity id before the
 * base refresh runs.
 */
package com.eldanex.guagua.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldanex.guagua.bridge.NavigationBridge;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.ui.personal.LoginActivity;
import com.eldanex.guagua.ui.personal.RedDiamondWithAristocraticPrivilegeActivity;
import com.eldanex.modules.util.DisplayUtil;

final class WebViewChargeHandler extends NavigationBridge {
    final WebViewActivity host;

    WebViewChargeHandler(final WebViewActivity activity, Activity activity2) {
        super(activity2);
        this.host = activity;
    }

    @Override
    public final void onShare(String type, String redAmount, String diamondAmount) {
        // The analytics event is logged whenever redAmount is non-empty, before the login check
        // and whatever its result.
        if (!TextUtils.isEmpty(redAmount)) {
            AnalyticsTracker.trackEventWithLabel(this.host, "enterEncharge", "首充活动");
        }
        if (AccountHelper.isLoggedIn()) {
            // The extra is stored on the host's own launch intent, not on the intent of the screen
            // opened next.
            this.host.getIntent().putExtra("FromWhichActivity",
                                           WebViewActivity.class.getName());
            if (DisplayUtil.parseInt(type) == 1) {
                // A diamond amount above 0 is passed to recharge-type selection; 0 or less opens
                // the plain recharge screen instead.
                if (DisplayUtil.parseInt(diamondAmount) > 0) {
                    UiUtils.enterSelectRechargeType(
                            this.host, "1", "", DisplayUtil.parseInt(diamondAmount), null, null,
                            true, AccountHelper.getGuaguaId());
                } else {
                    UiUtils.enterRecharge(this.host, null, null);
                }
            } else {
                this.host.startActivity(new Intent(this.host,
                        RedDiamondWithAristocraticPrivilegeActivity.class));
            }
        } else {
            Intent intent = new Intent(this.host, LoginActivity.class);
            // The same 100000 is used as both the extra value and the request code, so the result
            // handler must check for 100000.
            intent.putExtra("code_hongzuan", 100000);
            this.host.startActivityForResult(intent, 100000);
        }
    }

    @Override
    public final void onRefresh() {
        AnalyticsTracker.trackEventWithLabel(this.host,
                "ActivityContentClick",
                this.host.activityId);
        super.onRefresh();
    }
}
