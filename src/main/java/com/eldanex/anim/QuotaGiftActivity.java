/*
 * Activity that decodes gift.png from assets once in onCreate. On every click it swaps in a fresh
 * QuotaGiftAnimView built from that bitmap and the value 299, then starts it. The last view
 * created is kept in giftView.
 */
package com.eldanex.anim;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.QuotaGiftAnimView;

import java.io.IOException;

/**
 * 定额礼物动画入口
 */
public class QuotaGiftActivity extends Activity {

	private FrameLayout container;
	private QuotaGiftAnimView giftView;
	private Bitmap giftBitmap;

	/**
	 * Each click replaces the view with a new QuotaGiftAnimView using the bitmap loaded in onCreate.
	 */
	public void onClick(View v) {
		container.removeAllViews();
		
		giftView = new QuotaGiftAnimView(this, giftBitmap, 299);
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
