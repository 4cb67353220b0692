/*
 * Bottom-anchored dialog that shows one button per ListItem above a cancel button. The constructor
 * builds the whole view from the list at once, so items added afterwards do not appear. Tapping
 * any item or the cancel button dismisses the dialog. dismiss() empties the passed-in list, which
 * ListDialogBuilder shares, so the same list cannot fill a second dialog.
 */
package com.eldanex.modules.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ListDialog extends Dialog {
    private Context context;
    private CharSequence message;
    private ArrayList<ListItem> items;
    private LinearLayout buttonContainer;

	public ListDialog(Context context1, CharSequence charsequence, ArrayList<ListItem> arraylist) {
        super(context1);
        message = null;
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView runs in
        // buildLayout().
        requestWindowFeature(1);
        setCanceledOnTouchOutside(true);
        context = context1;
        message = charsequence;
        items = arraylist;
        buildLayout();
    }

	private void buildLayout() {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View view = layoutinflater.inflate(LayoutIds.listDialog, null);
        buttonContainer = (LinearLayout) view.findViewById(ViewIds.itemContainer);
        TextView textview = (TextView) view.findViewById(ViewIds.listTitleText);
        if (message != null) {
            textview.setText(message);
            textview.setVisibility(View.VISIBLE);
        } else {
            textview.setVisibility(View.GONE);
        }
        Resources resources = context.getResources();
        int i = items.size();
        int j = 0;
        do {
            if (j >= i) {
                break;
            }
            ListItem listitem = items.get(j);
            Button button = (Button) layoutinflater.inflate(LayoutIds.listDialogButton, null);
            // The first button keeps the container's default layout params. Later buttons fill the
            // width (-1) and wrap their height (-2).
            if (j > 0) {
                button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
            }
            button.setText(listitem.text);
            button.setEnabled(listitem.enabled);
            // Style 1 gets the pressed background and white text. Every other value, including the
            // default 2, gets the normal background and black text.
            if (listitem.style == 1) {
                button.setBackgroundResource(DrawableIds.buttonPressed);
                button.setTextColor(resources.getColor(android.R.color.white));
            } else {
                button.setTextColor(resources.getColor(android.R.color.black));
                int k = listitem.style;
                button.setBackgroundResource(DrawableIds.buttonNormal);
            }
            button.setOnClickListener(new ItemClickListener(this, listitem));
            buttonContainer.addView(button);
            j++;
        } while (true);
        // The cancel button only dismisses the dialog; no item callback runs.
        view.findViewById(ViewIds.cancelButton).setOnClickListener(new DismissClickListener(this));
        setContentView(view);
    }

	/**
	 * Clears the caller's list as well, since this dialog holds the same ArrayList rather than a
	 * copy.
	 */
	public final void dismiss() {
        items.clear();
        super.dismiss();
    }

	public final void show() {
        Window window = getWindow();
        window.setWindowAnimations(StyleIds.listAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // 80 is Gravity.BOTTOM. With width -1 and height -2, the dialog spans the bottom of the
        // screen and sizes itself to its content.
        layoutparams.gravity = 80;
        layoutparams.width = -1;
        layoutparams.height = -2;
        window.setAttributes(layoutparams);
        super.show();
    }
}
