/*
 * Builds a strip of identity icons from a JSON status string and shows a short hint bubble when an
 * icon is tapped. updateStatus clears the icon lists, parses the "status" object into a
 * UserLevelInfo and hands it to buildIconLists. That method sorts each level into a lit or gray
 * drawable id, splits the ids into rows, makes the view visible and posts a refresher.
 * refreshIcons rebuilds the children as one horizontal row of square icons through
 * addIconsToLayout. A tap looks up the hint by the drawable id stored as the icon's tag, and the
 * bubble closes after five seconds or on the next tap.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldanex.guagua.model.UserLevelInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeIdentityView extends LinearLayout implements View.OnClickListener, Runnable {
	/**
	 * Drawable resource ids for levels that are held; grayIcons holds the ids for levels that are
	 * not. Each updateStatus refills both.
	 */
	List<Integer> lightIcons = new ArrayList<Integer>();
	List<Integer> grayIcons = new ArrayList<Integer>();

	/**
	 * The same ids split into rows, with at most six in the first row.
	 */
	List<Integer> firstRowIcons = new ArrayList<Integer>();
	List<Integer> secondRowIcons = new ArrayList<Integer>();

	Context context;
	LayoutInflater inflater;

	/**
	 * Created on the first tap and then reused, so removeCallbacks can cancel the dismiss posted
	 * by an earlier tap.
	 */
	private Handler handler;

	private PopupWindow popupWindow;

	@SuppressLint("NewApi")
	public RechargeIdentityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public RechargeIdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RechargeIdentityView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		// Stays hidden until buildIconLists has data to show.
		setVisibility(View.GONE);
		inflater = LayoutInflater.from(getContext());
	}

	/**
	 * Adds the lit icons first and the gray ones after, each width by width pixels, with its
	 * drawable id as the tag that onClick reads.
	 */
	final void addIconsToLayout(LinearLayout layout, int width) {
		LayoutParams layoutParams = new LayoutParams(width, width);

		for (int i = 0; i < lightIcons.size(); i++) {
			if (i < lightIcons.size() - 1) {
				layoutParams.setMargins(0, 0, 10, 0);
			}

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(lightIcons.get(i));
			imageView.setTag(lightIcons.get(i));
			imageView.setOnClickListener(this);
			layout.addView(imageView);
		}

		for (int i = 0; i < grayIcons.size(); i++) {
			if (i < grayIcons.size() - 1) {
				layoutParams.setMargins(0, 0, 10, 0);
			}

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(grayIcons.get(i));
			imageView.setTag(grayIcons.get(i));
			imageView.setOnClickListener(this);
			layout.addView(imageView);
		}

	}

	private void buildIconLists(UserLevelInfo rechargeInfo) {
		// Each of the seven switches adds at most one id: to the lit list for a positive level, to
		// the gray list for zero. Values outside the listed cases add nothing.
		switch (rechargeInfo.redDiamondLevel) {
			case 0:
				grayIcons.add(R.drawable.icon_reddiamond_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_reddiamond1);
				break;
			case 2:
				lightIcons.add(R.drawable.icon_reddiamond2);
				break;
			case 3:
				lightIcons.add(R.drawable.icon_reddiamond3);
				break;
			case 4:
				lightIcons.add(R.drawable.icon_reddiamond4);
				break;
			case 5:
				lightIcons.add(R.drawable.icon_reddiamond5);
				break;
			case 6:
				lightIcons.add(R.drawable.icon_reddiamond6);
				break;
			case 7:
				lightIcons.add(R.drawable.icon_reddiamond7);
				break;
			case 8:
				lightIcons.add(R.drawable.icon_reddiamond8);
				break;
			case 9:
				lightIcons.add(R.drawable.icon_reddiamond9);
				break;

		}
		// nobleLevel;//0表示爵爷，1表示男爵，2表示子爵，3表示伯爵，4表示侯爵，5表示公爵，6表示国王
		switch (rechargeInfo.nobleLevel) {
			case 0:
				grayIcons.add(R.drawable.icon_duke_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_baron);
				break;
			case 2:
				lightIcons.add(R.drawable.icon_viscount);
				break;
			case 3:
				lightIcons.add(R.drawable.icon_earl);
				break;
			case 4:
				lightIcons.add(R.drawable.icon_marquis);
				break;
			case 5:
				lightIcons.add(R.drawable.icon_duke);
				break;
			case 6:
				lightIcons.add(R.drawable.icon_king);
				break;
		}

		// yellowVip ;//1VIP，0普通人
		switch (rechargeInfo.yellowVip) {
			case 0:
				grayIcons.add(R.drawable.icon_vip_yellow_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_vip_yellow);
				break;
		}

		// purpleStar;//1为紫色，0为灰色
		switch (rechargeInfo.purpleStar) {
			case 0:
				grayIcons.add(R.drawable.icon_zijin_star_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_zijin_star);
				break;
		}

		// redStar;//1为红色，0为灰色
		switch (rechargeInfo.redStar) {
			case 0:
				grayIcons.add(R.drawable.icon_redperson_star_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_redperson_star);
				break;
		}

		// notableStar;//1为点亮，0为灰色
		switch (rechargeInfo.notableStar) {
			case 0:
				grayIcons.add(R.drawable.icon_celebrity_start_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_celebrity_start);
				break;
		}

		// ggProxy;//1为花瓜，0为灰瓜
		switch (rechargeInfo.ggProxy) {
			case 0:
				grayIcons.add(R.drawable.icon_cell_gray);
				break;
			case 1:
				lightIcons.add(R.drawable.icon_cell);
				break;
		}

		// Example: 8 lit ids and none gray give a first row of lit ids 0 to 5 and a second row of
		// lit ids 6 and 7.
		if (lightIcons.size() > 6) {
			for (int i = 0; i <= 5; i++) {
				firstRowIcons.add(lightIcons.get(i));
			}
			// Counting down while inserting at index 0 keeps the original order in the second row.
			for (int i = lightIcons.size() - 1; i >= 6; i--) {
				secondRowIcons.add(0, lightIcons.get(i));
			}
			for (int i = 0; i < grayIcons.size(); i++) {
				secondRowIcons.add(grayIcons.get(i));
			}
		} else if (lightIcons.size() < 6) {
			for (int i = 0; i < lightIcons.size(); i++) {
				firstRowIcons.add(lightIcons.get(i));
			}
			for (int i = 0; i < 6 - lightIcons.size(); i++) {
				firstRowIcons.add(grayIcons.get(i));
			}
			for (int i = (6 - lightIcons.size()); i < grayIcons.size(); i++) {
				secondRowIcons.add(grayIcons.get(i));
			}
		} else if (lightIcons.size() == 6) {
			// Exactly six lit ids fill the first row, and all gray ids go to the second.
			firstRowIcons.addAll(lightIcons);
			secondRowIcons.addAll(grayIcons);
		}

		setVisibility(View.VISIBLE);

		// post a refresher to add the child views
		post(new RechargeIdentityRefresher(this));

	}

	/**
	 * Removes the existing children first, so each call leaves exactly one row, however many
	 * updates came before.
	 */
	static void refreshIcons(RechargeIdentityView view) {
		view.removeAllViews();
		// 20dp icon size in pixels
		int iconSize = (int) (20.0f * view.getContext().getResources().getDisplayMetrics().density + 0.5f);
		LinearLayout rowLayout = new LinearLayout(view.context);
		rowLayout.setOrientation(HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margin values are raw pixels, not dp.
		rowParams.setMargins(0, 6, 0, 0);
		rowLayout.setLayoutParams(rowParams);
		view.addIconsToLayout(rowLayout, iconSize);
		view.addView(rowLayout);
	}

	/**
	 * The reference is cleared only when the popup is showing; a popup already closed by an
	 * outside touch stays referenced until the next one replaces it.
	 */
	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public final void updateStatus(String status) {

		// Clearing all four lists first stops repeated updates from piling up ids. If parsing
		// fails or "status" is absent, the lists stay empty and nothing else changes.
		lightIcons.clear();
		grayIcons.clear();
		firstRowIcons.clear();
		secondRowIcons.clear();

		JSONObject statusObject;
		try {
			statusObject = null;
			JSONObject jsonObject = new JSONObject(status);
			if (jsonObject.has("status")) {
				statusObject = jsonObject.getJSONObject("status");
			}

			if (statusObject != null) {
				UserLevelInfo userLevelInfo = new UserLevelInfo(statusObject);
				buildIconLists(userLevelInfo);

			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the view keeps its current children and visibility.
			Logger.error(e);
		}

	}

	
	@Override
	public void onClick(View v) {
		String hintString = "";
		// The tag is the drawable id set in addIconsToLayout; an id with no matching case leaves
		// the hint empty.
		switch ((Integer) v.getTag()) {
			case R.drawable.icon_reddiamond1:
			case R.drawable.icon_reddiamond2:
			case R.drawable.icon_reddiamond3:
			case R.drawable.icon_reddiamond4:
			case R.drawable.icon_reddiamond5:
			case R.drawable.icon_reddiamond6:
			case R.drawable.icon_reddiamond7:
			case R.drawable.icon_reddiamond8:
			case R.drawable.icon_reddiamond9:
			case R.drawable.icon_reddiamond_gray:
				hintString = getContext().getString(R.string.text_reddiamond_alert);
				break;
			case R.drawable.icon_viscount:
				hintString = getContext().getString(R.string.text_viscount_alert);
				break;
			case R.drawable.icon_earl:
				hintString = getContext().getString(R.string.text_eral_alert);
				break;

			case R.drawable.icon_marquis:
				hintString = getContext().getString(R.string.text_marquis_alert);
				break;

			case R.drawable.icon_duke:
				hintString = getContext().getString(R.string.text_deke_alert);
				break;

			case R.drawable.icon_king:
				hintString = getContext().getString(R.string.text_king_alert);
				break;

			case R.drawable.icon_duke_gray:
				hintString = getContext().getString(R.string.text_nobility);
				break;

			case R.drawable.icon_baron:
				hintString = getContext().getString(R.string.text_baron_alert);
				break;

			case R.drawable.icon_cell:
			case R.drawable.icon_cell_gray:
				hintString = getContext().getString(R.string.text_cellgray_alert);
				break;

			case R.drawable.icon_zijin_star:
			case R.drawable.icon_zijin_star_gray:
				hintString = getContext().getString(R.string.text_zijinstar_alert);
				break;

			case R.drawable.icon_vip_yellow:
			case R.drawable.icon_vip_yellow_gray:
				hintString = getContext().getString(R.string.text_yellow_gray_alert);
				break;
			case R.drawable.icon_redperson_star:
			case R.drawable.icon_redperson_star_gray:
				hintString = getContext().getString(R.string.text_redpersonstar_alert);
				break;

			case R.drawable.icon_celebrity_start:
			case R.drawable.icon_celebrity_start_gray:
				hintString = getContext().getString(R.string.text_celebrity_alert);
				break;
			default:
				break;
		}

		// Only one bubble exists at a time, because the previous one is closed before the next is
		// built.
		dismissPopup();

		TextView bubbleView = new TextView(getContext());
		bubbleView.setTextColor(getResources().getColor(R.color.c_323232));
		bubbleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		bubbleView.setBackgroundResource(R.drawable.identity_alert_bg);
		bubbleView.setText(hintString);

		popupWindow = new PopupWindow(bubbleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, even an empty one, is set so the outside-touch setting can close
		// the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		// showAsDropDown anchors the bubble below the icon; these offsets move it left by half the
		// icon's width and up by three icon heights, placing it above the icon.
		popupWindow.showAsDropDown(v, -v.getMeasuredWidth() / 2, -3 * v.getMeasuredHeight());
		if (handler == null) {
			handler = new Handler();
		}
		// Cancelling first restarts the five-second timer on every tap, so an older timer cannot
		// close a newer bubble early.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 5000);

	}

	@Override
	public void run() {
		dismissPopup();
	}
}
