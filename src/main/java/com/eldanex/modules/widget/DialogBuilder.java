package com.eldanex.modules.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;

/**
 * Fluent builder for MessageDialog. Anything left null hides its view, and both buttons null hides
 * the whole button bar.
 */
public final class DialogBuilder {
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean cancelable = true;
    private boolean titleVisible = true;
    private DismissListener dismissListener;
    private View customView;

	public DialogBuilder(Context context1) {
        context = context1;
    }

	public final DialogBuilder hideTitle() {
        titleVisible = false;
        return this;
    }

	/**
	 * The cast assumes the resource text is a plain String. Styled text would throw
	 * ClassCastException.
	 */
	public final DialogBuilder setMessage(int i) {
        message = (String) context.getText(i);
        return this;
    }

	public final DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onclicklistener) {
        return setPositiveButton(context.getText(i), onclicklistener);
    }

	public final DialogBuilder setCustomView(View view) {
        customView = view;
        return this;
    }

	public final DialogBuilder setDismissListener(DismissListener dismisslistener) {
        dismissListener = dismisslistener;
        return this;
    }

	public final DialogBuilder setMessage(CharSequence charsequence) {
        message = charsequence;
        return this;
    }

	public final DialogBuilder setPositiveButton(CharSequence charsequence, DialogInterface.OnClickListener onclicklistener) {
        positiveText = charsequence;
        positiveListener = onclicklistener;
        return this;
    }

	/**
	 * Same String cast as setMessage(int), so this title resource must be unstyled.
	 */
	public final DialogBuilder setSuccessTitle() {
        title = (String) context.getText(R.string.recharge_success_title);
        return this;
    }

	public final DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onclicklistener) {
        return setNegativeButton(context.getText(i), onclicklistener);
    }

	public final DialogBuilder setTitle(CharSequence charsequence) {
        title = charsequence;
        return this;
    }

	public final DialogBuilder setNegativeButton(CharSequence charsequence, DialogInterface.OnClickListener onclicklistener) {
        negativeText = charsequence;
        negativeListener = onclicklistener;
        return this;
    }

	public final DialogBuilder disableCancel() {
        cancelable = false;
        return this;
    }

	/**
	 * Builds a fresh dialog on every call. The builder's fields are only read, so one builder can
	 * create several dialogs.
	 */
	public final MessageDialog create() {
        LayoutInflater layoutinflater = (LayoutInflater) context.getSystemService("layout_inflater");
        MessageDialog messagedialog = new MessageDialog(context, StyleIds.dialogTheme);
        View view = layoutinflater.inflate(LayoutIds.messageDialog, null);
        messagedialog.setContentView(view);
        View view1 = view.findViewById(ViewIds.buttonDivider);
        View view2 = view.findViewById(ViewIds.buttonBar);
        TextView textview = (TextView) view.findViewById(ViewIds.titleText);
        // The title is always drawn bold, even when setTitle was never called.
        textview.getPaint().setFakeBoldText(true);
        TextView textview1 = (TextView) view.findViewById(ViewIds.messageText);
        Button button = (Button) view.findViewById(ViewIds.positiveButton);
        Button button1 = (Button) view.findViewById(ViewIds.negativeButton);
        Button button2 = (Button) view.findViewById(ViewIds.singleButton);
        View view3 = view.findViewById(ViewIds.noButtonBackground);
        LinearLayout linearlayout = (LinearLayout) view.findViewById(ViewIds.contentLayout);
        FrameLayout framelayout = (FrameLayout) view.findViewById(ViewIds.customViewContainer);
        // Link movement lets links inside the message be tapped.
        textview1.setMovementMethod(LinkMovementMethod.getInstance());
        DialogButtonListener dialogbuttonlistener = new DialogButtonListener(this, messagedialog);
        if (title != null) {
            textview.setText(title);
        }
        // With no positive text, the negative button stretches full width and takes the
        // single-button background.
        if (positiveText != null) {
            button.setText(positiveText);
            button.setOnClickListener(dialogbuttonlistener);
        } else {
            // No buttons at all: the bar is hidden and the content layout takes the no-button
            // background so the bottom edge still looks finished.
            if (negativeText == null) {
                view2.setVisibility(View.GONE);
                linearlayout.setBackgroundDrawable(view3.getBackground());
            }
            view1.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            button.getPaint().setFakeBoldText(false);
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            button1.setLayoutParams(layoutparams);
            button1.setBackgroundDrawable(button2.getBackground());
        }
        // Mirror case: with no negative text, the positive button fills the bar alone.
        if (negativeText != null) {
            button1.setText(negativeText);
            button1.setOnClickListener(dialogbuttonlistener);
        } else {
            view1.setVisibility(View.GONE);
            button1.setVisibility(View.GONE);
            button.getPaint().setFakeBoldText(false);
            android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, -2);
            button.setLayoutParams(layoutparams1);
            button.setBackgroundDrawable(button2.getBackground());
        }
        if (message != null) {
            textview1.setText(message);
        } else {
            textview1.setVisibility(View.GONE);
        }
        if (customView != null) {
            framelayout.setVisibility(View.VISIBLE);
            framelayout.addView(customView);
        }
        // Without a title, the message fills the freed space and gets top and bottom margins of 35
        // and 5 pixels.
        if (!titleVisible) {
            textview.setVisibility(View.GONE);
            android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2, 1.0F);
            layoutparams2.setMargins(0, 35, 0, 5);
            textview1.setLayoutParams(layoutparams2);
        }
        messagedialog.setDismissListener(dismissListener);
        // The content view is set a second time after all the changes above.
        messagedialog.setContentView(view);
        messagedialog.setCancelable(cancelable);
        return messagedialog;
    }

	public final MessageDialog show() {
        MessageDialog messagedialog = create();
        messagedialog.show();
        return messagedialog;
    }
}
