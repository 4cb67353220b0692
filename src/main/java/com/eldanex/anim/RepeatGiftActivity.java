/*
 * Activity that creates a single RepeatGiftAnimView in onCreate from the gift.png asset and starts
 * it at once. Each click then calls playRepeat on that same view rather than replacing it.
 */
package com.eldanex.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.RepeatGiftAnimView;

import java.io.IOException;

/**
 * 重复礼物动画入口
 */
public class RepeatGiftActivity extends Activity {

	private FrameLayout container;
	private RepeatGiftAnimView giftView;
	private Bitmap giftBitmap;

	/**
	 * Relies on giftView having been set in onCreate; no view is removed or re-added here.
	 */
	public void onClick(View v) {
		giftView.playRepeat();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.gift);
		container = ((FrameLayout) findViewById(ViewIds.giftContainer));

		try {
			giftBitmap = BitmapFactory.decodeStream(getAssets().open("gift.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		giftView = new RepeatGiftAnimView(this, giftBitmap);
		container.addView(giftView);
		giftView.startAnim();
	}

}
