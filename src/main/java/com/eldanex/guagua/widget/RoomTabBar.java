/*
 * Builds a horizontal strip of four equally weighted tabs from the room_tab_bar_item layout. Each
 * tab is tagged with its index as a string so that a click can be mapped back to its position.
 * selectTab is the one path that records the chosen index, recolors every tab's label and
 * indicator, tracks the event and notifies the listener; clicks reach it with manual set to false.
 * The other public methods change single tabs in place: the audience count on tab 2, the unread
 * badge on tab 1 and the badge on tab 3.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

public class RoomTabBar extends LinearLayout implements OnClickListener {

	private OnIndexChangeListener listener;

	public View[] tabViews;

	private int selectedIndex = 0;
	/**
	 * Labels by tab position. The third label's %s is filled with the count by setAudienceCount;
	 * everywhere else it is formatted with an empty argument, which leaves the bare label.
	 */
	String[] tabNames = { "公聊", "私聊", "观众%s", "百宝箱" };

	/**
	 * Holds the manual argument of the latest selectTab call, so it is false after a click.
	 */
	public boolean manualSelect = false;
	
	public RoomTabBar(Context context) {
		super(context);
		initTabs();
	}

	public RoomTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabs();
	}

	private void initTabs() {
		setOrientation(HORIZONTAL);
		// Four matches the length of tabNames and the bound of every loop in this class, so adding
		// a tab means changing all of them together.
		tabViews = new View[4];
		for (int i = 0; i < 4; i++) {
			View item = LayoutInflater.from(getContext()).inflate(
					R.layout.room_tab_bar_item, null);
			tabViews[i] = item;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.weight = 1.0f;
			item.setLayoutParams(params);
			TextView txtName = (TextView) item.findViewById(R.id.txtName);
			txtName.setText(String.format(tabNames[i], ""));
			item.setOnClickListener(this);
			// selectTab parses this tag back into the index, so any view passed to selectTab must
			// carry such a tag to have any effect.
			item.setTag(String.valueOf(i));
			addView(item);
		}
		updateTabStyles();
	}

	/**
	 * Applies the startup look: tab 0 is highlighted and the rest greyed, whatever selectedIndex
	 * holds. Every badge is hidden except tab 3's, which shows only while the sweepstake is
	 * enabled and has not yet been entered today.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < 4; i++) {
			View tabBar = tabViews[i];
			TextView txtName = (TextView) tabBar.findViewById(R.id.txtName);
			TextView tip = (TextView) tabBar.findViewById(R.id.roomTipBar);
			if (i == 0 || i == -1) {
				tabBar.findViewById(R.id.iv_indicator).setVisibility(
						View.VISIBLE);
				txtName.setTextColor(0xFFF64962);
			} else {
				tabBar.findViewById(R.id.iv_indicator).setVisibility(
						View.INVISIBLE);
				txtName.setTextColor(0xFF666666);
			}
			tip.setVisibility(View.GONE);
			if (i == 3 && !ActivityBanner.isSweepStakeEnteredToday()&&GlobalConfig.sweepStakeEnabled) {
				tip.setVisibility(View.VISIBLE);
			}
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setAudienceCount(int count) {
		View item = tabViews[2];
		if (item != null) {
			TextView txtName = (TextView) item.findViewById(R.id.txtName);
			if (txtName != null) {
				// Example with count 12: the label becomes the audience label followed by the
				// marker and "(12", and the closing parenthesis is then appended.
				String label = "隔(" + String.valueOf(count);
				label = String.format(tabNames[2], label);
				label = label + ")";

				// start points just past the first marker character and end just past ")". For
				// "(12)", those four characters are drawn at 80% size, while the marker itself is
				// shrunk to 20% and painted white. tabNames[2] must not contain the marker itself,
				// since indexOf finds the first one.
				int start = label.indexOf("隔") + 1;
				int end = label.indexOf(")") + 1;

				Spannable sp = new SpannableString(label);
				sp.setSpan(new RelativeSizeSpan(0.8f), start, end, 0);
				sp.setSpan(new RelativeSizeSpan(0.2f), start - 1, start, 0);
				sp.setSpan(new ForegroundColorSpan(Color.WHITE), start - 1,
						start, 0);

				txtName.setText(sp);
			}
		}
	}

	/**
	 * The tag must parse to 0–3, because it indexes tabNames and is matched against the four tabs.
	 * A view without a tag leaves the selection, the styles and the listener untouched.
	 */
	public final void selectTab(View view, boolean manual) {
		manualSelect = manual;
		Object tag = view.getTag();
		if (tag != null) {
			int index = DisplayUtil.parseInt(tag.toString());
			selectedIndex = index;
			// The event label is the plain tab name with the placeholder emptied, so the audience
			// tab reports no count.
			AnalyticsTracker.trackEventWithLabel(getContext(), "roomTab",
					String.format(tabNames[index], ""));
			for (int i = 0; i < 4; i++) {
				View tabbar = tabViews[i];
				TextView txtName = (TextView) tabbar.findViewById(R.id.txtName);
				if (i == index) {
					tabbar.findViewById(R.id.iv_indicator).setVisibility(
							View.VISIBLE);
					txtName.setTextColor(0xFFF64962);
				} else {
					tabbar.findViewById(R.id.iv_indicator).setVisibility(
							View.INVISIBLE);
					txtName.setTextColor(0xFF666666);
				}
			}
			// The listener fires only after every tab has been restyled, so it sees the new
			// highlight already in place.
			if (listener != null) {
				listener.onIndexChanged(index);
			}
		}
	}

	/**
	 * When showing the badge, it reads the shared userCount from RoomManager and caps the text at
	 * "99+" above 99. Hiding the badge also resets that counter to zero, so the next show counts
	 * from zero.
	 */
	public final void setPrivateTipVisible(boolean visible) {
		View view = tabViews[1];
		if (view != null) {
			TextView textView = (TextView) view.findViewById(R.id.roomTipBar);
			if (textView != null) {
				if (visible) {
					int unread = RoomManager.getInstance().userCount;
					if (unread > 99) {
						textView.setText("99+");
					} else {
						textView.setText(String.valueOf(unread));
					}
					textView.setVisibility(View.VISIBLE);
				} else {
					RoomManager.getInstance().userCount = 0;
					textView.setText(String.valueOf(0));
					textView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Only tab 3's badge is hidden. updateTabStyles runs only during construction, so nothing in
	 * this class shows that badge again.
	 */
	public final void hideBoxTip() {
		View view = tabViews[3];
		if (view != null) {
			TextView textView = (TextView) view.findViewById(R.id.roomTipBar);
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		selectTab(v, false);
	}

	/**
	 * Only one listener is kept; setting a new one replaces the previous one.
	 */
	public void setOnRoomTabBarListener(OnIndexChangeListener listener) {
		this.listener = listener;
	}

}
