/*
 * Shows a phone-card recharge picker with three carrier buttons, and passes the chosen one on to
 * the recharge order page. onCreate may leave only one button visible depending on the application
 * channel. onClick maps the tapped button to a phone-type string and opens the order page with pay
 * type "3".
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.ydzbyyqp.R;

public class RechargePhonePayActivity extends PersonBaseActivity implements View.OnClickListener {

	/**
	 * Maps the button id to a phone-type string; an unmatched id leaves it empty. The "3" and type
	 * arguments match the pay-type and phone-type values RechargeOrderActivity checks for its
	 * phone-card mode, and room and broadcaster ids are forwarded from this screen's intent.
	 */
	@Override
	public void onClick(View v) {
		String type = "";
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.btn_china_mobile:
			type = "china_mobile";
			break;
		case R.id.btn_china_union:
			type = "china_union";
			break;
		case R.id.btn_china_telecom:
			type = "china_telecom";
			break;
		}
		UiUtils.enterRechargeOrderPage(RechargePhonePayActivity.this, "3", type, 0, intent.getStringExtra("roomid"), intent.getStringExtra("broadid"));
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_phone_selector);
		setTitle(R.string.phone_card_recharge);
		
		// For channels "216", "214" and "215" exactly one carrier button is shown and both
		// dividers are hidden; any other channel keeps the layout's defaults.
		String channel = GuaGuaApplication.channel;
		if(channel.equals("216")){
			findViewById(R.id.btn_china_mobile).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_china_union).setVisibility(View.GONE);
			findViewById(R.id.btn_china_telecom).setVisibility(View.GONE);
			
			findViewById(R.id.payment_devider_1).setVisibility(View.GONE);
			findViewById(R.id.payment_devider_2).setVisibility(View.GONE);
		}else if(channel.equals("214")){
			findViewById(R.id.btn_china_mobile).setVisibility(View.GONE);
			findViewById(R.id.btn_china_union).setVisibility(android.view.View.VISIBLE);
			findViewById(R.id.btn_china_telecom).setVisibility(View.GONE);
			
			findViewById(R.id.payment_devider_1).setVisibility(View.GONE);
			findViewById(R.id.payment_devider_2).setVisibility(View.GONE);
		}else if(channel.equals("215")){
			findViewById(R.id.btn_china_mobile).setVisibility(View.GONE);
			findViewById(R.id.btn_china_union).setVisibility(View.GONE);
			findViewById(R.id.btn_china_telecom).setVisibility(View.VISIBLE);
			
			findViewById(R.id.payment_devider_1).setVisibility(View.GONE);
			findViewById(R.id.payment_devider_2).setVisibility(View.GONE);
		}
	}
}
