/*
 * Fills list rows for GiftRecord entries with an icon, a name, a formatted time and divider lines
 * chosen by position. Rows come from the inherited items list, and view lookups are cached in a
 * MicNoticeHolder stored in the view tag. Images go through the shared ImageLoader instance using
 * the options handed to the constructor.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.GiftRecord;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class MicNoticeAdapter extends BaseListAdapter<GiftRecord> {
    LayoutInflater inflater;

    DisplayImageOptions displayOptions;

    ImageLoader imageLoader;

    public MicNoticeAdapter(Context context, DisplayImageOptions displayOptions) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.displayOptions = displayOptions;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when it moves.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MicNoticeHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.notice_mic_listitem, null);
            holder = new MicNoticeHolder();
            holder.image = (RemoteImageView) view.findViewById(R.id.mic_notice_image);
            holder.contentText = (TextView) view.findViewById(R.id.mic_notice_content);
            holder.timeText = (TextView) view.findViewById(R.id.mic_notice_time);
            holder.belowLine = view.findViewById(R.id.notice_below_line);
            holder.belowLine2 = view.findViewById(R.id.notice_below_line2);
            holder.aboveLine = view.findViewById(R.id.notice_above_line);
            view.setTag(holder);
        } else {
            holder = (MicNoticeHolder) view.getTag();
        }

        GiftRecord item = (GiftRecord) items.get(position);

        // The first row shows the top line and the second bottom line, the last row only the first
        // bottom line, and middle rows only the second bottom line. The first check wins, so a
        // one-item list gets the first-row style. All three views are set in every branch because
        // recycled rows keep their earlier visibility.
        if (position == 0) {
            holder.belowLine.setVisibility(View.GONE);
            holder.belowLine2.setVisibility(View.VISIBLE);
            holder.aboveLine.setVisibility(View.VISIBLE);
        } else if (position == (items.size() - 1)) {
            holder.belowLine.setVisibility(View.VISIBLE);
            holder.belowLine2.setVisibility(View.GONE);
            holder.aboveLine.setVisibility(View.GONE);
        } else {
            holder.belowLine.setVisibility(View.GONE);
            holder.belowLine2.setVisibility(View.VISIBLE);
            holder.aboveLine.setVisibility(View.GONE);
        }

        imageLoader.displayImage(item.icon, holder.image, displayOptions);

        // The timestamp is passed to DisplayUtil.formatTime unchanged.
        holder.timeText.setText(DisplayUtil.formatTime(item.timestamp));

        holder.contentText.setText(item.name);
        return view;
    }

}
