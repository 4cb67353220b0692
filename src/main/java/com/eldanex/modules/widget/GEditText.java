/*
 * EditText whose right compound drawable acts as a clear button while the field has text. A press
 * on it swaps in pressedIcon, and a release over it clears the text. The icon is taken from the
 * right drawable at construction and hidden at once, before the focus and text listeners take
 * over.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class GEditText extends EditText {
	private Drawable clearDrawable;
	private Drawable pressedIcon;
	boolean focused;
	TextStateListener l;

	public GEditText(Context context) {
		super(context);
		this.initListeners();
	}

	public GEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = this.getContext().obtainStyledAttributes(attrs,
				StyleableIds.barAttrs);
		pressedIcon = array.getDrawable(StyleableIds.zeroValue2);
		array.recycle();
		this.initListeners();
	}

	public GEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = this.getContext().obtainStyledAttributes(attrs,
				StyleableIds.barAttrs);
		pressedIcon = array.getDrawable(StyleableIds.zeroValue2);
		array.recycle();
		this.initListeners();
	}

	private Drawable[] compoundDrawables;

	private void initListeners() {
		compoundDrawables = getCompoundDrawables();
		// Index 2 is the right drawable; if none was set, the clear icon stays null and never
		// appears.
		clearDrawable = compoundDrawables[2];
		this.setOnFocusChangeListener(new EditTextFocusListener(this, (byte) 0));
		addTextChangedListener(new EditTextWatcher(this, (byte) 0));
		this.showClearIcon(false);
	}

	protected final void showClearIcon(boolean show) {
		Drawable clearIcon = show ? clearDrawable : null;
		// Keeps the left, top and bottom drawables and replaces only the right one, using the
		// drawable's existing bounds.
		this.setCompoundDrawables(this.getCompoundDrawables()[0],
				this.getCompoundDrawables()[1], clearIcon, this
						.getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (TextUtils.isEmpty(this.getText()))
			result = super.onTouchEvent(event);
		else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The hit area is the right drawable's box: between the total right padding edge
				// and the plain right padding, and inside the top and bottom content padding.
				if (event.getX() > getWidth() - getTotalPaddingRight()
						&& event.getX() < getWidth() - getPaddingRight()
						&& event.getY() < getHeight() - getTotalPaddingBottom()
						&& event.getY() > getTotalPaddingTop())
					this.setCompoundDrawablesWithIntrinsicBounds(this
							.getCompoundDrawables()[0], this
							.getCompoundDrawables()[1], this.pressedIcon, this
							.getCompoundDrawables()[3]);
				break;
			case MotionEvent.ACTION_UP:
				boolean flag = event.getX() > getWidth()
						- getTotalPaddingRight()
						&& event.getX() < getWidth() - getPaddingRight()
						&& event.getY() < getHeight() - getTotalPaddingBottom()
						&& event.getY() > getTotalPaddingTop();
				// A release over the icon empties the field; a release elsewhere puts the clear
				// icon back in place of pressedIcon.
				if (flag)
					this.setText("");
				else
					this.showClearIcon(true);
			default:
				break;
			}
			// Both branches still pass the event to the default EditText handling.
			result = super.onTouchEvent(event);
		}
		return result;
	}

	public void setGOnFocusChangeListener(TextStateListener l) {
		this.l = l;
	}
}
