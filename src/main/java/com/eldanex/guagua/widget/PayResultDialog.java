/*
 * Untitled pay-result dialog that inflates one of two layouts depending on paySuccess and wires
 * both buttons to one click listener. It shows itself centered, full width, with a transparent
 * background. Callers set continueListener and finishListener to react, and either button also
 * closes it.
 */
package com.eldanex.guagua.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public final class PayResultDialog extends Dialog {
	private Context context;
	/**
	 * Initialized with the fields, before the constructor body runs, so it is ready when the
	 * buttons are wired.
	 */
	public View.OnClickListener clickListener = new PayResultClickListener(this);
	public DialogInterface.OnClickListener continueListener = null;
	public DialogInterface.OnClickListener finishListener = null;
	private TextView contentText;
	private TextView submitTimeText;

	public PayResultDialog(Context context, boolean paySuccess) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		this.context = context;
		if (paySuccess) {
			// The throwaway RelativeLayout only supplies layout params for the inflated root;
			// attachToRoot false keeps the root out of it.
			View parent = LayoutInflater.from(this.context).inflate(R.layout.dialog_pay_success, new RelativeLayout(this.context), false);
			Button continueButton = (Button) parent.findViewById(R.id.btnContinue);
			Button finishButton = (Button) parent.findViewById(R.id.btnFinish);
			contentText = (TextView) parent.findViewById(R.id.tv_content);
			continueButton.setOnClickListener(clickListener);
			finishButton.setOnClickListener(clickListener);
			setContentView(parent);
		} else {
			View parent = LayoutInflater.from(this.context).inflate(R.layout.dialog_may_pay_success, new RelativeLayout(this.context), false);
			Button continueButton = (Button) parent.findViewById(R.id.btnContinue);
			Button finishButton = (Button) parent.findViewById(R.id.btnFinish);
			submitTimeText = (TextView) parent.findViewById(R.id.tv_submit_time);
			continueButton.setOnClickListener(clickListener);
			finishButton.setOnClickListener(clickListener);
			setContentView(parent);
		}
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	/**
	 * contentText is looked up only in the success layout, so this applies to dialogs built with
	 * paySuccess true. The text is parsed as HTML.
	 */
	public final void setMessage(String text) {
		contentText.setText(Html.fromHtml(text));
	}

	/**
	 * submitTimeText is looked up only in the other layout, so this applies to dialogs built with
	 * paySuccess false.
	 */
	public final void setSubmitTime(String text) {
		submitTimeText.setText(text);
	}

	@Override
	public final void show() {
		// Window attributes are applied before super.show so the first display already uses them.
		// Any exception is logged, not thrown.
		try {
			Window window = getWindow();
			window.setWindowAnimations(R.style.bottomWindowAnim);
			window.setBackgroundDrawableResource(android.R.color.transparent);

			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.CENTER;
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(wl);

			super.show();
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
