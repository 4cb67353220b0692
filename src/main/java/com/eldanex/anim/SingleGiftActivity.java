/*
 * Activity that decodes gift.png once in onCreate. On each click it replaces the container's
 * content with a new SingleGiftAnimView built from that bitmap and starts it.
 */
package com.eldanex.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.SingleGiftAnimView;

import java.io.IOException;

/**
 * 单个礼物动画入口
 */
public class SingleGiftActivity extends Activity {

	private FrameLayout container;
	private Bitmap giftBitmap;

	/**
	 * Each click discards the old view and starts a new SingleGiftAnimView.
	 */
	public void onClick(View v) {
		container.removeAllViews();
		
		// The view is held only in a local, so after the next click's removeAllViews the activity
		// keeps no reference to it.
		SingleGiftAnimView giftView = new SingleGiftAnimView(this, giftBitmap);
		container.addView(giftView);
		giftView.startAnim();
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
	}

}
