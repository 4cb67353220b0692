/*
 * Fills the red diamond fragment from the VIP info reply. A failure hides the loading layout and
 * shows the failure text. A success hides loading, shows the detail layout and sets the VIP name.
 */
package com.eldanex.guagua.ui.personal;

import android.annotation.SuppressLint;
import android.view.View;

import com.eldanex.guagua.model.VipInfo;
import com.eldanex.guagua.callback.PersonalCallBackStub;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedVipInfoCallback extends PersonalCallBackStub {
	final RechargeRedDiamondFragment fragment;
	
	public RedVipInfoCallback(RechargeRedDiamondFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRedVipInfoFail(int code, String message) {
		fragment.loadingStateLayout.setVisibility(View.GONE);
		fragment.loadingFailText.setVisibility(View.VISIBLE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onRedVipInfoFinish(String json) {
		try {
			fragment.loadingStateLayout.setVisibility(View.GONE);
			fragment.detailInfoLayout.setVisibility(View.VISIBLE);
			JSONObject data = new JSONObject(json);
			VipInfo vipInfo = new VipInfo(data);
			fragment.vipNameText.setText(vipInfo.name);
			// The expiry, growth value, level and next-level rows appear only for a non-empty
			// level, otherwise they keep their current visibility. For example, name X, nextVip 3
			// and needValue 120 give "据达到X3级还需要成长值: 120".
			if(!vipInfo.level.isEmpty()) {
				fragment.expireDateText.setVisibility(View.VISIBLE);
				fragment.vipValueText.setVisibility(View.VISIBLE);
				fragment.levelText.setVisibility(View.VISIBLE);
				fragment.nextVipText.setVisibility(View.VISIBLE);
				fragment.expireDateText.setText(vipInfo.name+"到期时间: "+vipInfo.expireDate);
				fragment.vipValueText.setText("当前"+vipInfo.name+"成长值: "+vipInfo.vipValue);
				fragment.levelText.setText("当前"+vipInfo.name+"等级: "+vipInfo.level);
				fragment.nextVipText.setText("据达到"+vipInfo.name+vipInfo.nextVip+"级还需要成长值: "+vipInfo.needValue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.showToast("返回数据错误:" + json);
		}
	}
}
