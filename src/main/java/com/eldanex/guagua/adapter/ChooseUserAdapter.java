/*
 * Lists users by title with a single text view per row, reusing recycled rows through a holder
 * stored in the view tag.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class ChooseUserAdapter extends BaseListAdapter<UserInfo> {
		public ChooseUserAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("ChooseUserAdapter","ChooseCountAdapter getView position:"+position);
		ChooseUserViewHolder holder;
		// A new row is inflated and its holder attached only when no recycled view is supplied;
		// otherwise the tag already holds it.
		if(convertView == null){
			holder = new ChooseUserViewHolder(this);
			convertView = View.inflate(context, R.layout.choose_user_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		}else{
			holder = (ChooseUserViewHolder) convertView.getTag();
		}
		UserInfo item = items.get(position);
		holder.nameText.setText(item.title);
		return convertView;
	}
}
