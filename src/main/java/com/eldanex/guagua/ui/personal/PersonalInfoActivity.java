/*
 * Profile screen. It first shows the name and id stored in AccountHelper and any identity status
 * passed as the "userinfo" extra. It then sends a user request and a money request behind a
 * full-screen loading dialog, while a PersonalInfoCallback sits on the EventBus until onDestroy.
 * parseCoinInfo and updateUserInfo take response bodies and write them into the views and the
 * stored account. The nickname row opens ModifyPersonInfoActivity with request code 1000, and its
 * "nickname" result updates both the text and AccountHelper. The exchange dialog passes its edit
 * box to ExchangeDialogListener, and rechargeCoins sends the amount to changePeasToCoins.
 */
package com.eldanex.guagua.ui.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.widget.IdentityView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.ydzbyyqp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页
 * 
 */
public class PersonalInfoActivity extends PersonBaseActivity {
	private TextView nicknameText;
	private TextView guaguaIdText;
	IdentityView identityView;

	TextView coinText;
	TextView beanText;
	Button exchangeButton;
	int pendingCount;
	/** 用户信息回调 */
	PersonalInfoCallback infoListener;
	UserRequest2 userInfoRequest;
	MoneyRequest coinRequest;
	boolean busy = false;

	@Override
	public void finish() {

		// The identity view is released before the activity finishes.
		identityView.release();

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 1000 is handled, and that result must carry a "nickname"
		// extra.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1000:
				String nickname = data.getStringExtra("nickname");
				nicknameText.setText(nickname);
				AccountHelper.updateGuaguaName(nickname);
				break;
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);
		setTitle(R.string.text_myinfo);

		identityView = (IdentityView) findViewById(R.id.identityView);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		guaguaIdText = (TextView) findViewById(R.id.tv_guagua_id);

		LoginCredentials credentials = AccountHelper.getAccount();
		if (credentials != null) {
			nicknameText.setText(credentials.guaguaName);
			guaguaIdText.setText(credentials.guaguaId);
		}

		infoListener = new PersonalInfoCallback(this);
		addEventListener(infoListener);
		String extraJson = getIntent().getStringExtra("userinfo");
		// A missing or empty extra leaves the identity view in its default state.
		if (extraJson != null && !extraJson.equals("")) {
			identityView.setStatus(extraJson);
		}

		userInfoRequest = new UserRequest2(this.toString());
		userInfoRequest.getStatusCode();
		exchangeButton = (Button) findViewById(R.id.btn_exchange);
		exchangeButton.setEnabled(false);

		coinText = (TextView) findViewById(R.id.tv_guagua_coin);
		beanText = (TextView) findViewById(R.id.tv_guagua_bean);
		coinRequest = new MoneyRequest(this.toString());
		coinRequest.getStatusCode();
		// The full-screen loading dialog is opened after both requests are sent.
		showLoading(true);
	}

	/**
	 * These stay "-1" until parseCoinInfo has run.
	 */
	String coinsValue = "-1";
	String beansValue = "-1";
	/**
	 * Set by parseCoinInfo; until then the exchange dialog shows -1 as the total.
	 */
	int beanAmount = -1;

	@SuppressWarnings("deprecation")
	@Override
	public void click(View view) {
		switch (view.getId()) {
		case R.id.btn_exchange:
			// 兑换
			DialogBuilder builder = new DialogBuilder(this);

			@SuppressLint("InflateParams")
			EditText editText = (EditText) View.inflate(this,R.layout.exchange_edittext, null);
			// Message format: the total-amount label plus beanAmount, a line break, then the
			// exchange-amount prompt.
			builder.setMessage(getResources().getString(R.string.text_total_amount) + String.valueOf(beanAmount)
					+ "\n" + getResources().getString(R.string.text_exchange_amount));
			builder.hideTitle();
			builder.setCustomView(editText);
			builder.setNegativeButton(R.string.btn_cancel, null);
			builder.setPositiveButton(R.string.btn_ok, new ExchangeDialogListener(this, editText));
			builder.show();
			break;
		case R.id.rl_mynickname:
			Intent intent = new Intent(this, ModifyPersonInfoActivity.class);
			intent.putExtra("nickname", nicknameText.getText().toString());
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeEventListener(infoListener);
	}

	protected final void rechargeCoins(int amount) {
		String loadingMessage = getResString(R.string.text_rechargeing);
		// Here the loading dialog is not full-screen, unlike the one in onCreate.
		showLoading(false);
		// The amount is sent as a plain decimal string, for example "50".
		coinRequest.changePeasToCoins(String.valueOf(amount));
	}

	public final void parseCoinInfo(String data) {

		try {
			JSONObject json = new JSONObject(data);
			coinsValue = JsonUtil.getString(json, "coins", null);
			beansValue = JsonUtil.getString(json, "peas", null);
			// The peas string is parsed as a double and cut to an int, so "12.9" becomes 12.
			beanAmount = Double.valueOf(beansValue).intValue();
			coinText.setText(coinsValue);
			beanText.setText(beansValue);
			// The coins string is also written into the account's nickname field.
			AccountHelper.getAccount().nickname = coinsValue;
		} catch (JSONException e) {
			Logger.error(e);
		}
	}

	public final void updateUserInfo(String body) {
		// The body is saved as the credential before parsing. If "face" is missing, the
		// JSONException is printed, email keeps its old value, and the name and identity views are
		// still updated.
		AccountHelper.saveCredential(body);
		try {
			JSONObject jsonObject = new JSONObject(body);
			// The face URL is stored in the email field, which is the value
			// PersonalFragment.isFaceEmpty tests.
			AccountHelper.getAccount().email = jsonObject.getString("face");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		nicknameText.setText(AccountHelper.getGuaguaName());
		identityView.setStatus(body);
	}

}
