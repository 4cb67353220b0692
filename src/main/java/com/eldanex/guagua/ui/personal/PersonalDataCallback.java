/*
 * Handles PersonalFragment's coin and user-info request results. Coin failures redraw the coin
 * view and retry through coinRequest until retryCount reaches maxRetry. A coin success resets the
 * counter and stores the coins on the account and in the coin text. User-info results first call
 * setLogoutInProgress, then show either the failure view or the logged-in view.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class PersonalDataCallback extends PersonalCallBackStub {
	final PersonalFragment fragment;

	PersonalDataCallback(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMyMoneyFail(int state, String errMsg) {
		fragment.updateCoinView();
		// With maxRetry 3, failures at counts 0, 1 and 2 each retry; the fourth consecutive
		// failure stops.
		if (fragment.retryCount < fragment.maxRetry) {
			Logger.info("PersonalCallBack", "moneyRequest retry" + fragment.retryCount + " state: "
					+ state);
			fragment.coinRequest.getStatusCode();
			fragment.retryCount += 1;
		}
	}

	@Override
	public final void onMyMoneyFinish(String response) {
		// Reset first so that a later run of failures gets the full retry allowance again.
		fragment.retryCount = 0;
		try {
			String coins = JsonUtil.getString(new JSONObject(response), "coins",
					null);
			// The same coins value goes to the shared account and to the visible text.
			AccountHelper.getAccount().coins = coins;
			fragment.coinText.setText(coins);
			fragment.updateCoinView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUserInfoFail(int state, String errMsg) {
		PersonalFragment.setLogoutInProgress(fragment);
		fragment.showUserInfoFail();
		super.onUserInfoFail(state, errMsg);
	}

	@Override
	public final void onUserInfoFinish(String response) {
		super.onUserInfoFinish(response);
		PersonalFragment.setLogoutInProgress(fragment);
		fragment.userInfoJson = response;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// The face field is stored in the account's email field; a missing face only prints
			// the JSONException, and the views below are still updated.
			AccountHelper.getAccount().email = jsonObject.getString("face");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fragment.updateUserView();
		fragment.showLoggedIn();
	}
}
