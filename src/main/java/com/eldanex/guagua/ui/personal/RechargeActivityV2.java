/*
 * Lists the recharge payment methods. Each button either opens an order page to choose an amount
 * or, when the launching intent marks the amount as already set, sends the payment request
 * directly. onCreate reads the order details from the intent, onClick routes each button by a pay
 * type code, and onActivityResult turns a payment screen's result into a success or failure page.
 * In direct mode, a PayOrderRequestCallback is registered on the EventBus in onCreate and
 * unregistered in onDestroy.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.event.EventBus;
import com.eldanex.ydzbyyqp.R;

public class RechargeActivityV2 extends PersonBaseActivity implements View.OnClickListener {
	/**
	 * Order kind from the intent; onActivityResult reacts only when it is "1" or "2".
	 */
	String type;
	private String goodsId;

    String payedUserId;
    int coin;
	private String roomId;
	private String broadId;
	MoneyRequest paymentApi;

	/**
	 * Set from the hasMoney extra. When true, the payment buttons send the request at once instead
	 * of opening the order page.
	 */
	private boolean skipSelectMoney = false;
	private PayOrderRequestCallback payEventListener;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Results with no data intent are ignored entirely, including the call to super.
	    if (data != null) {
    	    boolean webRechargeFlag = data != null ? data.getBooleanExtra(WebRechargeActivity.EXTRA_SHOULD_ENTER_RECHARGE_FAIL, false) : false;
            // The web flag leads to the fail page only for the web recharge request code or 2300,
            // and the pay_result and 4128 handling below still runs after it.
            if(webRechargeFlag && (requestCode == RechargeOrderActivity.webRechargeRequestCode || requestCode == 2300)){
                UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
            }
    		String payResult = data.getExtras().getString("pay_result");
    		if(payResult!=null){
    			// For type 2, the result page gets payedUserId and an amount of 0. For type 1 it
    			// gets the current account and coin * 2000, so 10 coins show 20000.
    			if("2".equals(type)){
    				if(payResult.equalsIgnoreCase("success")){
    					paymentApi.getStatusCode();
    					UiUtils.showRechargeResult(this, payedUserId, 0, true);
    				}else if(payResult.equalsIgnoreCase("fail")){
                        UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
                    }else if (payResult.equalsIgnoreCase("cancel")) {
                        paymentApi.getStatusCode();
                        UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
                    }
    			}else if("1".equals(type)){
                    if(payResult.equalsIgnoreCase("success")){
                        paymentApi.getStatusCode();
                        UiUtils.showRechargeResult(this, AccountHelper.getGuaguaId(), coin * 2000, true);
                    }else if(payResult.equalsIgnoreCase("fail")){
                        UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
                    }else if (payResult.equalsIgnoreCase("cancel")) {
                        paymentApi.getStatusCode();
                        UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
                    }
    		    }
    		}
    		// Checked independently of pay_result, so both blocks can act on the same result.
    		// respCode 01 means success; 00 shows a processing toast but still opens the fail
    		// page; -1 means failure; any other code does nothing.
    		if(resultCode == 4128)
    		{
    			String respCode=data.getExtras().getString("respCode");
    			if("2".equals(type)){
    	    		if("01".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"支付成功",Toast.LENGTH_SHORT).show();
    	    			paymentApi.getStatusCode();
    	    			UiUtils.showRechargeResult(this, payedUserId, 0, true);
    	    		}
    	    		if("00".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"处理中...",Toast.LENGTH_SHORT).show();
    	    			UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
    	    		}
    	    		if("-1".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
    	    			UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
    	    		}
    			}else if("1".equals(type)){
    				if("01".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"支付成功",Toast.LENGTH_SHORT).show();
    	    			paymentApi.getStatusCode();
    	    			UiUtils.showRechargeResult(this, AccountHelper.getGuaguaId(), coin * 2000, true);
    				}
    	    		if("00".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"处理中...",Toast.LENGTH_SHORT).show();
    	    			UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
    	    		}
    	    		if("-1".equals(respCode)){
    	    			Toast.makeText(getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
    	    			UiUtils.enterRechargeFailPage(RechargeActivityV2.this);
    	    		}
    			}
    		}
    		super.onActivityResult(requestCode, resultCode, data);			
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // With needFinish set, the activity closes at once without a layout or a request object.
	    if (!getIntent().getBooleanExtra("needFinish", false)) {
    		setContentView(R.layout.activity_payment_selector);
    		setTitle(R.string.text_recharge);
    		roomId = getIntent().getStringExtra("roomid");
			broadId = getIntent().getStringExtra("broadid");
    		coin = getIntent().getIntExtra("coin", 0);
    		type = getIntent().getStringExtra("type");
    		goodsId = getIntent().getStringExtra("goodsId");
    		skipSelectMoney = getIntent().getBooleanExtra("hasMoney", false);
    		payedUserId = getIntent().getStringExtra("payedUserId");
    		// A preset coin amount hides the phone card button and the phone_line view.
    		if (coin > 0) {
                findViewById(R.id.phone_line).setVisibility(View.GONE);
                findViewById(R.id.btn_phone_card).setVisibility(View.GONE);
    		}
    		if (skipSelectMoney) {
    			payEventListener = new PayOrderRequestCallback(this);
                EventBus.getInstance().getCallbacks().register(payEventListener);
    		}
    		paymentApi = new MoneyRequest(toString());
	    } else {
	        finish();
	    }
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if onCreate registered the callback, and clears the field so it is not
        // removed twice.
        if (payEventListener != null) {
        	EventBus.getInstance().getCallbacks().unregister(payEventListener);
        	payEventListener = null;
        }
    }

	@Override
	public void onClick(View view) {
		// Every click, including one from an unknown id, is stopped here when there is no network.
		if (!DisplayUtil.isNetworkAvailable(RechargeActivityV2.this)) {
			showToast(R.string.text_network_unavailable);
			return ;
		}		
		
		switch(view.getId()){
		case R.id.btn_UPPayPluginEx:
			Logger.debug("RechargeActivityV2", "isSkipSelectMoney: " + skipSelectMoney);
	        AnalyticsTracker.trackEventWithLabel(this, "EnchargeType", "银联卡充值");
			if (!skipSelectMoney) {
	            UiUtils.enterRechargeOrderPage(this, "46", null, coin, roomId, broadId);
			} else {
				// Stores the pay type code in this activity's own intent, so later getIntent()
				// reads see the chosen method. The codes used are 46, 49, 3, 2 and 1.
				getIntent().putExtra("pay_type", "46");
				paymentApi.payUnionpay(String.valueOf(coin), payedUserId, "46", type, goodsId, roomId, broadId, null);
				showLoading(false);
			}
			break;

		case R.id.btn_wxpay_quick:
			Logger.debug("RechargeActivityV2", "isSkipSelectMoney: " + skipSelectMoney);
			if (!skipSelectMoney) {
				UiUtils.enterRechargeOrderPage(this, "49", null, coin, roomId, broadId);
			} else {
				getIntent().putExtra("pay_type", "49");
				paymentApi.payHeepay(String.valueOf(coin), payedUserId, "49", type, goodsId, roomId, broadId, null);
				showLoading(false);
			}
			break;
		// The phone card path ignores skipSelectMoney and always opens the card screen with roomId
		// and broadId.
		case R.id.btn_phone_card:
		    getIntent().putExtra("pay_type", "3");
		    AnalyticsTracker.trackEventWithLabel(this, "EnchargeType", "手机卡充值");
			UiUtils.enterPhonePayRecharge(this, roomId, broadId);
			break;
			
		case R.id.btn_alipay_web_page:
	        getIntent().putExtra("pay_type", "2");
	        AnalyticsTracker.trackEventWithLabel(this, "EnchargeType", "支付宝网页支付");
			if (!skipSelectMoney) {
				UiUtils.enterRechargeOrderPage(this, "2", null, coin, roomId, broadId);
			} else {
			    // In direct mode the web page opens with the full order details, and no loading
			    // view is shown here.
			    UiUtils.enterRechargeAlipayWebPage(RechargeActivityV2.this, String.valueOf(coin), roomId, broadId, goodsId, type, payedUserId, null);
			}
			break;
		case R.id.btn_alipay_quick:
			Logger.debug("RechargeActivityV2", "isSkipSelectMoney: " + skipSelectMoney);
	        AnalyticsTracker.trackEventWithLabel(this, "EnchargeType", "支付宝快捷支付");
			if (!skipSelectMoney) {
				UiUtils.enterRechargeOrderPage(this, "1", null, coin, roomId, broadId);
			} else {
			    // For alipay quick, pay type 1 is stored only in direct mode, while the web page
			    // path stores 2 in both modes.
			    getIntent().putExtra("pay_type", "1");
				paymentApi.payAlipay(String.valueOf(coin), payedUserId, "1", type, goodsId,roomId, broadId, null);
				showLoading(false);
			}
			break;
		default:
			break;
		}
	}
}
