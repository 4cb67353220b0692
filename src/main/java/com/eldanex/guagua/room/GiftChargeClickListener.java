/*
 * Dialog handler that logs every button press. On the positive button it first sends an analytics
 * event, closes the gift dialog if it is showing, and records the activity's class name in its
 * intent. It then opens the recharge screen with the amount, the selected index and the seat
 * amount list.
 */
package com.eldanex.guagua.room;

import android.content.DialogInterface;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;

final class GiftChargeClickListener implements android.content.DialogInterface.OnClickListener
{

    final RoomLoader controller;
    private final float amount;

    GiftChargeClickListener(RoomLoader roomloader, float amount) 
    {
        this.controller = roomloader;
        this.amount = amount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        switch(which)
        {
        // Button values other than -1 (DialogInterface.BUTTON_POSITIVE) skip straight to the log
        // line.
        default:
            break;

        case -1: 
            AnalyticsTracker.trackEventWithLabel(controller.activity, "enterEncharge", "\u9001\u793c\u7269\u4E0D\u8DB3\u5145\u503C");
            String s = RoomLoader.getSeatAmountList();
            if(controller.activity.giftDialog != null && controller.activity.giftDialog.isShowing())
                controller.activity.giftDialog.dismiss();
            controller.activity.getIntent().putExtra("FromWhichActivity", controller.activity.getClass().getName());
            // Amounts up to 6000 are not passed on to the recharge screen
            UiUtils.enterRechargeByAmount(controller.activity, amount > 6000.0F ? amount : 0.0F, String.valueOf(controller.activity.selectedIndex), s);
            break;
        }
        Logger.debug("RoomLoader", "showNetErrorDialog onClick which:" + String.valueOf(which));
    }
}
