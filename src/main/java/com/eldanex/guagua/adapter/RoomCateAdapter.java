/*
 * Shows category rows with a selected state, a name and an online count, and owns a static bitmap
 * cache keyed by asset file name. Constructing the adapter starts a LeftCateLoader that fills that
 * cache in the background. It also loads the normal and checked icons used for the row icons. The
 * selected index starts at 0 and decides which row gets the checked look.
 */
package com.eldanex.guagua.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.HashMap;

public final class RoomCateAdapter extends BaseListAdapter<Category> {
    ImageLoader imageLoader;

    /**
     * Static, so one cache is shared by all instances and outlives any single adapter; keys are
     * file names from the leftcate assets folder.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private int selected = 0;
    private Context context2;
    Drawable normalIcon;
    Drawable checkedIcon;

    public RoomCateAdapter(Activity context, ImageLoader imageLoader) {
        super(context);
        context2 = context;
        this.imageLoader = imageLoader;

        new LeftCateLoader(RoomCateAdapter.this).execute();

        normalIcon = UiUtils.loadRawDrawable(R.drawable.list_item_cate_icon, context);
        checkedIcon = UiUtils.loadRawDrawable(R.drawable.list_item_cate_icon_checked, context);
    }

    public final int getSelected() {
        return selected;
    }

    /**
     * Only stores the index; a row changes its look when getView next runs for it.
     */
    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @SuppressLint("NewApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RoomCateHolder holder;
        if (convertView == null) {
            view = View.inflate(this.context, R.layout.home_room_cate_item, null);
            holder = new RoomCateHolder();
            holder.bg = (TextView) view.findViewById(R.id.home_item_bg);
            holder.name = (TextView) view.findViewById(R.id.room_cate_name);
            holder.online = (TextView) view.findViewById(R.id.room_cate_online);
            holder.icon = (ImageView) view.findViewById(R.id.iv_roomcate_icon);
            view.setTag(holder);
        } else {
            holder = (RoomCateHolder) view.getTag();
        }

        // Both branches set the selected flag and the icon, since reused views carry the previous
        // row's state.
        if (position == selected) {
            holder.bg.setSelected(true);
            holder.icon.setBackgroundDrawable(checkedIcon);
        } else {
            holder.bg.setSelected(false);
            holder.icon.setBackgroundDrawable(normalIcon);
        }

        // Padding is reset to zero on every bind.
        view.setPadding(0, 0, 0, 0);

        Category cate = items.get(position);
        // A sort order of 0 hides the row's content block; any other value shows it and fills it.
        if (cate.getSortOrder() == 0) {
            view.findViewById(R.id.rl_room_cate).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_room_cate).setVisibility(View.VISIBLE);
            holder.name.setText(cate.getName());

            int online = DisplayUtil.parseInt(cate.getOnline());
            // Counts of zero or below clear the text. For example, an online value that parses to
            // 37 shows "37", while one that parses to 0 shows nothing.
            if (online > 0) {
                holder.online.setText(String.valueOf(online));
            } else {
                holder.online.setText(null);
            }

        }

        return view;
    }

}
