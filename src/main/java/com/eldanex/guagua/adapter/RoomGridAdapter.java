/*
 * Binds a two-column grid of live rooms where each list item is a RoomInfo2 pair, left at index 0
 * and right at index 1. For each filled slot getView loads the cover, sets the title, online count
 * and rank badge, and attaches a GridItemClickListener that uses this adapter's tab, source and
 * offset fields. An empty slot is made invisible so its space stays. addRankViews separately
 * expands a JSON rank array into RankView children of a container.
 */
package com.eldanex.guagua.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.model.Tab;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.widget.HomeItem;
import com.eldanex.guagua.widget.RankView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomGridAdapter extends BaseListAdapter<RoomInfo2[]> {
    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;
    Category gridSource;
    String sourceTag;
    Tab category;
    /**
     * Compared with 1 by GridItemClickListener to pick the home or category tracking branch; the
     * constructor sets 2, so clicks take the category branch until it is changed.
     */
    int tabType;
    /**
     * Added to the 1-based slot index computed in GridItemClickListener; 0 numbers the first slot
     * 1.
     */
    int pageOffset;

    public RoomGridAdapter(ImageLoader imageLoader, Activity activity, Category source, String sourceTag) {
        super(activity);
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
        this.imageLoader = imageLoader;
        this.sourceTag = sourceTag;
        // category stays null here; the home branch of GridItemClickListener reads category.id, so
        // it needs a Tab before tabType is set to 1.
        this.category = null;
        this.gridSource = source;
        this.tabType = 2;
        this.pageOffset = 0;
    }

    public static void addRankViews(Context context, JSONArray rankArray, ViewGroup viewGroup) {
        // Rank views are added only while the container is not visible, so a container already
        // shown is left alone. Each array entry becomes one RankView, added before its data is
        // set; a JSONException stops the loop and keeps the views already added.
        if (rankArray != null && viewGroup.getVisibility() != View.VISIBLE) {
            try {
                for (int i = 0; i < rankArray.length(); i++) {
                    JSONObject obj = rankArray.getJSONObject(i);
                    RankView rankView = new RankView(context);
                    viewGroup.addView(rankView);
                    rankView.setVisibility(View.VISIBLE);
                    rankView.setRankData(obj);
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The nickname wins when present and only then can the new-anchor flag appear; with no
     * nickname the room name is shown and the flag stays hidden even for a rookie.
     */
    private static void bindRoomTitle(TextView tvNameView, View newAnchorFlagView, RoomInfo2 room) {
        String roomName = room.nickname;
        String roomRealName = room.roomName;
        Logger.debug("RoomGridAdapter", "roomModel.isNewAnchor: " + room.rookie);
        int newAnchorFlagVisibility = View.GONE;
        if (TextUtils.isEmpty(roomName)) {
            tvNameView.setText(roomRealName);
        } else {
            tvNameView.setText(roomName);
            if (room.rookie) {
                newAnchorFlagVisibility = View.VISIBLE;
            }
        }
        newAnchorFlagView.setVisibility(newAnchorFlagVisibility);
    }

    /**
     * All icons are hidden first, so a recycled row never keeps a stale rank. Only the first
     * entry's "rank" counts: 1 maps to index 0 and 3 to index 2. A missing rank gives -1 - 1 = -2,
     * and a rank above the list size falls outside it; neither shows an icon.
     */
    private static void bindRankIcons(List<ImageView> ivRanks, JSONArray rankArray) {
        if (ivRanks != null) {
            for (int i = 0; i < ivRanks.size(); i++) {
                ivRanks.get(i).setVisibility(View.GONE);
            }

            if (rankArray != null && rankArray.length() > 0) {
                try {
                    int rankIndex = JsonUtil.getInt(rankArray.getJSONObject(0), "rank", -1) - 1;
                    if (rankIndex >= 0 && rankIndex < ivRanks.size()) {
                        ImageView rankView = ivRanks.get(rankIndex);
                        rankView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
            // The list is built fresh per call, and clearing it drops the references to the row's
            // views.
            ivRanks.clear();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        Logger.debug("RoomGridAdapter", "RoomGridAdapter getView position " + position);
        RoomInfo2[] item = (RoomInfo2[]) this.items.get(position);
        RoomGridItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_home_item2, null);
            holder = new RoomGridItemHolder((byte) 0);
            holder.item = (HomeItem) convertView.findViewById(R.id.home_item);
            convertView.setTag(holder);
        } else {
            holder = (RoomGridItemHolder) convertView.getTag();
        }

        // Left slot: the HD image URL is preferred and imgUrl is used when it is empty. A new
        // click listener replaces the one from the recycled row, so taps always open this slot's
        // room.
        if (item[0] != null) {
            RoomInfo2 roomInfo = item[0];
            holder.item.leftItem.root.setVisibility(View.VISIBLE);
            this.imageLoader.displayImage(TextUtils.isEmpty(roomInfo.imgUrlHd) ? roomInfo.imgUrl : roomInfo.imgUrlHd, holder.item.leftItem.cover);
            holder.item.leftItem.cover.setOnClickListener(new GridItemClickListener(this, roomInfo, position, 0));
            bindRoomTitle(holder.item.leftItem.nameView, holder.item.leftItem.newAnchorLabel, roomInfo);
            holder.item.leftItem.onlineView.setText(roomInfo.online);

            List<ImageView> ivRanks = new ArrayList<>();
            ivRanks.add(holder.item.leftItem.rankFirst);
            ivRanks.add(holder.item.leftItem.rankSecond);
            ivRanks.add(holder.item.leftItem.rankThird);
            bindRankIcons(ivRanks, roomInfo.rankList);
        } else {
            // INVISIBLE keeps the empty slot's space in the layout.
            holder.item.leftItem.root.setVisibility(View.INVISIBLE);
        }
        // The right slot mirrors the left with column 1, so its click index is one higher.
        if (item[1] != null) {
            RoomInfo2 roomInfo = item[1];
            holder.item.rightItem.root.setVisibility(View.VISIBLE);
            this.imageLoader.displayImage(TextUtils.isEmpty(roomInfo.imgUrlHd) ? roomInfo.imgUrl : roomInfo.imgUrlHd,
                    holder.item.rightItem.cover);
            holder.item.rightItem.cover.setOnClickListener(new GridItemClickListener(this, roomInfo, position, 1));

            bindRoomTitle(holder.item.rightItem.nameView, holder.item.rightItem.newAnchorLabel, roomInfo);
            holder.item.rightItem.onlineView.setText(roomInfo.online);

            List<ImageView> ivRanks = new ArrayList<>();
            ivRanks.add(holder.item.rightItem.rankFirst);
            ivRanks.add(holder.item.rightItem.rankSecond);
            ivRanks.add(holder.item.rightItem.rankThird);
            bindRankIcons(ivRanks, roomInfo.rankList);
        } else {
            holder.item.rightItem.root.setVisibility(View.INVISIBLE);
        }
        // Only the last row shows the bottom view; other rows reset it since views are recycled.
        if (position == this.items.size() - 1) {
            convertView.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.bottom).setVisibility(View.GONE);
        }
        return convertView;
    }
}
