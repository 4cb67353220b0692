/*
 * Activity whose buttons each clear the flyContainer frame, then add and start one animation view
 * chosen by the button's label text. The container is looked up in onCreate, so onClick relies on
 * onCreate having run first. A label other than broom, ufo or rocket leaves the container empty.
 */
package com.eldanex.anim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.GuaGuaAnimFactory;
import com.eldanex.anim.widget.FlyDriverView;
import com.eldanex.anim.widget.GuaGuaAnimView;

/**
 * 飞行道具动画入口
 */
public class FlyDriverActivity extends Activity {

	private FrameLayout container;

	/**
	 * Casts the clicked view to Button, so this handler must only be wired to buttons.
	 */
	public void onClick(View v) {
		Button btn = (Button) v;
		container.removeAllViews();
		if (btn.getText().toString().equals("broom")) {
			// Broom goes through GuaGuaAnimFactory while ufo and rocket build FlyDriverView
			// directly.
			GuaGuaAnimView del = GuaGuaAnimFactory.create(this, 13040);
			this.container.addView(del);
			del.startAnim();
		} else if (btn.getText().toString().equals("ufo")) {
			FlyDriverView del = new FlyDriverView(this, 13041);
			this.container.addView(del);
			del.startAnim();
		} else if (btn.getText().toString().equals("rocket")) {
			FlyDriverView del = new FlyDriverView(this, 13042);
			this.container.addView(del);
			del.startAnim();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.flyDriver);
		this.container = ((FrameLayout) findViewById(ViewIds.flyContainer));
	}

}
