/*
 * Collects a title, message, button labels and listeners, a custom view and two flags through
 * chained setters, then create() inflates the message dialog layout and shows or hides each part
 * depending on which values were set. Button clicks go through one DialogButtonListener. That
 * listener reads this builder's listener fields, invokes the matching one and then dismisses the
 * dialog. Texts are copied into views inside create(), but listeners are read from the builder at
 * click time.
 */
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

public final class DialogBuilder {
    /**
     * Package-private so DialogButtonListener can read them at click time; replacing one after
     * create() changes what an already built dialog's button does.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * By default a new dialog can be cancelled and shows its title, until disableCancel() or
     * hideTitle() is called.
     */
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

	public final DialogBuilder setMessage(int i) {
        // The string resource is resolved now, through the context given to the constructor.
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

	/**
	 * With this off, back presses and outside touches do not close the dialog; the buttons still
	 * dismiss it through their listener.
	 */
	public final DialogBuilder disableCancel() {
        cancelable = false;
        return this;
    }

	/**
	 * Builds a fresh MessageDialog on each call. If a custom view is set, only one dialog can be
	 * created, because adding that view to a second container throws while it still has a parent.
	 */
	public final MessageDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MessageDialog dialog = new MessageDialog(context, StyleIds.dialogTheme);
        View view = inflater.inflate(LayoutIds.messageDialog, null);
        dialog.setContentView(view);
        View buttonDivider = view.findViewById(ViewIds.buttonDivider);
        View buttonBar = view.findViewById(ViewIds.buttonBar);
        TextView titleText = (TextView) view.findViewById(ViewIds.titleText);
        // The title is always drawn with fake bold, whether or not a title was set.
        titleText.getPaint().setFakeBoldText(true);
        TextView messageText = (TextView) view.findViewById(ViewIds.messageText);
        Button positiveButton = (Button) view.findViewById(ViewIds.positiveButton);
        Button negativeButton = (Button) view.findViewById(ViewIds.negativeButton);
        Button singleButton = (Button) view.findViewById(ViewIds.singleButton);
        View noButtonBackground = view.findViewById(ViewIds.noButtonBackground);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(ViewIds.contentLayout);
        FrameLayout customViewContainer = (FrameLayout) view.findViewById(ViewIds.customViewContainer);
        // Lets links inside a spanned message respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Both buttons share this one listener, which tells them apart by view id.
        DialogButtonListener buttonListener = new DialogButtonListener(this, dialog);
        if (title != null) {
            titleText.setText(title);
        }
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(buttonListener);
        } else {
            if (negativeText == null) {
                buttonBar.setVisibility(View.GONE);
                contentLayout.setBackgroundDrawable(noButtonBackground.getBackground());
            }
            buttonDivider.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            positiveButton.getPaint().setFakeBoldText(false);
            LinearLayout.LayoutParams fillWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            negativeButton.setLayoutParams(fillWidth);
            negativeButton.setBackgroundDrawable(singleButton.getBackground());
        }
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(buttonListener);
        } else {
            buttonDivider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.getPaint().setFakeBoldText(false);
            LinearLayout.LayoutParams fillWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            positiveButton.setLayoutParams(fillWidth);
            positiveButton.setBackgroundDrawable(singleButton.getBackground());
        }
        if (message != null) {
            messageText.setText(message);
        } else {
            messageText.setVisibility(View.GONE);
        }
        if (customView != null) {
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
        }
        // Without a title, the message view takes weight 1 and gets a 35 px top margin and a 5 px
        // bottom margin in the title's place.
        if (!titleVisible) {
            titleText.setVisibility(View.GONE);
            LinearLayout.LayoutParams fillSpace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            fillSpace.setMargins(0, 35, 0, 5);
            messageText.setLayoutParams(fillSpace);
        }
        // A null dismiss listener is accepted, because MessageDialog checks for null before
        // calling it.
        dialog.setDismissListener(dismissListener);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

	/**
	 * Same as create() followed by showing the dialog; the returned dialog is already visible.
	 */
	public final MessageDialog show() {
        MessageDialog messagedialog = create();
        messagedialog.show();
        return messagedialog;
    }
}
