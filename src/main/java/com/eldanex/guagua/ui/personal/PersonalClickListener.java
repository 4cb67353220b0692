/*
 * Single click handler for PersonalFragment's views. It drops clicks that the fragment's
 * clickBinder judges too frequent for that view id, then dispatches on the id. Some cases call
 * static fragment helpers or re-issue requests, two start an activity at once, and the rest build
 * an Intent that is started once after the switch. Recharge and subscriptions need checkLogin to
 * pass first.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.request.PayGradsListRequest;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

final class PersonalClickListener implements View.OnClickListener {
	final PersonalFragment fragment;

	PersonalClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// A click judged too frequent returns before any case runs, so nothing is tracked or
		// opened.
		if (fragment.clickBinder.isTooFrequent(id)) {
			return;
		}
		// Stays null for cases that act directly or fail checkLogin, so nothing is started after
		// the switch.
		Intent intent = null;
		switch (id) {
		case R.id.btn_person_login:
			PersonalFragment.gotoLogin(fragment);
			break;
		case R.id.layout_personal_id:
		case R.id.layout_gotoPersonalInfo:
			PersonalFragment.gotoPersonalInfo(fragment);
			break;
		case R.id.tv_personal_userinfo_fail:
			fragment.showLoggedOut();
			// After switching to the logged-out view, getStatusCode is called on the fragment's
			// userInfoRequest; the coin case does the same with coinRequest.
			fragment.userInfoRequest.getStatusCode();
			break;
		case R.id.tv_personal_coin_fail:
			fragment.coinRequest.getStatusCode();
			break;
		case R.id.btn_lingqu_guabi:
			intent = new Intent(fragment.getActivity(), TheNewMissionActivity.class);
			break;
		case R.id.btn_login_extra:
			PersonalFragment.confirmLogout(fragment);
			break;
		case R.id.btn_person_pay:
			AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction",
					"充值");
			// Pay grades are requested only while GlobalConfig.payGradsLoaded is false, and the
			// request is tagged with this listener's toString().
			if (!GlobalConfig.payGradsLoaded) {
				new PayGradsListRequest(toString()).getStatusCode();
			}
			// If checkLogin fails, intent stays null and no recharge screen opens, though the
			// analytics event above is still sent.
			if (fragment.checkLogin()) {
				AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "enterEncharge", "我的界面充值");
				// Sets recharge_new to 1 in the guagua prefs, and passes the host activity's class
				// name under FromWhichActivity.
				PrefsUtils.putInt(fragment.getActivity(), "guagua", "recharge_new", 1);
				intent = new Intent(fragment.getActivity(), RechargeActivityV2.class);
				intent.putExtra("FromWhichActivity", fragment.getActivity().getClass().getName());
			}
			break;
		case R.id.btn_person_vip:
			if (!GlobalConfig.payGradsLoaded) {
				new PayGradsListRequest(toString()).getStatusCode();
			}
			intent = new Intent(fragment.getActivity(),
					RedDiamondWithAristocraticPrivilegeActivity.class);
			// Unlike recharge, this screen opens without a login check and receives
			// GlobalConfig.pcSwitch as pc_switch.
			intent.putExtra("pc_switch", GlobalConfig.pcSwitch);
			break;
		case R.id.rl_sweepstake:
			AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction",
					"抽奖");
			AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "SweepStakeClick",
					"从个人中心页面进入抽奖页面");
			// Started immediately rather than through intent, as is rl_app_recommend.
			fragment.startActivity(new Intent(fragment.getActivity(), SweepStakeActivity.class));
			break;
		case R.id.rl_attentionanchor:
			AnalyticsTracker
					.trackEventWithLabel(fragment.getActivity(), "mineFunction", "我订阅的用户");
			if (fragment.checkLogin()) {
				intent = new Intent(fragment.getActivity(), AttentionActivity.class);
			}
			break;
		case R.id.rl_app_recommend:
			fragment.startActivity(new Intent(fragment.getActivity(), RecommendAppActivity.class));
			break;
		// The host activity must be a MainActivity for the cast below; its new-version tip is
		// hidden before the settings screen opens.
		case R.id.rl_syssetting:
			((MainActivity) fragment.getActivity()).hideNewVersionTip();
			AnalyticsTracker.trackEventWithLabel(fragment.getActivity(), "mineFunction", "系统设置");
			intent = new Intent(fragment.getActivity(), SystemSettingActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
