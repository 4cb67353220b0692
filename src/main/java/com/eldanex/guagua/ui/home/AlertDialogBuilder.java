/*
 * Collects the text and listeners for a dialog and then launches ActivityAlertDialog, passing
 * everything as Intent extras. Each setter returns the builder so calls can be chained. The title
 * and both button labels come from string resources through the stored Context, while the caller
 * supplies the message and the positive listener. show() reads the fields when it is called, so it
 * must come last.
 */
package com.eldanex.guagua.ui.home;

import android.content.Context;
import android.content.Intent;

import com.eldanex.ydzbyyqp.R;

/**
 * Builder for custom dialog
 */
public final class AlertDialogBuilder {
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveButtonText;
    private AlertDialogClickListener positiveListener;
    private CharSequence negativeButtonText;
    private AlertDialogClickListener negativeListener;
    private AlertDialogDismissListener dismissListener;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * set update dialog title
     */
    public final AlertDialogBuilder setUpdatePromptTitle() {
        // getText returns a CharSequence, so this cast needs the resource to be plain text,
        // because a styled string is not a String.
        this.title = (String) context.getText(R.string.text_update_prompt);
        return this;
    }

    /**
     * update now
     */
    public final AlertDialogBuilder setPositiveButton(AlertDialogClickListener listener) {
        this.positiveButtonText = context.getText(R.string.text_update_now);
        this.positiveListener = listener;
        return this;
    }

    /**
     * set message
     */
    public final AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * update later
     */
    public final AlertDialogBuilder setNegativeButton() {
        this.negativeButtonText = context.getText(R.string.text_update_later);
        // A null listener makes the later button just close the dialog, because
        // AlertDialogButtonListener skips a null listener and still calls finish.
        this.negativeListener = null;
        return this;
    }

    /**
     * start new ActivityAlertDialog
     */
    public final void show() {
        Intent intent = new Intent(context, ActivityAlertDialog.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("positiveButtonText", positiveButtonText);
        intent.putExtra("negativeButtonText", negativeButtonText);
        // Listeners are sent as Serializable extras, which is why both listener interfaces extend
        // Serializable, so every field a listener holds must also be serializable.
        intent.putExtra("positiveButtonClickListener", positiveListener);
        intent.putExtra("negativeButtonClickListener", negativeListener);
        intent.putExtra("dismissListener", dismissListener);
        // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not added here, so context should be an Activity.
        context.startActivity(intent);
    }
}
