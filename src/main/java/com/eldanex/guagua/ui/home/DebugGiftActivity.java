/*
 * Debug screen for gift animations. It fills the edit box with a sample gift URL and builds one
 * button per preset count, each with its own click listener carrying that count. The gift
 * animation player is bound to this screen's two layouts in onCreate and cleared in onDestroy.
 */
package com.eldanex.guagua.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.ydzbyyqp.R;

public class DebugGiftActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout numberContainer;
	EditText giftUrlEdit;
	private String defaultGiftUrl = "http://gift.example/pic/7412_0.bmp";
	private int[] presetNumbers = { 99, 188, 521, 999, 1314, 6666, 9999 };

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_debug_gift);
		setTitle(R.string.debug_message_show_animate);

		numberContainer = (LinearLayout) findViewById(R.id.debug_ll_number_container);
		giftUrlEdit = (EditText) findViewById(R.id.debug_et_gift_url);
		// The player instance is obtained with this activity and given both containers here,
		// before any of the count buttons exist.
		giftAnimator = GiftAnimPlayer.getInstance(this);
		giftAnimator
				.setParentLayout((FrameLayout) findViewById(R.id.debug_fl_gift_animate));
		giftAnimator
				.setGifParentLayout((RelativeLayout) findViewById(R.id.debug_rl_msg));
		giftUrlEdit.setText(defaultGiftUrl);
		// Clears any views the layout declared, so only the generated buttons remain.
		numberContainer.removeAllViews();
		// One params object is shared by every button; with a weight of 1 each, spare width is
		// split evenly among the seven preset buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		for (int i = 0, size = presetNumbers.length; i < size; i++) {
			int number = presetNumbers[i];
			Button button = new Button(this);
			button.setText(number + "");
			// Each listener gets the activity and its own copy of the count, so the button
			// labelled 521 always sends 521.
			button.setOnClickListener(new DebugGiftSendClickListener(this,
					number));
			numberContainer.addView(button, layoutParams);
		}
	}

	GiftAnimPlayer giftAnimator;
	@Override
	protected void onDestroy() {
		// Runs first in teardown, while the layouts handed to the player in onCreate are still
		// attached.
		giftAnimator.clearAll();
		super.onDestroy();
	}

}
