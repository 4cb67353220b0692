/*
 * Rebuilds a row of badge icons for a user from two packed bit fields each time updateIdentity is
 * called. Two rank values, read from different fields, are mapped to rank icons. Then single-bit
 * flags each add a fixed icon in a set order. Last, a 5-bit field picks either a built-in device
 * icon or a remote image. Icons appear left to right in the order they are added.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldanex.guagua.binary.PackedFields;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public class RoomUserIdentityView extends LinearLayout {
	
	Context context;
	
	public RoomUserIdentityView(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(HORIZONTAL);
	}

	public RoomUserIdentityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(HORIZONTAL);
	}
	
	/**
	 * Ranks 1–12 map three to an icon, then 13–14, 15 and 16 each have their own; for example, 8
	 * maps to the bojue icon. Any other value gives 0.
	 */
	private static int getNobilityIcon(int nobility) {
		switch (nobility) {
		case 1:
		case 2:
		case 3:
			return R.drawable.icon_guizu_nanjue;
		case 4:
		case 5:
		case 6:
			return R.drawable.icon_guizu_zijue;
		case 7:
		case 8:
		case 9:
			return R.drawable.icon_guizu_bojue;
		case 10:
		case 11:
		case 12:
			return R.drawable.icon_guizu_houjue;
		case 13:
		case 14:
			return R.drawable.icon_guizu_gongjue;
		case 15:
			return R.drawable.icon_guizu_guowang;
		case 16:
			return R.drawable.icon_guizu_zhizun;
		default:
			return 0;
		}
	}
	/**
	 * Each badge wraps its content and is centered, with an 8-pixel right margin; setMargins takes
	 * raw pixels, not dp.
	 */
	private View createIconView(int resId) {
		ImageView imageView = new ImageView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 8, 0);
		lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setImageResource(resId);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return imageView;
	}
	
    public final void updateIdentity(long flags, long flgas2) {
		int index;
		// Clearing first makes each call a full replacement, so repeated updates never pile up
		// icons.
		removeAllViews();

		int nobility = (int) PackedFields.getFieldAt40(flgas2);
		int nobilityIcon = getNobilityIcon(nobility);
		// A rank of 0 or less adds nothing; the icon looked up for it is ignored.
		if (nobility > 0) {// 如果是贵族
			addView(createIconView(nobilityIcon));
		}

		nobility = (int) PackedFields.getFieldAt60(flags);
		nobilityIcon = getNobilityIcon(nobility);
		if (nobility > 0) {
			addView(createIconView(nobilityIcon));
		}

		if (PackedFields.isFlag10(flags)) {
			addView(createIconView(R.drawable.icon_lovers_man));
		}
		if (PackedFields.isFlag11(flags)) {
			addView(createIconView(R.drawable.icon_lovers_women));
		}
		if (PackedFields.isFlag8(flags)) {
			addView(createIconView(R.drawable.icon_beauty_vest));
		}
		if (PackedFields.isFlag2InFlags(flags)) {
			addView(createIconView(R.drawable.icon_zijin_star));
		}
		if (PackedFields.isFlag1InFlags(flags)) {
			addView(createIconView(R.drawable.icon_redperson_star));
		}
		if (PackedFields.isFlag0InFlags(flags)) {
			addView(createIconView(R.drawable.icon_celebrity_start));
		}

		// Bits 13–17 of flags give a value from 0 to 31, and 0 means no device badge. Adding 2089
		// turns field value 4 into 2093, the iOS icon.
		index = (int) ((flags >> 13)) & 0x1f;
		if (index > 0) {
			index += 2090 - 1;
			Logger.debug("RoomUserIdentityView", index + "");
			View view;
			// The built-in icons cover field values 4, 5, 8, 11 and 17 (2093, 2094, 2097, 2100 and
			// 2106 after the offset). Field value 3, for example, becomes 2092 and falls through
			// to the remote image.
			if (index == 2093) {
				view = createIconView(R.drawable.user_dev_ios);
			} else if (index == 2094) {
				view = createIconView(R.drawable.user_dev_android);
			} else if (index == 2097) {
				view = createIconView(R.drawable.user_dev_newphone);
			} else if (index == 2100) {
				view = createIconView(R.drawable.user_dev_one);
			} else if (index == 2106) {
				view = createIconView(R.drawable.user_dev_two);
			}else {
				// Any other value is formatted into an image URL and loaded through Universal
				// Image Loader into a square view sized by user_list_dymicLogo_width, with a
				// 16-pixel right margin. The early return skips the shared addView below, because
				// this view has already been added.
				String url = String.format(
						"http://images.example/pic/%d_5.bmp",
						index);
				Logger.info("RoomUserIdentityView", "DymicLogo url:" + url);
				RemoteImageView dymicLogo = new RemoteImageView(
						context);
				int logoWidthHeight = (int) getContext()
						.getResources().getDimension(
								R.dimen.user_list_dymicLogo_width);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						logoWidthHeight, logoWidthHeight);
				lp.setMargins(0, 0, 16, 0);
				lp.gravity = Gravity.CENTER;
				dymicLogo.setLayoutParams(lp);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,
						dymicLogo);
				addView(dymicLogo);
				
				return;
			}
			
			if(view != null){
				addView(view);
			}else{
				Logger.debug("userDevIdnull", "userDevId " + index);
			}
			
		}
	}
}
