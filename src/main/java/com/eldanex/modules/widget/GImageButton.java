/*
 * ImageButton with the same click throttle as GButton: clicks within clickInterval ms of the last
 * accepted one are dropped, and the interval defaults to 1000.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.eldanex.modules.util.Logger;

public class GImageButton extends ImageButton {
	private long lastClickTime;
	private int clickInterval = 0;

	public GImageButton(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public GImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public GImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					StyleableIds.textAttrs);
			clickInterval = array.getInt(StyleableIds.zeroValue1, 1000);
			array.recycle();
		} else {
			clickInterval = 1000;
		}
	}

	/**
	 * 单击事件连续点击，设置点击间隔，此方法是处理点击频繁的次要的按钮行为；
	 */
	@Override
	public boolean performClick() {
		// Dropped clicks also return true, reporting the click as handled.
		boolean result = true;

		boolean fastClick = false;
		long now = System.currentTimeMillis();
		long interval = now - lastClickTime;
		// The window counts from the last accepted click; dropped clicks don't update
		// lastClickTime, and a zero or negative gap passes.
		if (0 < interval && interval < this.clickInterval) {
			fastClick = true;
		} else {
			lastClickTime = now;
			fastClick = false;
		}

		if (!fastClick){
			 // Any exception from the click handling is logged and swallowed, and the method then
			 // returns true.
			 try {
				result = super.performClick();
			} catch (Exception e) {
				Logger.info("GImageButton", e.toString());
			}
		}

		return result;
	}
}
