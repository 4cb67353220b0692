/*
 * Adapter over a list of face codes that builds every cell in code rather than from XML. Each cell
 * is a 40 dp RelativeLayout filling the width, holding a centred TextView, with one
 * FaceEditClickListener attached for the cell's lifetime. Binding only updates the listener's
 * faceCode and the TextView's background and text, so a recycled cell changes face without new
 * objects. The delete code shows the platform's delete icon; other codes show their FaceViewPager
 * drawable, or the code itself as text when there is none.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.widget.FaceViewPager;
import com.eldanex.modules.util.DisplayUtil;

import java.util.List;

/**
 * Adapter of one face page: a tap types the face into editText (see FaceEditClickListener).
 */
public final class FaceEditor extends BaseAdapter {
	private final Context context;
	private final List<String> faceCodes;
	/** Input box the faces go into; set by FaceViewPager.setEditText. */
	public EditText editText;

	public FaceEditor(Context context, List<String> faceCodes) {
		this.context = context;
		this.faceCodes = faceCodes;
	}

	@Override
	public int getCount() {
		return faceCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return faceCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaceItemViewHolder holder;
		if (convertView == null) {
			holder = new FaceItemViewHolder();
			holder.layout = new RelativeLayout(context);
			holder.layout.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 40f)));
			holder.text = new TextView(context);
			holder.text.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			holder.layout.addView(holder.text, params);
			// One listener per cell, created with this adapter and kept when the cell is recycled.
			holder.listener = new FaceEditClickListener(this);
			holder.layout.setOnClickListener(holder.listener);
			holder.layout.setTag(holder);
			convertView = holder.layout;
		} else {
			holder = (FaceItemViewHolder) convertView.getTag();
		}
		String code = faceCodes.get(position);
		// Updated on every bind, because a recycled cell's listener still holds the code of the
		// row it showed before.
		holder.listener.faceCode = code;
		if (FaceViewPager.DELETE_CODE.equals(code)) {
			// Cleared because a recycled cell may still show a code as text.
			holder.text.setText("");
			holder.text.setBackgroundResource(android.R.drawable.ic_input_delete);
		} else {
			Drawable face = FaceViewPager.getFaceDrawable(code);
			// A null face also clears a background left by a previous row, such as the delete
			// icon.
			holder.text.setBackgroundDrawable(face);
			holder.text.setText(face == null ? code : "");
		}
		return convertView;
	}
}
