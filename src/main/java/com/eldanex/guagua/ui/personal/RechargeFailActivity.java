/*
 * Shows the recharge failure screen with three actions: enter the service room, dial the service
 * number, or return to the recharge method screen. A close button takes the place of the title.
 * Each action and the close are reported to analytics, labeled with the pay method taken from the
 * pay_type extra. Back press takes the same path as the close button and returns to the caller.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.ydzbyyqp.R;

import java.util.HashMap;

/**
 * 充值失败页面
 */
public class RechargeFailActivity extends PersonBaseActivity implements View.OnClickListener {

    private TextView failMessageView;
    private ViewGroup callServiceLayout;
    private ViewGroup continueRechargeLayout;
    private ViewGroup enterRoomLayout;

    /**
     * Intent extra key read in onClick; its value is searched for RoomActivity: followed by the
     * service room id.
     */
    public static String roomOrOtherKey = "isRoom_orOther";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fail_v2);
        setTitle(R.string.recharge_fail);
        showRightButton(R.drawable.btn_exit_recharge_selector);
        callServiceLayout = (ViewGroup) findViewById(R.id.layout_call_service);
        continueRechargeLayout = (ViewGroup) findViewById(R.id.layout_recharge_countinue);
        enterRoomLayout = (ViewGroup) findViewById(R.id.layout_enter_consulting_room);
        failMessageView = (TextView) findViewById(R.id.tx_alipay_fail_msg);

        String payType = getIntent().getStringExtra("pay_type");
        // Only pay type 1 fills in and shows the fail_msg text; for other types the message view
        // keeps its layout visibility.
        if (payType != null && payType.equals("1")) {
            failMessageView.setVisibility(View.VISIBLE);
            failMessageView.setText(getIntent().getStringExtra("fail_msg"));
        }
        
        callServiceLayout.setOnClickListener(this);
        continueRechargeLayout.setOnClickListener(this);
        enterRoomLayout.setOnClickListener(this);
    }

    @Override
    protected final boolean isTitleVisible() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat click is dropped before any event is reported.
        if (UiUtils.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_enter_consulting_room: {
                reportEvent("进入客服房间 点击次数");
                String roomOrOther = getIntent().getStringExtra(roomOrOtherKey);
                // When the origin is empty or is the room already stored in GlobalConfig, the user
                // enters it directly; otherwise a confirmation dialog is shown first.
                if (TextUtils.isEmpty(roomOrOther) || roomOrOther.contains("RoomActivity:" + GlobalConfig.serviceRoomId + "")) {
                    enterRoom();
                    return;
                }
                UiUtils.showResourceDialog(this, new RechargeFailDialogListener(this), R.string.enter_to_service_room, R.string.sure, R.string.cancle);
                return;
            }
            case R.id.layout_call_service: {
                reportEvent("拨打客服 点击次数");
                Intent i = new Intent();
                // ACTION_CALL dials directly rather than opening the dialer, and it needs the
                // platform's call permission.
                i.setAction(Intent.ACTION_CALL);
                i.setData(Uri.parse("tel:" + getResources().getString(R.string.service_phone_num)));
                startActivity(i);
                return;
            }
            case R.id.layout_recharge_countinue: {
                reportEvent("继续充值 点击次数");
                Intent intent = new Intent(this.getApplicationContext(), RechargeActivityV2.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing RechargeActivityV2 in the task and
                // closes the screens above it. This screen then finishes itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onRightBtnClick(View v) {
        reportEvent("关闭 点击次数");
        UiUtils.returnToCaller(this);
    }

    @Override
    public void onBackPressed() {
        // Back press never reaches super; it reports a close and returns to the caller.
        onRightBtnClick(null);
    }

    protected final void enterRoom() {
        MediaItem item = new MediaItem();
        item.type = GlobalConfig.serviceRoomId;
        item.title = GlobalConfig.serviceRoomName;
        // The room is entered with the global service room id and name and the source label
        // Recharge_Fail.
        UiUtils.enterRoom(this, GlobalConfig.serviceRoomId + "", GlobalConfig.serviceRoomName, "", "0", "Recharge_Fail");
    }
    
    private void reportEvent(String actionString){
        // Pay types 1, 2 and 3 get a from label; any other type sends only the action.
        String type = getIntent().getStringExtra("pay_type");
        HashMap<String, String> map = new HashMap<String, String>();
        if("1".equals(type)){
            map.put("from", "支付宝快捷支付");
        }else if("2".equals(type)){
            map.put("from", "支付宝网页支付");
        }else if("3".equals(type)){
            map.put("from", "手机充值卡");
        }
        map.put("action", actionString);
        AnalyticsTracker.trackEventWithParams(this, "EnchargeFail", map);
    }
}
