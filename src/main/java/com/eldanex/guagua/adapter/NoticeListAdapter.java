/*
 * Renders NoticeInfo entries as rows with an image, a title, an optional time, type-specific
 * content text, a count badge and position-based dividers. Holder lookups are cached in the view
 * tag, and data comes from the inherited items list. The image is loaded through the ImageLoader
 * given to the constructor, using its default display options.
 */
package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.NoticeInfo;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class NoticeListAdapter extends BaseListAdapter<NoticeInfo> {
    LayoutInflater inflater;
    ImageLoader imageLoader;

    public NoticeListAdapter(Activity context, ImageLoader imageLoader) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        NoticeListHolder holder = null;

        if (convertView == null) {
            view = inflater.inflate(R.layout.notice_listitem, null);
            holder = new NoticeListHolder();
            holder.image = (RemoteImageView) view.findViewById(R.id.notice_list_image);
            holder.nameText = (TextView) view.findViewById(R.id.notice_list_name);
            holder.contentText = (TextView) view.findViewById(R.id.notice_list_content);
            holder.timeText = (TextView) view.findViewById(R.id.notice_list_time);
            holder.countButton = (Button) view.findViewById(R.id.notice_count);
            holder.belowLine = view.findViewById(R.id.notice_below_line);
            holder.belowLine2 = view.findViewById(R.id.notice_below_line2);
            holder.aboveLine = view.findViewById(R.id.notice_above_line);
            view.setTag(holder);
        } else {
            holder = (NoticeListHolder) view.getTag();
        }

        NoticeInfo item = (NoticeInfo) items.get(position);

        imageLoader.displayImage(item.url, holder.image);
        holder.nameText.setText(item.title);

        // A time of 0 means there is none, so the time view is hidden instead of showing a
        // formatted zero.
        if (item.time == 0) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DisplayUtil.formatTime(item.time));
        }

        // Only types 1 and 2 write the content text, and each falls back to its own placeholder
        // when the content is empty. For any other type the text is not set here.
        if (item.type == 1) {
            // 直播
            if (TextUtils.isEmpty(item.content)) {
                holder.contentText.setText("暂无直播通知");
            } else {
                holder.contentText.setText(item.content);
            }
        } else if (item.type == 2) {
            // 系统通知
            if (TextUtils.isEmpty(item.content)) {
                holder.contentText.setText("暂无系统通知");
            } else {
                holder.contentText.setText(item.content);
            }
        }

        // The badge is made visible first, so only the last branch hides it. Levels of 100 or more
        // show "...", 51 to 99 show "50", 1 to 50 show the number itself, and 0 or less hide the
        // badge. For example, level 75 shows "50" and level 12 shows "12".
        holder.countButton.setVisibility(View.VISIBLE);

        if (item.level >= 100) {
            holder.countButton.setText("...");
        } else if (item.level > 50) {
            holder.countButton.setText("50");
        } else if (item.level > 0) {
            holder.countButton.setText(String.valueOf(item.level));
        } else {
            holder.countButton.setVisibility(View.GONE);
        }

        // Uses the same divider scheme as the mic notice rows: the first row shows the top line
        // and the second bottom line, the last row shows only the first bottom line, and middle
        // rows show only the second bottom line. Position 0 takes precedence in a one-row list.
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

        return view;
    }

}
