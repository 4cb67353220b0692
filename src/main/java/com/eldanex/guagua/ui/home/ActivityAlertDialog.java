/*
 * Activity styled as an alert dialog and built entirely from Intent extras: a title, a message, up
 * to two button texts, listeners for those buttons and a dismiss listener. Without a message it
 * closes at once. Otherwise each absent title or button text hides its view, and a lone positive
 * button stretches to full width. Every route that closes it goes through finish, which then fires
 * the dismiss listener.
 */
package com.eldanex.guagua.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.ydzbyyqp.R;

public class ActivityAlertDialog extends Activity {
	private CharSequence title;
	private CharSequence message;
	private CharSequence positiveButtonText;
	private CharSequence negativeButtonText;
	AlertDialogClickListener positiveListener;
	AlertDialogClickListener negativeListener;
	private AlertDialogDismissListener dismissListener;

	@Override
	public void finish() {
		// The listener runs after super.finish, so it also fires when onCreate ends early because
		// the message is missing.
		super.finish();
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}

	}

	@Override
	public void onBackPressed() {
		// While the session flags a forced update, the back key does nothing, so it cannot close
		// the dialog.
		if (!GuaGuaApplication.getInstance2().getSessionData().isForceUpdate()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(R.style.AlertAnim);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		message = intent.getStringExtra("message");
		positiveButtonText = intent.getStringExtra("positiveButtonText");
		negativeButtonText = intent.getStringExtra("negativeButtonText");
		positiveListener = (AlertDialogClickListener) intent.getSerializableExtra(
				"positiveButtonClickListener");
		negativeListener = (AlertDialogClickListener) intent.getSerializableExtra(
				"negativeButtonClickListener");
		dismissListener = (AlertDialogDismissListener) intent.getSerializableExtra(
				"dismissListener");
		// A missing message ends the activity before any layout is set; the dismiss listener still
		// fires via finish.
		if (message == null) {
			this.finish();
		} else {
		    View dialogView = getLayoutInflater().inflate(R.layout.activity_alert_dialog, null);
		    // Posted rather than run now, so it runs after setContentView has attached the view.
		    dialogView.post(new AlertDialogWidthRunnable(this, dialogView));
		    setContentView(dialogView);
			TextView tv_title = (TextView) findViewById(R.id.g_alert_dialog_title);
			TextView tv_msg = (TextView) findViewById(R.id.g_alert_dialog_message);
			Button btnSure = (Button) findViewById(R.id.button_ok);
			Button btnCancel = (Button) findViewById(R.id.button_cancel);
			View bottom_line = findViewById(R.id.mid_line);
			// Lets links inside the message text respond to taps.
			tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
			// One listener instance serves both buttons.
			final AlertDialogButtonListener listener = new AlertDialogButtonListener(this, this);
			if (title != null) {
				tv_title.setText(title);
				TextPaint tp = tv_title.getPaint();
				tp.setFakeBoldText(true);
				tv_title.setVisibility(View.VISIBLE);
			} else {
				tv_title.setVisibility(View.GONE);
			}

			if (positiveButtonText != null) {
				btnSure.setText(positiveButtonText);
				btnSure.setOnClickListener(listener);
			} else {
				btnSure.setVisibility(View.GONE);

			}
			if (negativeButtonText != null) {
				btnCancel.setText(negativeButtonText);
				btnCancel.setOnClickListener(listener);
			} else {
				// With no negative text, the cancel button and the divider are removed, and the
				// positive button takes the single-button background at full width. For example,
				// setting only positiveButtonText gives one wide button.
				btnCancel.setVisibility(View.GONE);
				bottom_line.setVisibility(View.GONE);
				btnSure.setBackgroundResource(R.drawable.btn_single_selector);
				btnSure.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			if (message != null) {
				tv_msg.setText(message);
			} else {
				tv_msg.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
