/*
 * Shows the red-diamond VIP recharge page: a radio list of VIP products built from
 * GlobalConfig.vipProductList, a user id field, rows that open recharge web pages, and a VIP state
 * panel that folds open and shut. Each radio button's id is its index in that list, so the
 * recharge click reads the checked id straight back into the list to get the goods id and amount.
 * It then passes them, with the host activity's roomId, to UiUtils.enterSelectRechargeType.
 * onResume asks UserRequest2 for the account's red VIP info each time the page resumes.
 * RedVipInfoCallback holds this fragment; it is registered on the EventBus in onCreateView and
 * unregistered in onDestroy.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.request.PayGradsListRequest;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.ui.home.HomeBaseFragment;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.GEditText;
import com.eldanex.ydzbyyqp.R;

public class RechargeRedDiamondFragment extends HomeBaseFragment {
    Button rechargeButton;
    View redPropertyView;
    View redGrowView;
    View redStateView;

    private RedVipInfoCallback vipStateListener;
    private ImageView arrowImage;
    private View stateLine;
    private LinearLayout stateInfoLayout;
    TextView expireDateText;
    TextView vipNameText;
    TextView vipValueText;
    TextView levelText;
    TextView nextVipText;

    TextView loadingFailText;
    LinearLayout detailInfoLayout;
    LinearLayout loadingStateLayout;

    String userId;

    private UserRequest2 vipInfoRequest;
    private GEditText userIdEdit;
    private RadioGroup vipTimeGroup;

    public final static RechargeRedDiamondFragment newInstance() {
        return new RechargeRedDiamondFragment();
    }

    /**
     * Flips the state panel between shown and gone, and keeps the divider and arrow icon matched
     * to it: the down arrow and a visible divider while it is open. onCreateView calls this once,
     * so the panel starts in the opposite state to the one the layout declares.
     */
    private void toggleStateInfo() {
        stateInfoLayout.setVisibility(stateInfoLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        if (stateInfoLayout.getVisibility() == View.VISIBLE) {
            showView(stateLine);
            arrowImage.setImageResource(R.drawable.icon_arrow_down);
        } else {
            hideView(stateLine);
            arrowImage.setImageResource(R.drawable.icon_arrow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_red_property:
            // The second argument picks which recharge web page opens: "1" for this row, "2" for
            // the grow row.
            UiUtils.openRechargeWebPage(getActivity(), "1");
            break;
        case R.id.rl_red_grow:
            UiUtils.openRechargeWebPage(getActivity(), "2");
            break;
        case R.id.rl_red_state:
            toggleStateInfo();
            break;
        case R.id.btn_recharge_red:
            // Stops before reading the selection when there is no network; the toast is the only
            // feedback.
            if(!DisplayUtil.isNetworkAvailable(getActivity())){
        		showNetworkUnavailableToast();
        		return;
        	}
            String amount = "";
            String goodsid = "";
            // each entry is "goodsid::amount::name::(description)"
            for(int i=0; i < vipTimeGroup.getChildCount(); i ++){
            	// The checked id is an index into vipProductList because onCreateView gave each
            	// radio button setId(i); e.g. for a checked entry "g7::30::Month::(x)", the split
            	// gives goodsid "g7" and amount "30".
            	int id = vipTimeGroup.getCheckedRadioButtonId();
            	amount = GlobalConfig.vipProductList.get(id).split("::")[1];
            	goodsid = GlobalConfig.vipProductList.get(id).split("::")[0];
            }
            Logger.debug("RechargeRedDiamondFragment","amount: " + amount + "; goodsid: " + goodsid);
            Activity act = getActivity();
            // Recharge goes ahead only inside RedDiamondWithAristocraticPrivilegeActivity, whose
            // public roomId comes from its intent; before the next screen opens, the host's own
            // intent is tagged with its class name under FromWhichActivity.
            if (act instanceof RedDiamondWithAristocraticPrivilegeActivity) {
                RedDiamondWithAristocraticPrivilegeActivity activity = (RedDiamondWithAristocraticPrivilegeActivity) act;
                act.getIntent().putExtra("FromWhichActivity", act.getClass().getName());
                UiUtils.enterSelectRechargeType(act, "2", goodsid, Integer.parseInt(amount), activity.roomId, userId, true, userId);
            }
            break;
        case R.id.tv_loading_state_fail:
            // Retry after a failed load: shows the loading row, hides the failure text and repeats
            // the request; vipInfoRequest exists by now because onResume creates it before the
            // view can be clicked.
            loadingStateLayout.setVisibility(View.VISIBLE);
            loadingFailText.setVisibility(View.GONE);
            vipInfoRequest.requestRedVipInfo(AccountHelper.getGuaguaId());
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater infla, ViewGroup group, Bundle saved) {
        View rootView = infla.inflate(R.layout.fragment_payment_red_diamond, null);
        vipTimeGroup = ((RadioGroup) rootView.findViewById(R.id.rg_select_vip_time));
        // Reads the shared vipProductList while holding the PayGradsListRequest class lock, so
        // code that changes the list under the same lock cannot do so in the middle of this loop.
        synchronized (PayGradsListRequest.class) {
			for(int i=0; i < GlobalConfig.vipProductList.size(); i++){
				RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.red_vip_recharge_radiogroup_item, null);
				// The id doubles as the list index that onClick uses; the first entry is checked
				// so there is a selection whenever the list is not empty.
				rb.setId(i);
				if(i == 0){
					rb.setChecked(true);
				}
				vipTimeGroup.addView(rb);
				
				String text = GlobalConfig.vipProductList.get(i).split("::")[2] + GlobalConfig.vipProductList.get(i).split("::")[3];
				SpannableString span = new SpannableString(text.trim());
				// Shrinks to 0.8 size and greys the part from "(" through ")" inclusive; for
				// "Month(30 days)" that is indexes 5 to 14, end exclusive.
				span.setSpan(new RelativeSizeSpan(0.8f), text.indexOf("("), text.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				span.setSpan(new ForegroundColorSpan(Color.rgb(0x9C, 0x9C, 0x9C)), text.indexOf("("), text.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				rb.setText(span);
				rb.setPadding(40, 0, 0,0);
			}
		}
        
        rechargeButton = (Button) rootView.findViewById(R.id.btn_recharge_red);
        rechargeButton.setOnClickListener(this);
        redPropertyView = rootView.findViewById(R.id.rl_red_property);
        redPropertyView.setOnClickListener(this);
        redGrowView = rootView.findViewById(R.id.rl_red_grow);
        redGrowView.setOnClickListener(this);
        redStateView = rootView.findViewById(R.id.rl_red_state);
        redStateView.setOnClickListener(this);

        userIdEdit = (GEditText) rootView.findViewById(R.id.et_enter_userid);
        String id = AccountHelper.getGuaguaId();
        userIdEdit.setText(id);
        // Puts the cursor after the prefilled account id.
        userIdEdit.setSelection(id.length());
        userId = id;
        userIdEdit.addTextChangedListener(new RechargeRedDiamondWatcher(this, rootView));

        arrowImage = (ImageView) rootView.findViewById(R.id.iv_arrow_state);
        stateLine = rootView.findViewById(R.id.line_red_state);
        stateInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_red_state_info);
        detailInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_red_detail_info);
        loadingStateLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading_state);
        expireDateText = (TextView) rootView.findViewById(R.id.tv_red_expiredata);
        vipNameText = (TextView) rootView.findViewById(R.id.tv_red_vipname);
        vipValueText = (TextView) rootView.findViewById(R.id.tv_red_vipvalue);
        levelText = (TextView) rootView.findViewById(R.id.tv_red_level);
        nextVipText = (TextView) rootView.findViewById(R.id.tv_red_nextvip);
        loadingFailText = (TextView) rootView.findViewById(R.id.tv_loading_state_fail);
        loadingFailText.setOnClickListener(this);
        toggleStateInfo();
        
        vipStateListener = new RedVipInfoCallback(this);
        // Registered here and unregistered in onDestroy, so the callback stays registered after
        // the view is gone, until the fragment itself is destroyed.
        EventBus.getInstance().getCallbacks().register(vipStateListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (vipStateListener != null) {
            EventBus.getInstance().getCallbacks().unregister(vipStateListener);
            vipStateListener = null;
        }
        super.onDestroy();
    }

	@Override
	public void onResume() {
		Logger.debug("RechargeRedDiamondFragment","get vip info");
		if(vipInfoRequest == null){
			// Created once, the first time the page resumes, and tagged with this fragment's
			// toString; the request itself runs on every resume, so the VIP info is fetched again
			// each time the page comes back.
			vipInfoRequest = new UserRequest2(this.toString());
		}
		vipInfoRequest.requestRedVipInfo(AccountHelper.getGuaguaId());
		super.onResume();
	}
}
