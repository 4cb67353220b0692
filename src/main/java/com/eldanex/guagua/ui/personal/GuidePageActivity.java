/*
 * Shows intro pages in a ViewPager and leaves when the user flings left on the last page. Touches
 * on the pager go to a GestureDetector whose listener is this activity, and only onFling acts on
 * them. The "flag" intent extra selects the mode. When it is absent (read as -1), finishing opens
 * MainActivity and onCreate records in preferences that the guide was shown. With any flag the
 * activity only finishes, returning to whatever started it. Dot indicators are built only when
 * dotsEnabled is true.
 */
package com.eldanex.guagua.ui.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.home.MainActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

/**
 * 引导页
 */
public class GuidePageActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	GestureDetector gestureDetector;

	ViewPager viewPager;
	SparseArray<View> viewCache;
	LayoutInflater inflater;
	LinearLayout dotContainer;
	/**
	 * Initialized false, so onCreate skips initDots and no dots or page-change listener are set
	 * up.
	 */
	private boolean dotsEnabled = false;

	int currentPage = 0;
	
	/**
	 * Its length sets the dot count and the last-page test in onFling.
	 */
	static final int[] guidePages = new int[0];

	/**
	 * 初始化状态指示点
	 */
	@SuppressLint("NewApi")
	private void initDots() {
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		// One dot per guide page, with the first drawn as selected.
		int dotCount = guidePages.length;
		for (int i = 0; i < dotCount; i++) {
			ImageView dot = new ImageView(this);
			if (i == 0) {
				dot.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.dot_selected, this));
			} else {
				dot.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.dot_normal, this));
			}
			dotContainer.addView(dot);
		}
		//添加引页面的监听
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	public static void recycleBackground(ImageView img) {
		// Assumes the background is a BitmapDrawable; once recycled, the bitmap cannot be drawn,
		// so the image must not be shown again.
		BitmapDrawable drawable = (BitmapDrawable) img.getBackground();
		if (drawable != null) {
			Bitmap bm = drawable.getBitmap();

			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
	}

	/**
	 * 完成引导，进入应用
	 */
	final void enterMainActivity() {
		Intent intent = getIntent();
		// -1 is the default for a missing extra, so only a launch without a flag continues to
		// MainActivity.
		if (intent.getIntExtra("flag", -1) == -1) 
			startActivity(new Intent(this, MainActivity.class));

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide_page);

		gestureDetector = new GestureDetector(this, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		//如果 显示指示点，才会调用这个参数
		if (dotsEnabled) {
			initDots();
		}
		// Touches on the pager feed the gesture detector through onTouch.
		viewPager.setOnTouchListener(this);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(new GuidePagerAdapter(this));

		// 已显示引导页
		Intent intent = getIntent();
		// The preference is written only for a launch without a flag.
		if (intent.getIntExtra("flag", -1) == -1) 
			PrefsUtils.putInt(this, "guagua", "need_show_guiide_v109", 1);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Acts only on the last page. A start x minus end x above 100 means a leftward swipe: 500
		// to 350 gives 150 and enters the app.
		if (viewPager.getCurrentItem() == guidePages.length - 1) {
			if (e1.getX() - e2.getX() > 100) {
				enterMainActivity();
			}
		}
		// Returning false keeps onTouch from consuming the event, so the ViewPager still handles
		// its own paging.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are reported as a pair around each foreground period.
		AnalyticsTracker.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.trackResume(this);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
