/*
 * Infers the soft keyboard's state from its own height changes and tells a SoftInputCallback.
 * After 200 ms it posts a show task when the height drops by 100 pixels or more, and a hide task
 * otherwise; it posts nothing when no listener is set.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldanex.modules.util.Logger;

public class SoftInputRl extends RelativeLayout {

	SoftInputCallback listener;
	public SoftInputRl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: going from 1800 to 1100 gives 700, which is treated as the keyboard showing.
		// Going from 1100 to 1800 gives -700, and the first layout from a height of 0 also goes
		// negative; both count as hidden.
		int alterHeight = oldh - h;
		Logger.debug("sizeChange", alterHeight + " ");
		if (alterHeight < 100) {// 高度未明显变矮, 软键盘消失
			if (listener != null) {
				new Handler().postDelayed(new SoftInputHideRunnable(this), 200);
			}
		} else {// 高度变矮, 软键盘显示
			if (listener != null) {
				new Handler().postDelayed(new SoftInputShowRunnable(this), 200);
			}
		}
	}

	public void setListener(SoftInputCallback listener) {
		this.listener = listener;
	}

}
