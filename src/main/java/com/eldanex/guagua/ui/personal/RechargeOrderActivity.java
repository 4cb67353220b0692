/*
 * Lets the user pick a recharge amount and starts the payment flow that matches the pay type
 * passed in the launching intent. onCreate reads the intent extras, loads the preset amounts from
 * one GlobalConfig list and lays them out on up to nine buttons. Tapping a preset or typing an
 * amount keeps selectedAmount, and coinAmount at 2000 coins per unit, in step with the screen. The
 * recharge button checks network and amount, then either validates an entered agent number or
 * calls startPay. That either sends a pay request or opens another screen, and onActivityResult
 * turns returned extras into the result page or the fail page.
 */
package com.eldanex.guagua.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.EditDaiLiNumFL;
import com.eldanex.guagua.widget.RechargeIdentityView;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.guagua.widget.SoftInputRl;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class RechargeOrderActivity extends PersonBaseActivity implements View.OnClickListener {
    /**
     * Number of preset buttons actually in use; starts at the nine slots in the layout and is
     * lowered in onCreate when fewer preset amounts exist, so every loop over moneyButtons stays
     * within the filled entries.
     */
    private int moneyButtonCount = 9;
    private int[] moneyButtonIds = {
            R.id.tv_money0,
            R.id.tv_money1,
            R.id.tv_money2,
            R.id.tv_money3,
            R.id.tv_money4,
            R.id.tv_money5,
            R.id.tv_money6,
            R.id.tv_money7,
            R.id.tv_money8
    };
    /**
     * Sized to nine regardless of how many amounts exist; entries past moneyButtonCount stay null,
     * which is why onCreate uses findViewById for unused slots.
     */
    private TextView[] moneyButtons = new TextView[moneyButtonCount];

    /**
     * 用户充值ID
     */
    private TextView rechargeIdText;
    View rechargeMoreButton;
    /**
     * 用户充值ID头像
     */
    RemoteImageView avatarImage;
    /**
     * 用户充值昵称
     */
    private TextView nicknameText;
    RechargeIdentityView identityView;// 身份标识
    /**
     * 用户输入的充值金额
     */
    GEditText rechargeEditText;
    /**
     * 用户充值金额对应的果果币
     */
    TextView coinNumberText;
    TextView coinText;
    /**
     * Preset amounts for the current pay type, index-aligned with moneyButtons and moneyButtonIds.
     */
    private Integer[] payValues;

    /**
     * Amount chosen by a preset button or by typing, in the same unit as payValues; zero means
     * nothing is chosen and blocks the recharge button.
     */
    long selectedAmount = 0;
    /**
     * Coins for the current selection, used when showing a successful result in onActivityResult.
     */
    long coinAmount = 0;
    /**
     * Read from the "coin" intent extra; a positive value makes onCreate focus the typing path
     * instead of preselecting the first preset.
     */
    long initialCoin = 0;
    /**
     * Created on the thread that constructs the activity, used to post the delayed focus task from
     * onCreate.
     */
    private Handler handler = new Handler();
    private ViewGroup tipLayout;
    EditDaiLiNumFL numberPad;
    private LinearLayout rechargeMoreLayout;
    /**
     * Created in onCreate with this activity's toString() as its identifier; every pay, refresh
     * and agent-validation request goes through it.
     */
    MoneyRequest payRequester;
    /**
     * Registered in onCreate and removed in onDestroy, so it is attached only while the activity
     * exists.
     */
    private RechargeOrderCallback payReceiver;
    private TextView tipText2;
    private TextView tipText3;
    private TextView tipText4;
    private String payType;
    private String roomId;
    private String broadId;
    private String phoneType;
    /**
     * Set only when an agent number is submitted for validation, then passed along with every pay
     * request and phone-card launch.
     */
    String agentId;

    /**
     * Shows the round default head for loading, empty and failed loads, and rounds the loaded
     * bitmap.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_head_round)
            .showImageForEmptyUri(R.drawable.icon_head_round)
            .showImageOnFail(R.drawable.icon_head_round)
            .cacheInMemory(true).cacheOnDisc()
            .displayer(new RoundedBitmapDisplayer(200)).build();

    /**
     * Request code for the phone-card screen; onActivityResult pairs it with that screen's result
     * code.
     */
    private int phoneCardRequestCode = 100;
    /**
     * Public so the web recharge flow can be launched with it; onActivityResult checks it together
     * with the fail flag extra.
     */
    public static int webRechargeRequestCode = 200;

    /**
     * Highlights one preset and makes it the selection: all buttons are reset first so only one
     * stays highlighted, the typed field is cleared and hidden, and the keyboard and number pad
     * are closed.
     */
    @SuppressLint("NewApi") private void selectMoney(int index, long price) {
        resetMoneyButtons();
        // Clearing the field fires the text watcher before selectedAmount is written below, so the
        // preset value is the last one stored.
        rechargeEditText.setText("");
        moneyButtons[index].setBackgroundResource(R.drawable.payment_selected_pressed);
        moneyButtons[index].setTextColor(0xFF1DC271);
        // Example: a preset of 10 gives 2000 × 10 = 20000 coins; the long literal keeps the
        // product from overflowing int.
        coinAmount = 2000L * price;
        coinNumberText.setText(coinAmount + "");
        DisplayUtil.hideSoftInput(rechargeEditText, this);
        numberPad.hideKeyboard();
        selectedAmount = price;

        // Swaps the typing field back to the "more" button so the screen shows either a preset or
        // the typed entry, not both.
        rechargeMoreButton.setVisibility(View.VISIBLE);
        rechargeEditText.setVisibility(View.GONE);
    }

    /**
     * Fills exactly integer.length entries from the list's string values; callers size the array
     * from the same list, and a non-numeric entry throws NumberFormatException.
     */
    private static void parseArrayToInteger(ArrayList<String> arrayList, Integer[] integer) {
        for (int i = 0; i < integer.length; i++) {
            integer[i] = Integer.parseInt(arrayList.get(i));
            Logger.debug("RechargeOrderActivity", "parseArrayToInteger:: " + arrayList.get(i));
        }
    }

    /**
     * Returns the cached coin balance as a string; onCreate calls it only after checking that
     * coins is non-null and non-empty.
     */
    static String getRechargeId() {
        return "" + AccountHelper.getAccount().coins + "";
    }

    /**
     * Chooses the payment route. A non-null phoneType takes precedence over payType; types "1",
     * "2" and "46" refuse amounts above 30000, type "49" has no cap, and any other type does
     * nothing. Example: type "46" with 50000 shows a toast and sends nothing.
     */
    final void startPay() {
        if (phoneType != null) {
            // Reuses the launching intent, so its extras travel on to the phone-card screen along
            // with the ones added here.
            Intent data = getIntent();
            data.setClass(this, PhoneCardRechargeActivity.class);
            data.putExtra("roomid", roomId);
            data.putExtra("broadid", broadId);
            data.putExtra("agent_id", agentId);
            data.putExtra("mobile_card_payvalue", selectedAmount);

            startActivityForResult(data, phoneCardRequestCode);
        } else if ("1".equals(payType)) {
            if(selectedAmount>30000L){
                ToastUtils.show(this, "");
            } else {
                if (DisplayUtil.isNetworkAvailable(this)) {
                    String userId = AccountHelper.getGuaguaId();
                    String money = String.valueOf(selectedAmount);
                    payRequester.payAlipay(money, userId, this.payType, "", "", roomId, broadId,agentId);
                    showLoading(false);
                } else {
                    showToast(R.string.text_network_unavailable);
                }
            }
        } else if ("2".equals(payType)) {
            if(selectedAmount>30000L){
                ToastUtils.show(this, "");
            } else {
                UiUtils.enterRechargeAlipayWebPage(this, String.valueOf(selectedAmount), roomId, broadId,"","1",AccountHelper.getGuaguaId(),agentId);
            }
        } else if ("46".equals(payType)) {
            if(selectedAmount>30000L){
                ToastUtils.show(this, "");
            } else {
                if (DisplayUtil.isNetworkAvailable(this)) {
                    String userId = AccountHelper.getGuaguaId();
                    String money = String.valueOf(selectedAmount);
                    payRequester.payUnionpay(money, userId, this.payType, "1", "", roomId, broadId,agentId);
                    showLoading(false);
                } else {
                    showToast(R.string.text_network_unavailable);
                }
            }
        } else if ("49".equals(payType)) {
            if (DisplayUtil.isNetworkAvailable(this)) {
                String userId = AccountHelper.getGuaguaId();
                String money = String.valueOf(selectedAmount);
                payRequester.payHeepay(money, userId, this.payType, "1", "", roomId, broadId,agentId);
                showLoading(false);
            } else {
                showToast(R.string.text_network_unavailable);
            }
        }
    }

    /**
     * Drops the current selection without touching the typed field; used before switching to typed
     * entry.
     */
    final void clearSelection() {
        resetMoneyButtons();
        coinNumberText.setText("");
        selectedAmount = 0;
        coinAmount = 0;
    }

    /**
     * Restores every in-use button to the normal background and text colour; relies on
     * moneyButtonCount having been trimmed so null slots are never reached.
     */
    private void resetMoneyButtons() {
        for (int i = 0; i < moneyButtonCount; i++) {
            moneyButtons[i].setBackgroundResource(R.drawable.payment_selected_normal);
            moneyButtons[i].setTextColor(getResources().getColor(R.color.recharge_money_text));
        }
    }

    /**
     * Moves focus off the given view by making its parent focusable and requesting focus there;
     * the parent must be a ViewGroup.
     */
    public void clearFocus(View view) {
        if (view != null) {
            ViewGroup parentView = (ViewGroup) view.getParent();
            parentView.setFocusable(true);
            parentView.setFocusableInTouchMode(true);
            parentView.requestFocus();
        }
    }

    /**
     * On each press outside the typing field the keyboard is hidden and the field loses focus; the
     * event is still dispatched normally afterwards.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            Rect rect = new Rect();

            rechargeEditText.getGlobalVisibleRect(rect);
            if (!rect.contains((int) x, (int) y)) {
                DisplayUtil.hideSoftInput(rechargeEditText, this);
                rechargeEditText.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * All handling, including the super call, runs only when data is non-null. The checks below
     * are independent, so one result can pass more than one of them.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Phone-card result code, or the web recharge fail flag, sends the user to the fail
            // page.
            if (requestCode == phoneCardRequestCode && resultCode == PhoneCardRechargeActivity.resultCode) {
                UiUtils.enterRechargeFailPage(this);
            }else if(webRechargeRequestCode==requestCode && data != null && data.getBooleanExtra(WebRechargeActivity.EXTRA_SHOULD_ENTER_RECHARGE_FAIL, false)){
                UiUtils.enterRechargeFailPage(this);
            }
            // A "pay_result" extra is compared without case: "success" shows the result with
            // coinAmount and refreshes the balance, "fail" shows the fail page, and "cancel"
            // refreshes and shows the fail page.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("pay_result");
                if (result != null) {
                    if (result.equalsIgnoreCase("success")) {
                        UiUtils.showRechargeResult(this, AccountHelper.getGuaguaId(), coinAmount, true);
                        payRequester.getStatusCode();
                    } else if (result.equalsIgnoreCase("fail")) {
                        UiUtils.enterRechargeFailPage(this);
                    } else if (result.equalsIgnoreCase("cancel")) {
                        payRequester.getStatusCode();
                        UiUtils.enterRechargeFailPage(this);
                    }
                }
            }
            // For this result code, respCode "01" is handled as success and "00" or "-1" as
            // failure; other codes do nothing here.
            if (resultCode == 4128) {
                String respCode = data.getExtras().getString("respCode");
                if ("01".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    UiUtils.showRechargeResult(this, AccountHelper.getGuaguaId(), coinAmount, true);
                    payRequester.getStatusCode();
                }if("00".equals(respCode)){
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    UiUtils.enterRechargeFailPage(this);
                } if("-1".equals(respCode)){
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    UiUtils.enterRechargeFailPage(this);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Closes the screen directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each preset button passes its own index and amount. Buttons beyond moneyButtonCount never
     * get this listener, so their cases never run with missing amounts.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_money0:
                selectMoney(0, payValues[0]);
                break;
            case R.id.tv_money1:
                selectMoney(1, payValues[1]);
                break;
            case R.id.tv_money2:
                selectMoney(2, payValues[2]);
                break;
            case R.id.tv_money3:
                selectMoney(3, payValues[3]);
                break;
            case R.id.tv_money4:
                selectMoney(4, payValues[4]);
                break;
            case R.id.tv_money5:
                selectMoney(5, payValues[5]);
                break;
            case R.id.tv_money6:
                selectMoney(6, payValues[6]);
                break;
            case R.id.tv_money7:
                selectMoney(7, payValues[7]);
                break;
            case R.id.tv_money8:
                selectMoney(8, payValues[8]);
                break;
            // Switches to typed entry: clears the preset, swaps the button for the field and opens
            // the keyboard on it.
            case R.id.recharge_more:
                clearSelection();
                rechargeMoreButton.setVisibility(View.GONE);
                rechargeEditText.setVisibility(View.VISIBLE);
                rechargeEditText.requestFocus();
                DisplayUtil.showSoftInput(this);
                break;
            // Needs network and a positive amount. With an agent number entered, only validation
            // is sent here and startPay is not called on that path; without one, payment starts at
            // once.
            case R.id.btn_recharge:
                if (DisplayUtil.isNetworkAvailable(this)) {
                    if (selectedAmount > 0) {
                        String dailinum = numberPad.getDaiLiNum();
                        if (!TextUtils.isEmpty(dailinum)) {
                            showLoading(false);

                            payRequester.validateAgent(dailinum);
                            agentId = dailinum;
                        } else {
                            startPay();
                        }
                    } else {
                        logDebug("");
                    }
                } else {
                    showToast(R.string.text_network_unavailable);
                }
                break;
        }
    }

    /**
     * Binds views, reads the intent, picks title and tips, loads and lays out preset amounts, sets
     * the initial selection and fetches status.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);

        SoftInputRl rootRl = (SoftInputRl) findViewById(R.id.rl_root);
        numberPad = (EditDaiLiNumFL) findViewById(R.id.fl_et_num);
        // The root layout reports soft-keyboard changes to the number pad.
        rootRl.setListener(numberPad);

        tipLayout = (ViewGroup) findViewById(R.id.layout_pcd_recharge_tip);
        coinNumberText = (TextView) findViewById(R.id.tv_guaguacoin_number);
        rechargeMoreButton = findViewById(R.id.recharge_more);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        nicknameText.setText(AccountHelper.getGuaguaName());
        rechargeMoreButton.setOnClickListener(this);
        rechargeEditText = (GEditText) findViewById(R.id.et_enter_recharge);
        rechargeEditText.addTextChangedListener(new RechargeAmountWatcher(this, (byte) 0));
        coinText = (TextView) findViewById(R.id.tv_guaguacoin);
        identityView = (com.eldanex.guagua.widget.RechargeIdentityView) findViewById(R.id.rv_identityView);
        avatarImage = (RemoteImageView) findViewById(R.id.iv_photo_login);
        rechargeIdText = (TextView) findViewById(R.id.tv_recharge_id);
        rechargeIdText.setCompoundDrawablePadding(9);
        rechargeIdText.setText(AccountHelper.getGuaguaId());
        tipText2 = (TextView) findViewById(R.id.tv2);
        tipText3 = (TextView) findViewById(R.id.tv3);
        tipText4 = (TextView) findViewById(R.id.tv4);
        rechargeEditText.setGOnFocusChangeListener(new RechargeOrderToggleListener(this));
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        rechargeMoreLayout = (LinearLayout) findViewById(R.id.ll_recharge_more);

        Intent intent = getIntent();

        payType = intent.getStringExtra("pay_type");
        phoneType = intent.getStringExtra("phone_type");
        // Read as an int extra and widened into the long field.
        initialCoin = intent.getIntExtra("coin", 0);
        roomId = intent.getStringExtra("roomid");
        broadId = intent.getStringExtra("broadid");
        // When no broadcaster id is passed, the user's own id is used.
        if (TextUtils.isEmpty(broadId)) {
            broadId = AccountHelper.getGuaguaId();
        }

        // Phone-card mode needs both a phone type and pay type "3"; the same test chooses the
        // amount list below.
        if (phoneType != null && "3".equals(payType)) {
            setTitle(R.string.phone_card_recharge);
            tipLayout.setVisibility(View.VISIBLE);
        } else if ("46".equals(payType)) {
            setTitle(R.string.uppay_title_string);
            tipLayout.setVisibility(View.VISIBLE);
            tipText2.setText("");
            tipText3.setVisibility(View.GONE);
            tipText4.setVisibility(View.GONE);
        } else if ("49".equals(payType)) {
            setTitle(R.string.wxpay_title_string);
            tipLayout.setVisibility(View.VISIBLE);
            tipText2.setText("");
            tipText3.setVisibility(View.GONE);
            tipText4.setVisibility(View.GONE);
        } else if ("2".equals(payType)) {
            setTitle(R.string.alipay_web_pay);
            tipLayout.setVisibility(View.GONE);
        } else {
            setTitle(R.string.alipay_quick_pay);
            tipLayout.setVisibility(View.GONE);
        }

        // Shows a bundled drawable through the image loader so the round displayer applies.
        ImageLoader.getInstance().displayImage("drawable://2130837992", avatarImage, imageOptions);

        // Registered before any request is sent, so responses to the calls later in onCreate can
        // reach it.
        payReceiver = new RechargeOrderCallback(this);
        addEventListener(payReceiver);
        payRequester = new MoneyRequest(this.toString());
        Logger.debug("RechargeOrderActivity", "begin to initPayGradsView");

        // One GlobalConfig list per mode: three by phone type, and one each for "46", "49" and all
        // other pay types.
        if (phoneType != null && "3".equals(payType)) {
            rechargeMoreLayout.setVisibility(View.GONE);
            if ("china_telecom".equals(phoneType)) {
                payValues = new Integer[GlobalConfig.amountOptionsA.size()];
                RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsA, payValues);
            } else if ("china_union".equals(phoneType)) {
                payValues = new Integer[GlobalConfig.amountOptionsB.size()];
                RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsB, payValues);
            } else {
                payValues = new Integer[GlobalConfig.amountOptionsC.size()];
                RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsC, payValues);
            }
        } else if ("46".equals(payType)) {
            payValues = new Integer[GlobalConfig.amountOptionsE.size()];
            RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsE, payValues);
        } else if ("49".equals(payType)) {
            payValues = new Integer[GlobalConfig.amountOptionsF.size()];
            RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsF, payValues);
        } else {
            payValues = new Integer[GlobalConfig.amountOptionsD.size()];
            RechargeOrderActivity.parseArrayToInteger(GlobalConfig.amountOptionsD, payValues);
        }

        // More than nine amounts still uses only nine buttons; fewer shrinks the count, e.g. 5
        // amounts give moneyButtonCount 5.
        if (payValues.length < moneyButtonCount) {
            moneyButtonCount = payValues.length;
        }

        for (int i = 0; i < moneyButtonCount; i++) {
            moneyButtons[i] = (TextView) findViewById(moneyButtonIds[i]);
            moneyButtons[i].setOnClickListener(this);
            moneyButtons[i].setText(payValues[i] + "");
            Logger.debug("RechargeOrderActivity", payValues[i] + "");
        }

        // With three or fewer amounts, only those buttons are set visible and the other slots keep
        // their layout visibility.
        if (moneyButtonCount <= 3) {
            for (int i = 0; i < moneyButtonCount; i++) {
                moneyButtons[i].setVisibility(View.VISIBLE);
            }
        } else if (moneyButtonCount > 3 && moneyButtonCount <= 6) {
            for (int i = 0; i < moneyButtonIds.length; i++) {
                if (i < moneyButtonCount) {
                    moneyButtons[i].setVisibility(View.VISIBLE);
                } else if (i < 6) {
                    findViewById(moneyButtonIds[i]).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(moneyButtonIds[i]).setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < moneyButtonIds.length; i++) {
                if (i < moneyButtonCount) {
                    moneyButtons[i].setVisibility(View.VISIBLE);
                } else {
                    findViewById(moneyButtonIds[i]).setVisibility(View.INVISIBLE);
                }
            }
        }

        resetMoneyButtons();

        // The focus task runs 300 ms later; otherwise the first preset is selected if any exist,
        // and an empty list leaves nothing selected.
        if (initialCoin > 0) {
            handler.postDelayed(new RechargeOrderFocusTask(this), 300);
        } else if (payValues.length > 0) {
            selectMoney(0, payValues[0]);
        }

        UserRequest2 r2 = new UserRequest2(this.toString());
        r2.getStatusCode();

        // Shows the cached balance when present; otherwise the requester is asked to refresh it.
        if (AccountHelper.getAccount().coins != null && !AccountHelper.getAccount().coins.equals("")) {
            coinText.setText(getRechargeId());
        } else {
            payRequester.getStatusCode();
        }
    }

    /**
     * Pairs with the addEventListener call in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        removeEventListener(payReceiver);
    }

    /**
     * Hides the keyboard before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        DisplayUtil.hideSoftInput(rechargeEditText, this);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        logDebug("当前充值金额是:" + selectedAmount);
        return super.onTouchEvent(event);
    }
}
