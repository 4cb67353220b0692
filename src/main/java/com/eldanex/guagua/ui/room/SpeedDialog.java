/*
 * Runs a speed-test panel as a fragment. The start button hides itself, shows the result area,
 * zeroes the run's totals and posts speedTestTask on speedHandler. The stop button and onDestroy
 * both go through stopSpeedTest, which swaps the views back and drops every pending post.
 * speedHandler is made in onCreate and the views in onCreateView, so both must have run before a
 * click or a stop.
 */
package com.eldanex.guagua.ui.room;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.ydzbyyqp.R;

/**
 * A speed-test panel. One run collects byte and time totals through speedTestTask on speedHandler.
 */
@SuppressLint("ValidFragment")
public class SpeedDialog extends Fragment implements View.OnClickListener {

	/**
	 * Bound to the thread that runs onCreate, the main thread, so posted steps run there.
	 */
	private Handler speedHandler;
	private Button startButton;
	private Button stopButton;
	private TextView currentSpeedText;
	private TextView averageTimeText;
	private TextView averageSpeedText;
	private View speedContentView;
	private long totalBytes;
	private long totalTime;
	private long sampleCount;
	private long startTime;
	private Runnable speedTestTask;

	/**
	 * Cancels every pending speed-test step and shows the start button again.
	 */
	private void stopSpeedTest() {
		startButton.setVisibility(View.VISIBLE);
		speedContentView.setVisibility(View.GONE);
		// A null token removes every callback and message of this handler, so a step that posts
		// itself again is stopped too.
		speedHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_speed:
			startButton.setVisibility(View.GONE);
			speedContentView.setVisibility(View.VISIBLE);
			// Totals are reset before each run so the averages cover only this run.
			totalBytes = 0;
			totalTime = 0;
			sampleCount = 0;
			startTime = 0;
			// The first step is posted rather than run inline, so it runs after the click handling
			// returns.
			speedHandler.post(speedTestTask);
			break;
		case R.id.btn_stop_speed:
			stopSpeedTest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.speedHandler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_speed, null);
		this.startButton = (Button) v.findViewById(R.id.btn_start_speed);
		this.stopButton = (Button) v.findViewById(R.id.btn_stop_speed);
		this.currentSpeedText = (TextView) v.findViewById(R.id.speed_current);
		this.averageTimeText = (TextView) v.findViewById(R.id.speed_average_time);
		this.averageSpeedText = (TextView) v.findViewById(R.id.speed_average);
		this.speedContentView = v.findViewById(R.id.speed_content);
		this.startButton.setOnClickListener(this);
		this.stopButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops posted steps so none run after the fragment is destroyed.
		stopSpeedTest();
	}
}
