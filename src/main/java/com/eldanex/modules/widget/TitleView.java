/*
 * Title bar that limits its title's width so the title stays clear of the left and right buttons;
 * all three children are found by id after inflation.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleView extends RelativeLayout {
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView titleText;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		leftButton = (ImageButton) this.findViewById(ViewIds.leftButton);
		rightButton = (ImageButton) this.findViewById(ViewIds.rightButton);
		titleText = (TextView) this.findViewById(ViewIds.titleText);
	}

	private int maxTitleWidth;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Button positions read here come from the previous layout, since super.onLayout runs
		// last. On the first pass a visible right button's left is still 0, so maxWidth goes
		// negative and is skipped.
		if (this.titleText != null) {

			int leftOffset = 0;
			if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
				leftOffset = leftButton.getRight();
			}
			int rightOffset = 0;
			if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
				rightOffset = r - rightButton.getLeft();
			}

			int maxWidth = (r - l);
			// Takes the larger side twice, so a centred title clears both buttons. With l = 0,
			// width 720, a left button ending at 96 and a right button starting at 640: 720 - 2*96
			// = 528.
			maxWidth -= 2 * (rightOffset > leftOffset ? rightOffset : leftOffset);

			if (maxWidth > 0 && maxWidth != maxTitleWidth) {
				maxTitleWidth = maxWidth;
				this.titleText.setMaxWidth(maxTitleWidth);
			}
		}
		super.onLayout(changed, l, t, r, b);
	}

	public void setTitle(CharSequence title) {
		if (titleText != null)
			titleText.setText(title);
	}
}
