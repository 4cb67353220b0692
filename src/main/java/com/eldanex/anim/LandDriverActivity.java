/*
 * Activity that, on each button click, empties landContainer and adds a new LandDriverView built
 * with a number selected by the label (crane, aodi or tricycle), then starts its animation. Any
 * other label just leaves the container empty.
 */
package com.eldanex.anim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.LandDriverView;

/**
 * 地面道具动画入口
 */
public class LandDriverActivity extends Activity {

	private FrameLayout container;

	public void onClick(View v) {
		Button btn = (Button) v;
		// Clearing first keeps at most one animation view in the container at a time.
		container.removeAllViews();
		if (btn.getText().toString().equals("crane")) {
			LandDriverView del = new LandDriverView(this, 13038);
			this.container.addView(del);
			del.startAnim();
		} else if (btn.getText().toString().equals("aodi")) {
			LandDriverView del = new LandDriverView(this, 13501);
			this.container.addView(del);
			del.startAnim();
		} else if (btn.getText().toString().equals("tricycle")) {
			LandDriverView del = new LandDriverView(this, 13039);
			this.container.addView(del);
			del.startAnim();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.landDriver);
		this.container = ((FrameLayout) findViewById(ViewIds.landContainer));
	}

}
