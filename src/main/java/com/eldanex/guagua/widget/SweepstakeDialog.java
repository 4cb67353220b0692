/*
 * Builds a full-width dialog that announces a sweepstake prize chosen by an integer type. The
 * constructor picks one of three layouts: mid for types 10–13, super for 14, and normal for any
 * other value. For mid and normal it fills the icon and name from two lookup maps keyed by type.
 * Every layout starts a shine image spinning without end. The submit button of whichever layout
 * was inflated dismisses the dialog.
 */
package com.eldanex.guagua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;

import java.util.HashMap;
import java.util.Map;

public final class SweepstakeDialog extends Dialog implements View.OnClickListener {
	private int awardType;
	/**
	 * Keys 0–15 here and in awardNameMap line up one to one. For the mid and normal layouts the
	 * type must be one of these keys, because the lookup result is unboxed to an int resource id.
	 */
	private Map<Integer, Integer> awardIconMap;
	private Map<Integer, Integer> awardNameMap;
	private ImageView awardImage;
	private TextView awardNameText;
	private Button submitButton;
	private SweepstakeOkCallback okCallback;
	private RotateAnimation shineAnimation;
	private ImageView shineImage;
	private ImageView midPreImage;
	private ImageView normalPreImage;
	private TextView carHintText;

	public SweepstakeDialog(final Context context, int type) {
		super(context, R.style.CustomDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater mInflater = LayoutInflater.from(getContext());

		this.awardType = type;
		awardIconMap = new HashMap<Integer, Integer>();
		awardIconMap.put(0, R.drawable.color_egg_fifty);
		awardIconMap.put(1, R.drawable.color_egg_five);
		awardIconMap.put(2, R.drawable.guagua_coin_five_hundred);
		awardIconMap.put(3, R.drawable.guagua_coin_thirty);
		awardIconMap.put(4, R.drawable.guagua_coin_one_thousand);
		awardIconMap.put(5, R.drawable.color_egg_twerty);
		awardIconMap.put(6, R.drawable.guagua_coin_two_thousand);
		awardIconMap.put(7, R.drawable.guagua_coin_fifty);
		awardIconMap.put(8, R.drawable.guagua_coin_three_thousand);
		awardIconMap.put(9, R.drawable.guagua_coin_two_hundred);
		awardIconMap.put(10, R.drawable.bentley);
		awardIconMap.put(11, R.drawable.bmw);
		awardIconMap.put(12, R.drawable.beyond_the_law);
		awardIconMap.put(13, R.drawable.red_diamond);
		awardIconMap.put(14, R.drawable.guagua_coin_sixty_thousand);
		awardIconMap.put(15, R.drawable.guagua_coin_one_hundred);

		awardNameMap = new HashMap<Integer, Integer>();
		awardNameMap.put(0, R.string.text_sweep_stake_color_egg_fifty);
		awardNameMap.put(1, R.string.text_sweep_stake_color_egg_five);
		awardNameMap.put(2, R.string.text_sweep_stake_guagua_coin_five_hundred);
		awardNameMap.put(3, R.string.text_sweep_stake_guagua_coin_thirty);
		awardNameMap.put(4, R.string.text_sweep_stake_guagua_coin_one_thousand);
		awardNameMap.put(5, R.string.text_sweep_stake_color_egg_twerty);
		awardNameMap.put(6, R.string.text_sweep_stake_guagua_coin_two_thousand);
		awardNameMap.put(7, R.string.text_sweep_stake_guagua_coin_fifty);
		awardNameMap.put(8, R.string.text_sweep_stake_guagua_coin_three_thousand);
		awardNameMap.put(9, R.string.text_sweep_stake_guagua_coin_two_hundred);
		awardNameMap.put(10, R.string.text_sweep_stake_bentley);
		awardNameMap.put(11, R.string.text_sweep_stake_bmw);
		awardNameMap.put(12, R.string.text_sweep_stake_beyond_the_law);
		awardNameMap.put(13, R.string.text_sweep_stake_red_diamond);
		awardNameMap.put(14, R.string.text_sweep_stake_guagua_coin_sixty_thousand);
		awardNameMap.put(15, R.string.text_sweep_stake_guagua_coin_one_hundred);

		// Shared by every shine rotation, so each 3000 ms turn runs at an even speed and repeats
		// join smoothly.
		LinearInterpolator interpolator = new LinearInterpolator(); // 不停顿
		View view = null;
		switch (awardType) {
		// Types 10–12 show the car hint; 13 hides it.
		case 10:
		case 11:
		case 12:
		case 13:
			view = mInflater
					.inflate(R.layout.dialog_sweepstake_ward_mid, null);
			carHintText = (TextView) view.findViewById(R.id.tv_get_car_hint);
			if (awardType == 13) {
				carHintText.setVisibility(View.GONE);
			} else {
				carHintText.setVisibility(View.VISIBLE);
			}
			midPreImage = (ImageView) view
					.findViewById(R.id.imageView_dialog_pre_mid);
			// Types 10 and 12 get the mid pre image; 11 and 13 get the normal one.
			if (awardType == 10
					|| awardType == 12) {
				midPreImage
						.setImageResource(R.drawable.award_mid_dialog_pre);
			} else {
				midPreImage
						.setImageResource(R.drawable.award_normal_dialog_pre);
			}

			awardImage = (ImageView) view
					.findViewById(R.id.tv_sweepstake_mid_dialog_award);
			awardImage.setImageResource(awardIconMap.get(awardType));

			awardNameText = (TextView) view
					.findViewById(R.id.tv_award_name_dialog_mid);
			awardNameText.setText(awardNameMap.get(awardType));

			shineImage = (ImageView) view
					.findViewById(R.id.iv_sweepstake_mid_dialog_shine);
			// Turns from 359 down to 0 degrees about the image centre, which is counter-clockwise.
			// It makes one turn every 3000 ms and repeats indefinitely. It starts here in the
			// constructor, before the dialog is shown.
			shineAnimation = new RotateAnimation(359, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 注意 方向
			shineAnimation.setDuration(3000);
			shineAnimation.setInterpolator(interpolator);
			shineAnimation.setRepeatCount(Animation.INFINITE);
			shineImage.startAnimation(shineAnimation);

			submitButton = (Button) view.findViewById(R.id.btn_award_mid_submit);

			break;
		// The super layout takes no icon or name from the maps; only the shine image and the
		// submit button are wired.
		case 14:
			view = mInflater
					.inflate(R.layout.dialog_sweepstake_ward_super, null);

			shineImage = (ImageView) view
					.findViewById(R.id.iv_sweepstake_super_dialog_shine);
			shineAnimation = new RotateAnimation(359, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 注意 方向
			shineAnimation.setDuration(3000);
			shineAnimation.setInterpolator(interpolator);
			shineAnimation.setRepeatCount(Animation.INFINITE);
			shineImage.startAnimation(shineAnimation);

			submitButton = (Button) view.findViewById(R.id.btn_award_super_submit);

			break;
		// Covers types 0–9 and 15, plus any type not handled above.
		default:
			view = mInflater.inflate(R.layout.dialog_sweepstake_ward_normal,
					null);
			normalPreImage = (ImageView) view
					.findViewById(R.id.imageView_dialog_pre_normal);
			
			// The low bit picks the pre image. An even type such as 4 gets the mid image; an odd
			// type such as 3 gets the normal image.
			if ((awardType & 0x1) == 0) {
				normalPreImage.setImageResource(R.drawable.award_mid_dialog_pre);
			} else {
				normalPreImage
						.setImageResource(R.drawable.award_normal_dialog_pre);
			}


			awardImage = (ImageView) view
					.findViewById(R.id.tv_sweepstake_normal_dialog_award);
			awardImage.setImageResource(awardIconMap.get(awardType));

			awardNameText = (TextView) view
					.findViewById(R.id.tv_award_name_dialog_normal);
			awardNameText.setText(awardNameMap.get(awardType));

			shineImage = (ImageView) view
					.findViewById(R.id.iv_sweepstake_normal_dialog_shine);
			shineAnimation = new RotateAnimation(359, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // 注意 方向
			shineAnimation.setDuration(3000);
			shineAnimation.setInterpolator(interpolator);
			shineAnimation.setRepeatCount(Animation.INFINITE);
			shineImage.startAnimation(shineAnimation);

			submitButton = (Button) view
					.findViewById(R.id.btn_award_normal_submit);

			break;
		}

		// Every branch of the switch assigns submitButton, so the listener is always attached.
		submitButton.setOnClickListener(this);

		setContentView(view);
		Window window = getWindow();
		window.getWindowManager();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕
		getWindow().setAttributes(p);
		// Enter and exit animations for the window come from the dialogAnim style.
		window.setWindowAnimations(R.style.dialogAnim);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_award_mid_submit:
		case R.id.btn_award_normal_submit:
		case R.id.btn_award_super_submit:
			dismiss();
			break;
		default:
			break;
		}

	}

	public final void setOnClickOkCallBack(SweepstakeOkCallback okCallback) {
		this.okCallback = okCallback;
	}

}
