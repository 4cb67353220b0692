/*
 * Builds list rows for GuaguaUser entries, each showing an avatar, a name, an id, a status icon
 * and a bottom divider. The constructor hands one list object to both the anchors field and the
 * base adapter, so rows stay in step with the base adapter only while that object is shared. Child
 * views are looked up once per inflated row and kept in an ImageTextHolder stored in the view tag.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

public final class AttentAnchorAdapter extends BaseListAdapter<GuaguaUser> {
    LayoutInflater inflater;
    ImageLoader imageLoader;

    /**
     * Rows are read from anchors, the list passed to the constructor. The cast below requires that
     * list to be an ArrayList.
     */
    private List<GuaguaUser> anchors;

    public AttentAnchorAdapter(List<GuaguaUser> items, Context context, ImageLoader imageLoader) {
        super(context);
        anchors = items;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;

        setList((ArrayList<GuaguaUser>) items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageTextHolder holder = null;

        // position must be below anchors.size(); no bounds check is made here.
        GuaguaUser item = (GuaguaUser) anchors.get(position);
        // Reused views get their holder back from the tag, so every field below must be set on
        // each call, or values from the row that last used the view would show.
        if (convertView == null) {
            view = inflater.inflate(R.layout.activity_attent_anchor_item, null);
            holder = new ImageTextHolder();
            holder.avatar = (RemoteImageView) view.findViewById(R.id.iv_userface);
            holder.icon = (ImageView) view.findViewById(R.id.iv_zaimai_status);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.idText = (TextView) view.findViewById(R.id.tv_id);

            view.setTag(holder);
        } else {
            holder = (ImageTextHolder) view.getTag();
        }

        String url1 = item.face;
        String url2 = item.imgUrlHd;
        RemoteImageView avatar = holder.avatar;

        // The HD URL wins when present, and the listener then also receives the plain face URL and
        // the target view. With no HD URL, the face URL is loaded directly with the same
        // round-head options.
        if (TextUtils.isEmpty(url2)) {
            imageLoader.displayImage(url1, avatar, GuaGuaApplication.roundHeadOptions);
        } else {
            imageLoader.displayImage(url2, avatar, GuaGuaApplication.roundHeadOptions, new AvatarLoadListener(this, url1, avatar));
        }

        holder.nameText.setText(item.guaguaName);
        holder.idText.setText(item.guaguaId);

        String roomId = item.roomId;
        ImageView icon = holder.icon;
        // The icon shows only for a room id that is neither empty nor "0"; null, "" and "0" all
        // hide it, while "123" shows it.
        if (!"0".equals(roomId) && !TextUtils.isEmpty(roomId)) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // Only the final row hides its bottom divider; with three anchors, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == anchors.size() - 1) {
            view.findViewById(R.id.view_line_bottom).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.view_line_bottom).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // 防止观察者空对象报错
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
