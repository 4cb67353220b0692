/*
 * Lists fans with a 1-based rank, a name and a time value, giving the first three rows a distinct
 * index background. Row views are recycled through a holder in the view tag.
 */
package com.eldanex.guagua.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guagua.model.FansInfo;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

/**
 * 房间榜的适配器
 */
public final class RoomFansAdapter  extends BaseListAdapter<FansInfo> {
    /**
     * The same context passed to the superclass, kept here to build the inflater.
     */
    Context context4;
    LayoutInflater inflater;
    
    public RoomFansAdapter(Activity context) {
        super(context);
        this.context4 = context;
        inflater = LayoutInflater.from(context4);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomFansViewHolder roomFansViewHolder;
        if(convertView == null){
            roomFansViewHolder = new RoomFansViewHolder();
            convertView = inflater.inflate(R.layout.room_fans_item,  null);
            roomFansViewHolder.indexText = (TextView) convertView.findViewById(R.id.fans_index);
            roomFansViewHolder.ggbiText = (TextView) convertView.findViewById(R.id.fans_ggbi);
            roomFansViewHolder.nameText = (TextView) convertView.findViewById(R.id.fans_name);
            convertView.setTag(roomFansViewHolder);
        }else{
            roomFansViewHolder = (RoomFansViewHolder) convertView.getTag();
        }
        FansInfo gameDetailConfig = items.get(position);
        // A null entry leaves the row's texts as they were; only the rank background is still set.
        if (gameDetailConfig != null) {
            // Rank is position plus one, so position 0 shows 1.
            roomFansViewHolder.indexText.setText(String.valueOf(position+1));
            roomFansViewHolder.nameText.setText(gameDetailConfig.getFansName());
            roomFansViewHolder.ggbiText.setText(String.valueOf(gameDetailConfig.getFansTime()));
        }
        // Positions 0 to 2, ranks 1 to 3, get the top background; both branches set one, so
        // recycled rows are reset.
        if (position <=2 ) {
            roomFansViewHolder.indexText.setBackgroundResource(R.drawable.bg_top_index);
        } else {
            roomFansViewHolder.indexText.setBackgroundResource(R.drawable.bg_other_index);
        }
        return convertView;
    }
}
