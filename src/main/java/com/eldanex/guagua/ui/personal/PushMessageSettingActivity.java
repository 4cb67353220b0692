/*
 * Shows on/off switches for push sound, vibration and disturb, plus a master switch. They are
 * restored from a saved preference string and written back when the screen finishes. The string
 * has the form master|vibrator|sound|disturb|22:00|8:00, with 0 for a selected switch and 1 for a
 * cleared one. finish saves it and asks the application to reapply the push settings. Toggling the
 * master switch animates the container of the other switches closed or open, and its final
 * visibility is set when the animation ends.
 */
package com.eldanex.guagua.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

public class PushMessageSettingActivity extends PersonBaseActivity implements Animation.AnimationListener{
	
	private ImageView soundControl;
	private ImageView vibratorControl;
	private ImageView masterControl;
	private ImageView disturbControl;
	
	private View container;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_setting);
		setTitle(getString(R.string.text_title_msg_push));
		
		container = findViewById(R.id.ll_view_container);
		
		soundControl = (ImageView) findViewById(R.id.iv_push_sound_control);
		
		vibratorControl = (ImageView) findViewById(R.id.iv_push_vibrator_control);
		// Vibration starts selected, and that is what shows when no setting has been saved.
		vibratorControl.setSelected(true);
		
		disturbControl = (ImageView) findViewById(R.id.iv_push_disturb_control);
		
		masterControl = (ImageView) findViewById(R.id.iv_push_master_control);
		
		String val = PrefsUtils.getString(PushMessageSettingActivity.this, "guagua", "key_push_setting");
		if (!TextUtils.isEmpty(val)) {
			// split takes a regex, so the pipe is escaped. The saved string needs at least four
			// fields, and a field that is not an integer makes Integer.valueOf throw. A value
			// other than 0 or 1 leaves that switch as it was.
			String[] vals = val.split("\\|");
			if (Integer.valueOf(vals[1]) == 0) {
				vibratorControl.setSelected(true);
			} else if (Integer.valueOf(vals[1]) == 1) {
				vibratorControl.setSelected(false);
			}
			
			if (Integer.valueOf(vals[2]) == 0) {
				soundControl.setSelected(true);
			} else if (Integer.valueOf(vals[2]) == 1) {
				soundControl.setSelected(false);
			}
			
			if (Integer.valueOf(vals[3]) == 0) {
				disturbControl.setSelected(true);
			} else if (Integer.valueOf(vals[3]) == 1) {
				disturbControl.setSelected(false);
			}
			
			// A selected master switch hides the container, so a 0 in the first field starts the
			// screen with the other switches hidden.
			if (Integer.valueOf(vals[0]) == 0) {
				masterControl.setSelected(true);
				hideView(container);
			} else if (Integer.valueOf(vals[0]) == 1) {
				masterControl.setSelected(false);
				showView(container);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		// Field order must match the order read in onCreate. For example, master and sound
		// selected with the others cleared gives 0|1|0|1|22:00|8:00.
		StringBuilder builder = new StringBuilder();
		if (masterControl.isSelected()) {
			builder.append("0|");
		} else {
			builder.append("1|");
		}
		if (vibratorControl.isSelected()) {
			builder.append("0|");
		} else {
			builder.append("1|");
		}
		if (soundControl.isSelected()) {
			builder.append("0|");
		} else {
			builder.append("1|");
		}
		if (disturbControl.isSelected()) {
			builder.append("0|");
		} else {
			builder.append("1|");
		}
		// The last two fields are always written as the fixed times 22:00 and 8:00.
		builder.append("22:00|8:00");
		PrefsUtils.putString(PushMessageSettingActivity.this, "guagua", "key_push_setting", builder.toString());
		// The preference is written first, so the application reloads the new values.
		GuaGuaApplication application = (GuaGuaApplication)getApplicationContext();
		application.restorePushSetting();
		super.finish();
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rl_push_sound_control:
			soundControl.setSelected(!soundControl.isSelected());
			break;
		case R.id.rl_push_vibrator_control:
			vibratorControl.setSelected(!vibratorControl.isSelected());
			break;
		case R.id.rl_push_disturb_control:
			disturbControl.setSelected(!disturbControl.isSelected());
			break;
		case R.id.rl_push_message_setting:
			masterControl.setSelected(!masterControl.isSelected());
			
			// The container's current visibility, not the switch state, decides which animation
			// runs. The six-argument constructor takes pivots in pixels, so both animations scale
			// only the height, about a point at the container's top-left.
			if (container.getVisibility() == View.VISIBLE) {
				collapseAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f);
				collapseAnimation.setDuration(300);
				collapseAnimation.setFillAfter(true);
				collapseAnimation.setAnimationListener(this);
				container.startAnimation(collapseAnimation);
			} else {
				expandAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
				expandAnimation.setDuration(300);
				expandAnimation.setFillAfter(true);
				expandAnimation.setAnimationListener(this);
				container.startAnimation(expandAnimation);
			}
			break;
		default:
			break;
		}
	}
	
	ScaleAnimation expandAnimation;
	ScaleAnimation collapseAnimation;
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the most recent expand animation leaves the container shown; any other finished
		// animation hides it.
		if (animation == expandAnimation) {
			showView(container);
		} else {
			hideView(container);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
