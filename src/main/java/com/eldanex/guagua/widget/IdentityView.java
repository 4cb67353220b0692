/*
 * Shows a row of identity badges parsed from a JSON status string and explains each badge in a
 * popup when tapped. setStatus clears the shared lists and reads the "status" object into a
 * UserLevelInfo. buildIcons then sorts one drawable id per category into earned (icons) or gray
 * (grayIcons), splits them into first and second, and posts a MeasureRunnable. buildLayout
 * rebuilds the children from those lists through addIcons, which tags each icon with its drawable
 * id. onClick maps that tag to a message, shows it in a PopupWindow and schedules run() on the
 * Handler to close it after five seconds; release cancels both.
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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.model.UserLevelInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播身份状态Icon图标展示
 */
public class IdentityView extends LinearLayout implements OnClickListener, Runnable {
	/**
	 * Drawable ids of earned badges, in the order buildIcons checks redDiamondLevel, nobleLevel,
	 * yellowVip, purpleStar, redStar, notableStar and ggProxy.
	 */
	List<Integer> icons = new ArrayList<Integer>();
	/**
	 * Drawable ids of gray badges for categories whose value is 0; a value outside a category's
	 * cases adds to neither list.
	 */
	List<Integer> grayIcons = new ArrayList<Integer>();
	/**
	 * First part of the split of icons and grayIcons, filled by buildIcons and read by addIcons;
	 * each split branch puts at most six ids here.
	 */
	List<Integer> first = new ArrayList<Integer>();
	/**
	 * Remainder of the split: earned ids past the sixth, or gray ids that did not fit into first.
	 */
	List<Integer> second = new ArrayList<Integer>();
	LayoutInflater inflater;
	private PopupWindow popup;
	/**
	 * Created lazily on the first click on the clicking thread and used only to post this view's
	 * run() for popup dismissal; release sets it back to null.
	 */
	private Handler handler;
	
	@SuppressLint("NewApi")
	public IdentityView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Child views built in buildLayout, addIcons and onClick are created with this field, so
		// it must be set before init.
		this.context = context;
		init();
	}

	public IdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public IdentityView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);
		// Starts hidden; it stays hidden if setStatus gets JSON without a "status" object or JSON
		// that fails to parse.
		setVisibility(View.GONE);
		inflater = LayoutInflater.from(getContext());
	}
	
	/**
	 * A popup that is no longer showing is left alone; onClick overwrites the field with a new
	 * popup anyway.
	 */
	private void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			popup = null;
		}
	}
	
	/**
	 * Call when the view is being discarded: closes the popup and removes any pending run() so it
	 * cannot fire later; a later click creates a new Handler.
	 */
	public final void release() {
		dismissPopup();
		if (handler != null) {
			handler.removeCallbacks(this);
		}
		handler = null;
	}

	/**
	 * 设置图标
	 * 
	 * @param statusString
	 */
	public final void setStatus(String statusString) {
		// Clearing all four lists first keeps a repeated call from stacking badges from earlier
		// statuses.
		icons.clear();
		grayIcons.clear();
		first.clear();
		second.clear();
		JSONObject info = null;
		try {
			 info = new JSONObject(statusString);
			 
			JSONObject statuObject = null;
			// Without a "status" key nothing is built, and both visibility and the now-empty lists
			// stay as they are.
			if(info.has("status"))
			{
				statuObject = info.getJSONObject("status");
			} 
			if(statuObject!=null)
			{
				UserLevelInfo levelInfo = new UserLevelInfo(statuObject);
				buildIcons(levelInfo);
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the lists stay empty from the clears above.
			Logger.error(e);
		}
	}

	private void buildIcons(UserLevelInfo levelInfo) {
		// Each switch adds at most one id per category: redDiamondLevel 3 adds icon_reddiamond3 to
		// icons, 0 adds the gray diamond to grayIcons, and 12 adds nothing.
		switch (levelInfo.redDiamondLevel) {
		case 0:
			grayIcons.add(R.drawable.icon_reddiamond_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_reddiamond1);
			break;
		case 2:
			icons.add(R.drawable.icon_reddiamond2);
			break;
		case 3:
			icons.add(R.drawable.icon_reddiamond3);
			break;
		case 4:
			icons.add(R.drawable.icon_reddiamond4);
			break;
		case 5:
			icons.add(R.drawable.icon_reddiamond5);
			break;
		case 6:
			icons.add(R.drawable.icon_reddiamond6);
			break;
		case 7:
			icons.add(R.drawable.icon_reddiamond7);
			break;
		case 8:
			icons.add(R.drawable.icon_reddiamond8);
			break;
		case 9:
			icons.add(R.drawable.icon_reddiamond9);
			break;
		}
		// nobleLevel values 1 to 7 each pick a different rank drawable; 0 picks the gray one.
		switch (levelInfo.nobleLevel) {
		case 0:
			grayIcons.add(R.drawable.icon_duke_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_baron);
			break;
		case 2:
			icons.add(R.drawable.icon_viscount);
			break;
		case 3:
			icons.add(R.drawable.icon_earl);
			break;
		case 4:
			icons.add(R.drawable.icon_marquis);
			break;
		case 5:
			icons.add(R.drawable.icon_duke);
			break;
		case 6:
			icons.add(R.drawable.icon_king);
			break;
		case 7:
			icons.add(R.drawable.icon_zhizun);
			break;
		}
		// This flag and the four after it only distinguish 0 (gray) from 1 (earned); any other
		// value adds nothing.
		switch (levelInfo.yellowVip) {
		case 0:
			grayIcons.add(R.drawable.icon_vip_yellow_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_vip_yellow);
			break;
		default:
			break;
		}
		switch (levelInfo.purpleStar) {
		case 0:
			grayIcons.add(R.drawable.icon_zijin_star_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_zijin_star);
			break;
		default:
			break;
		}
		switch (levelInfo.redStar) {
		case 0:
			grayIcons.add(R.drawable.icon_redperson_star_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_redperson_star);
			break;
		default:
			break;
		}
		switch (levelInfo.notableStar) {
		case 0:
			grayIcons.add(R.drawable.icon_celebrity_start_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_celebrity_start);
			break;
		default:
			break;
		}
		switch (levelInfo.ggProxy) {
		case 0:
			grayIcons.add(R.drawable.icon_cell_gray);
			break;
		case 1:
			icons.add(R.drawable.icon_cell);
			break;
		default:
			break;
		}
		// Each of the seven categories adds at most one earned id, so this branch means all seven
		// are earned. first takes indexes 0-5 and second gets index 6; inserting at position 0
		// while looping backwards keeps the original order.
		if (icons.size() > 6) { // 两排显示
			for (int i = 0; i <= 5; i++) {
				first.add(icons.get(i));
			}
			for (int i = icons.size() - 1; i >= 6; i--) {  
				second.add(0,icons.get(i));
			}
			for (int i = 0; i < grayIcons.size(); i++) {  
				second.add(grayIcons.get(i));
			} 
			
		} else if (icons.size() < 6) { // 一排显示
			// With fewer than six earned, gray ids pad first up to six and the rest go to second.
			// For example, 2 earned and 5 gray gives first = 2 earned + grays 0-3 and second =
			// gray 4. The padding loop reads grayIcons by index, so it needs at least 6 -
			// icons.size() gray ids.
			for (int i = 0; i < icons.size(); i++) {
				first.add(icons.get(i));
			}
			for (int i = 0; i < 6 - icons.size(); i++) {
				first.add(grayIcons.get(i));
			}
			for (int i = 6 - icons.size(); i < grayIcons.size(); i++) {
				second.add(grayIcons.get(i));
			}
		} else if (icons.size() == 6) {
			first.addAll(icons);
			second.addAll(grayIcons);
		}

		// The view becomes visible now, and MeasureRunnable is queued on the view's message queue
		// rather than run inline.
		setVisibility(VISIBLE);
		this.post(new MeasureRunnable(this));
	}

	/**
	 * 创建“我的身份”标题与图标行
	 */
	final void buildLayout() {
		// Removing the old children first lets the layout be rebuilt after a new setStatus without
		// duplicating rows.
		removeAllViews();
		// Converts 20dp to pixels with rounding: density 2.0 gives 40.5, which truncates to 40;
		// density 1.5 gives 30.5, which becomes 30.
		int iconSize = (int) (getContext().getResources().getDisplayMetrics().density * 20 + 0.5f);
		RelativeLayout row = new RelativeLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The left margin is converted from dp, while the top margin of 6 is in raw pixels.
		rowParams.setMargins(DisplayUtil.dip2px(context, 20f), 6, 0, 0);
		row.setLayoutParams(rowParams);

		TextView title = new TextView(context);
		title.setTextColor(getResources().getColor(R.color.roomdetail_info_color));
		title.setText(getResources().getString(R.string.text_myidentity));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleParams.setMargins(DisplayUtil.dip2px(context, 10f), 0, 0, 0);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setSingleLine(true);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setLayoutParams(titleParams);
		row.addView(title);
		row.setMinimumHeight(DisplayUtil.dip2px(context, 40f));

		RelativeLayout.LayoutParams iconsParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The icon strip is pinned to the right edge of the same RelativeLayout whose full width
		// the title fills.
		iconsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconsParams.rightMargin = DisplayUtil.dip2px(context, 14f);
		LinearLayout iconRow = new LinearLayout(context);
		iconRow.setOrientation(HORIZONTAL);
		addIcons(iconRow, iconSize);
		row.addView(iconRow, iconsParams);
		addView(row);
	}

	/**
	 * Adds first and then second into the same horizontal LinearLayout, one w-by-w FIT_XY
	 * ImageView per id. The id is also stored as the tag that onClick switches on.
	 */
	final void addIcons(LinearLayout linear, int w) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
		int count = first.size();
		for (int i = 0; i < count; i++) {
			if (i < count - 1) {
				params.setMargins(0, 0, 10, 0);
			}
			ImageView icon = new ImageView(context);
			icon.setLayoutParams(params);
			icon.setScaleType(ScaleType.FIT_XY);
			icon.setImageResource(first.get(i).intValue());
			icon.setTag(first.get(i).intValue());
			icon.setOnClickListener(this);
			linear.addView(icon);
		}

		count = second.size();
		for (int i = 0; i < count; i++) {
			if (i < count - 1) {
				params.setMargins(0, 0, 10, 0);
			}
			ImageView icon = new ImageView(context);
			icon.setLayoutParams(params);
			icon.setScaleType(ScaleType.FIT_XY);
			icon.setImageResource(second.get(i).intValue());
			icon.setTag(second.get(i).intValue());
			icon.setOnClickListener(this);
			linear.addView(icon);
		}
	}

	@Override
	public void onClick(View v) {
		String message = "";
		// The tag is the drawable id set in addIcons, and the cast requires an Integer tag. A tag
		// matching no case, such as icon_zhizun, leaves message empty, and the popup still opens.
		switch ((Integer) v.getTag()) {
		case R.drawable.icon_reddiamond_gray:
		case R.drawable.icon_reddiamond1:
		case R.drawable.icon_reddiamond2:
		case R.drawable.icon_reddiamond3:
		case R.drawable.icon_reddiamond4:
		case R.drawable.icon_reddiamond5:
		case R.drawable.icon_reddiamond6:
		case R.drawable.icon_reddiamond7:
		case R.drawable.icon_reddiamond8:
		case R.drawable.icon_reddiamond9:
			message = getContext().getString(R.string.text_reddiamond_alert);
			break;
		case R.drawable.icon_vip_yellow_gray:
		case R.drawable.icon_vip_yellow:
			message = getContext().getString(R.string.text_yellow_gray_alert);
			break;
		case R.drawable.icon_zijin_star_gray:
		case R.drawable.icon_zijin_star:
			message = getContext().getString(R.string.text_zijinstar_alert);
			break;
		case R.drawable.icon_redperson_star_gray:
		case R.drawable.icon_redperson_star:
			message = getContext().getString(R.string.text_redpersonstar_alert);
			break;
		case R.drawable.icon_celebrity_start_gray:
		case R.drawable.icon_celebrity_start:
			message = getContext().getString(R.string.text_celebrity_alert);
			break;
		case R.drawable.icon_cell_gray:
		case R.drawable.icon_cell:
			message = getContext().getString(R.string.text_cellgray_alert);
			break;
		case R.drawable.icon_duke_gray:
			message = getContext().getString(R.string.text_nobility);
			break;
		case R.drawable.icon_baron:
			message = getContext().getString(R.string.text_baron_alert);
			break;
		case R.drawable.icon_viscount:
			message = getContext().getString(R.string.text_viscount_alert);
			break;
		case R.drawable.icon_earl:
			message = getContext().getString(R.string.text_eral_alert);
			break;
		case R.drawable.icon_marquis:
			message = getContext().getString(R.string.text_marquis_alert);
			break;
		case R.drawable.icon_duke:
			message = getContext().getString(R.string.text_deke_alert);
			break;
		case R.drawable.icon_king:
			message = getContext().getString(R.string.text_king_alert);
			break;
		}
		// Closing any earlier popup first keeps only one on screen.
		dismissPopup();
		TextView text = new TextView(getContext());
		text.setTextColor(getResources().getColor(R.color.c_323232));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		text.setBackgroundResource(R.drawable.identity_alert_bg);
		text.setText(message);
		
    	// The popup is not focusable, so focus stays on the window beneath.
    	popup = new PopupWindow(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		// PopupWindow needs a background drawable before it reacts to outside touches; an empty
		// BitmapDrawable supplies one without drawing anything.
		popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		// Shifts the popup left by half the icon's width and up by three icon heights from below
		// the anchor; a 40 px icon gives offsets -20 and -120.
		popup.showAsDropDown(v, -(v.getMeasuredWidth() / 2), -v.getMeasuredHeight() * 3);
		if (handler == null) {
			handler = new Handler();
		}
		// Removing the pending callback restarts the five-second timer on every click, so an older
		// timer cannot close the new popup early.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 5000);
	}

	@Override
	public void run() {
		// Posted by onClick for 5000 ms after the latest click.
		dismissPopup();
	}

	Context context;

}
