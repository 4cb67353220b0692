/*
 * Collects a prepaid phone card's serial number and password, checks their lengths against the
 * carrier chosen on the previous screen, and sends a card payment request. onCreate reads the
 * amount, pay type and carrier from the launching intent, maps the carrier to a provider code, and
 * creates the request objects and the result callback; onDestroy removes that callback. A touch
 * outside the two inputs and the button hides the keyboard and moves focus to the focused view's
 * parent. Every finish reports resultCode to the caller.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.request.PhoneCardPayRequest;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

/**
 * Mobilecard utility for Chinamobile,Chinaunion and Chinatelecom
 */
public class PhoneCardRechargeActivity extends PersonBaseActivity implements View.OnClickListener {

	private Button rechargeButton;
	
	EditText cardNumberInput;
	EditText passwordInput;
	
	private TextView selectedMoneyView;
	private TextView selectedProviderView;
	
	/**
	 * Carrier key from the intent; onCreate and onClick both compare it against china_mobile,
	 * china_union and china_telecom.
	 */
	private String phoneType;
	/**
	 * Provider code sent with the payment; it is set only when phoneType is non-null and otherwise
	 * stays 0.
	 */
	private int providerId;
	private String payType;
	private long payValue;
	MoneyRequest paymentApi;
	private PhoneCardRechargeCallback payResultListener;
	private PhoneCardPayRequest rechargeApi;
	private String roomId;
	private String broadId;
	
	/**
	 * Public and static, so a change to it affects the result of every instance's finish.
	 */
	public static int resultCode = 101;
	private String agentId;
	long coinAmount=0;
	
    /*
     * 恢复输入框可获取焦点
     */
    static void restoreInputFocusable(PhoneCardRechargeActivity activity) {
        // Undoes the blocking done in clearFocus, including in touch mode; it needs onCreate to
        // have assigned both input fields first.
        activity.cardNumberInput.setFocusable(true);
        activity.passwordInput.setFocusable(true);
        activity.cardNumberInput.setFocusableInTouchMode(true);
        activity.passwordInput.setFocusableInTouchMode(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("PhoneCardRechargeActivity", "activity onCreate()");
        setContentView(R.layout.activity_payment_phone_cardinfo);
        setTitle(R.string.phone_card_recharge);
        cardNumberInput = (EditText)findViewById(R.id.et_phonecard_number);
        cardNumberInput.setCompoundDrawables(null, null, null, null);
        passwordInput = (EditText)findViewById(R.id.et_phonecard_password);
        passwordInput.setCompoundDrawables(null, null, null, null);
        
        rechargeButton = (Button)findViewById(R.id.bt_recharge);
        selectedMoneyView = (TextView)findViewById(R.id.tv_hasselect_money);
        selectedProviderView = (TextView)findViewById(R.id.tv_hasselect_provider);
        
        rechargeButton.setOnClickListener(this);
        cardNumberInput.addTextChangedListener(new PhoneCardTextWatcher(this));
        
        Intent i = getIntent();
        payValue = i.getLongExtra("mobile_card_payvalue", 0);
        payType = i.getStringExtra("pay_type");
        phoneType = i.getStringExtra("phone_type");
        // For example a payValue of 50 gives 100000.
        coinAmount = payValue * 2000;
		roomId = i.getStringExtra("roomid");
		broadId = i.getStringExtra("broadid");
		agentId = i.getStringExtra("agent_id");
		
        Logger.debug("PhoneCardRechargeActivity", "pay_Type: " + payType);
        Logger.debug("PhoneCardRechargeActivity", "phone_Type: " + phoneType);
        Logger.debug("PhoneCardRechargeActivity", "pay_value: " + payValue);
        // With no phone_type extra, the provider label and amount stay unset and providerId stays
        // 0, and onClick then rejects every input. Any type other than telecom or union is labeled
        // and coded as China Mobile here, but onClick accepts only the three exact keys.
        if (phoneType != null) {
            if ("china_telecom".equals(phoneType)) {
                selectedProviderView.setText(R.string.china_telecom_provider);
                providerId = 36;
            } else if ("china_union".equals(phoneType)) {
                selectedProviderView.setText(R.string.china_unicom_provider);
                providerId = 20;
            } else {
                selectedProviderView.setText(R.string.china_mobile_provider);
                providerId = 8;
                
            }
            selectedMoneyView.setText(payValue + "元");
        }
        
        // The callback is registered here and removed in onDestroy; both request objects get this
        // activity's toString() as their argument.
        payResultListener = new PhoneCardRechargeCallback(this);
        paymentApi = new MoneyRequest(toString());
        addEventListener(payResultListener);
        rechargeApi = new PhoneCardPayRequest(toString());
    }

    @Override
    protected void onDestroy() {
        removeEventListener(payResultListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        DisplayUtil.hideSoftInput(cardNumberInput, this);
        super.onPause();
    }

    /*
     * 清除输入框焦点，稍后恢复可获取焦点
     */
	public void clearFocus(View focusView) {
	    // Does nothing when no view has focus, because getCurrentFocus can return null.
	    if (focusView != null) {
            cardNumberInput.setFocusable(false);
            passwordInput.setFocusable(false);
            // The task goes on the card input's message queue and runs about 100 ms later, after
            // the parent below has taken focus.
            cardNumberInput.postDelayed(new PhoneCardRechargeTask(this), 100);
            // The parent is made focusable first so that its requestFocus can pull focus away from
            // the input.
            ViewGroup parent = (ViewGroup) focusView.getParent();
            parent.setFocusable(true);
            parent.setFocusableInTouchMode(true);
            parent.requestFocus();
	    }
	}

	public void requestFocus(View focusView) {
	    focusView.requestFocus();
	    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/*
	 * 点击输入框外区域收起键盘
	 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every touch event before any view receives it. The event is always passed on to
        // super, whether or not the keyboard was hidden.
        View[] focusViews = new View[] {cardNumberInput, passwordInput, rechargeButton};
        boolean isTouchInView = false;
        for (View view : focusViews) {
            int[] l = {0,0};
            view.getLocationOnScreen(l);
            int left = l[0];
            int top  = l[1];
            int bottom = top+view.getHeight();
            int right  = left+view.getWidth();
            
            // Uses the pointer that caused this action, so a second finger's down event is tested
            // at its own position.
            int index = event.getActionIndex();
            // The bounds are strict, so a touch exactly on a view's edge counts as outside it.
            if (event.getX(index) > left && event.getX(index) < right
                    && event.getY(index) > top && event.getY(index) < bottom) {
                isTouchInView = true;
                break;
            }
        }
        if (isTouchInView == false) {
            DisplayUtil.hideSoftInput(cardNumberInput, this);
            clearFocus(getCurrentFocus());
        }
        return super.dispatchTouchEvent(event);
	}

    @Override
    public void finish() {
        // Every exit, including back press, reports the same result code.
        setResult(resultCode);
        super.finish();
    }

    @Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.bt_recharge:
		    // Spaces are removed from the card number before it is checked and sent. The password
		    // is only trimmed, so inner spaces are left out of its length but still sent.
		    String val = cardNumberInput.getText().toString().trim().replace(" ", "");
		    String key = passwordInput.getText().toString().trim();
		    
		    int card_numlength = 0;
		    int card_keylength = 0;
		    if (!TextUtils.isEmpty(val)) {
		        card_numlength = cardNumberInput.getText().toString().trim().replace(" ", "").length();
		        boolean numValid;
		        // Accepted card number lengths are 10, 16 or 17 for mobile, 15 for union and 19
		        // for telecom; any other phoneType fails. For example, a 15-digit number with a
		        // 19-character password passes for china_union.
		        if ("china_mobile".equals(phoneType)) {
		            numValid = card_numlength == 10 || card_numlength == 16 || card_numlength == 17;
		        } else if ("china_union".equals(phoneType)) {
		            numValid = card_numlength == 15;
		        } else if ("china_telecom".equals(phoneType)) {
		            numValid = card_numlength == 19;
		        } else {
		            numValid = false;
		        }
		        if (numValid && !TextUtils.isEmpty(key)) {
		            card_keylength = passwordInput.getText().toString().trim().replace(" ", "").length();
		            boolean keyValid;
		            if ("china_mobile".equals(phoneType)) {
		                // Accepted password lengths are 8, 17, 18 or 21 for mobile, 19 for union
		                // and 18 for telecom.
		                keyValid = card_keylength == 8 || card_keylength == 17 || card_keylength == 18 || card_keylength == 21;
		            } else if ("china_union".equals(phoneType)) {
		                keyValid = card_keylength == 19;
		            } else if ("china_telecom".equals(phoneType)) {
		                keyValid = card_keylength == 18;
		            } else {
		                keyValid = false;
		            }
		            if (keyValid) {
		                clearFocus(getCurrentFocus());
		                Logger.debug("PhoneCardRechargeActivity", "Send Recharge Request");
		                DisplayUtil.hideSoftInput(cardNumberInput, this);
		                // The loading view is shown and payByCard is called only when a network is
		                // available; otherwise a toast is shown and nothing is sent.
		                if (DisplayUtil.isNetworkAvailable(this)) {
		                    showLoading(false);
		                    rechargeApi.payByCard(String.valueOf(providerId), String.valueOf(payValue), val, key, "", "", roomId, broadId, agentId);
		                    break;
		                }
		                showToast(R.string.text_network_unavailable);
		                break;
		            }
		        }
		    }
		    // Reached when the number is empty or the wrong length, or when the password is empty
		    // or the wrong length. Every path that passes the checks breaks out of the switch
		    // earlier.
		    ToastUtils.show(this, "序列号或卡密输入错误");
			break;
		default:
			break;
		}
	}

}
