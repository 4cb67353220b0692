/*
 * Shows a rank badge from a JSON object: one of three background images chosen by rank, plus a
 * gift icon loaded from a URL. Every constructor inflates the layout and keeps the three
 * backgrounds in a list in rank order.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class RankView extends RelativeLayout {

	public ImageView subscriptBg1;
	public ImageView subscriptBg2;
	public ImageView subscriptBg3;

	public ImageView subscriptIcon;

	private ArrayList<ImageView> subscriptBgs;

	public RankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public RankView(Context context) {
		super(context);
		initViews(context);
	}

	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater infalter = LayoutInflater.from(context);
		infalter.inflate(R.layout.rank_view, this);

		subscriptBg1 = (ImageView) findViewById(R.id.iv_subscripts_bg1);
		subscriptBg2 = (ImageView) findViewById(R.id.iv_subscripts_bg2);
		subscriptBg3 = (ImageView) findViewById(R.id.iv_subscripts_bg3);

		// Order matters: index i holds the background for rank i + 1.
		subscriptBgs = new ArrayList<ImageView>();
		subscriptBgs.add(subscriptBg1);
		subscriptBgs.add(subscriptBg2);
		subscriptBgs.add(subscriptBg3);

		subscriptIcon = (ImageView) findViewById(R.id.iv_subscripts2);

	}

	public final void setRankData(JSONObject o) {
		// A missing rank yields -1, so no index matches and all three backgrounds are hidden; the
		// same happens for any rank outside 1 to 3.
		int rank = JsonUtil.getInt(o, "rank", -1);
		String giftUrl = JsonUtil.getString(o, "gifturl", null);

		for (int i = 0; i < subscriptBgs.size(); i++) {
			// Example: rank 2 leaves only index 1 visible and hides indices 0 and 2.
			if (i != rank - 1) {
				subscriptBgs.get(i).setVisibility(View.GONE);
			} else {

				subscriptBgs.get(i).setVisibility(View.VISIBLE);
			}
		}

		// The icon is made visible even when gifturl was absent and null is passed to the loader.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(giftUrl, subscriptIcon);
		subscriptIcon.setVisibility(View.VISIBLE);

	}

}
