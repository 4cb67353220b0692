/*
 * Feeds a home-page list whose rows are either category headers or pairs of room cards. Callers
 * build the content with addHeader and addRooms in display order, and each call appends
 * CategoryResult rows to items. addRooms also appends the rooms to a flat list that is used to
 * report click positions. getView picks the row layout from each row's kind and reuses a recycled
 * view only when its tag holds the matching holder type. Clicks go through GridHeaderClickListener
 * and GridRoomClickListener to the listener set by setHomeGridAdapterEvent.
 */
package com.eldanex.guagua.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.CategoryResult;
import com.eldanex.guagua.model.RoomInfo2;
import com.eldanex.guagua.request.JsonUtil;
import com.eldanex.guagua.widget.HomeItem;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class HomeGridAdapter extends BaseAdapter {
	/**
	 * When this is null, clicks are ignored; both click listeners read it at click time.
	 */
	HomeGridAdapterListener listener;
	private Context context;
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Rows in display order; getCount and getView index into it directly.
	 */
	private ArrayList<CategoryResult> items = new ArrayList<CategoryResult>();
	/**
	 * Every room added, unpaired and in order; it is used only for the index passed to
	 * onRoomClicked.
	 */
	private ArrayList<RoomInfo2> rooms = new ArrayList<RoomInfo2>();
	int mode = 0;
	private ImageLoader imageLoader;

	public final int indexOfRoom(RoomInfo2 room) {
		return rooms.indexOf(room);
	}

	public HomeGridAdapter(Context context) {
		this.context = context;
		mode = 1;
		imageLoader = ImageLoader.getInstance();
	}

	public final void addHeader(Category category) {
		items.add(new CategoryResult(category));
	}

	/**
	 * Example: adding A, B and C to an empty adapter gives them indexes 0, 1 and 2 for click
	 * reports, however pairRooms groups them.
	 */
	public final void addRooms(ArrayList<RoomInfo2> roomList) {
		rooms.addAll(rooms.size(), roomList);

		ArrayList<RoomInfo2[]> pairs = RoomInfo2.pairRooms(roomList);
		// A null or empty pairing adds no rows, yet the rooms were already appended above.
		if (pairs != null && pairs.size() > 0) {
			for (RoomInfo2[] roomModel : pairs) {
				items.add(new CategoryResult(roomModel));
			}
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int i) {
		return items.size() + 1 <= i ? null : items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		// kind 1 is a header row; any other kind is read as a room pair.
		CategoryResult result = items.get(i);
		if (result.kind == 1) {
			HeaderViewHolder holder = null;
			final Category category = result.getCategory();
			// Both row types share one recycled view pool, so the tag's holder type decides
			// whether the view can be reused or a header layout must be inflated.
			if (view == null || !(view.getTag() instanceof HeaderViewHolder)) {
				holder = new HeaderViewHolder();
				view = View.inflate(context, R.layout.home_list_header, null);
				holder.title = (TextView) view.findViewById(R.id.list_header_title);
				holder.moreLayout = (LinearLayout) view.findViewById(R.id.home_more_layout);
				holder.backgroundView = (ImageView) view.findViewById(R.id.cat_xin_bg_view);
				holder.moreIcon = (ImageView) view.findViewById(R.id.iv_home_item_more);
				view.setTag(holder);
			} else {
				holder = (HeaderViewHolder) view.getTag();
			}

			holder.title.setText(category.getName());
			// The more icon is hidden only for mode 1001 with a selected index of 4 or less;
			// otherwise it is shown and its area reports this category.
			if (category.getMode() == 1001 && category.getSelectedIndex() <= 4) {
				holder.moreIcon.setVisibility(View.GONE);
			} else {
				holder.moreIcon.setVisibility(View.VISIBLE);
				holder.moreLayout.setOnClickListener(new GridHeaderClickListener(HomeGridAdapter.this, category));
			}

			String colorString = category.getCatColor();
			// catColor holds comma-separated decimal components, e.g. "40,120,200" gives
			// Color.rgb(40, 120, 200); fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			if (!TextUtils.isEmpty(colorString)) {
				// 取出颜色字符串中的RGB信息
				int r = DisplayUtil.parseInt(colorString.split(",")[0]);
				int g = DisplayUtil.parseInt(colorString.split(",")[1]);
				int b = DisplayUtil.parseInt(colorString.split(",")[2]);
				holder.backgroundView.setBackgroundColor(Color.rgb(r, g, b));
			} else {
				holder.backgroundView.setBackgroundColor(Color.rgb(95, 47, 138));
			}
		} else {
			HomeItemHolder holder = null;
			RoomInfo2[] room = result.getItems();
			if (view == null || !(view.getTag() instanceof HomeItemHolder)) {
				view = LayoutInflater.from(context).inflate(R.layout.layout_home_item2, null);
				holder = new HomeItemHolder();
				holder.homeItem = (HomeItem) view.findViewById(R.id.home_item);
				view.setTag(holder);
			} else {
				holder = (HomeItemHolder) view.getTag();
			}

			// Slot 0 is the left card and slot 1 the right; a null slot is made INVISIBLE so it
			// still takes its place in the row.
			if (null != room[0]) {
				final RoomInfo2 roomModel = room[0];
				holder.homeItem.leftItem.root.setVisibility(View.VISIBLE);
				// imgUrl is used only when imgUrlHd is null or empty.
				String url = !TextUtils.isEmpty(roomModel.imgUrlHd) ? roomModel.imgUrlHd : roomModel.imgUrl;
				imageLoader.displayImage(url, holder.homeItem.leftItem.cover);
				// A new listener is set on every bind, so a recycled cover reports the room it now
				// shows.
				holder.homeItem.leftItem.cover.setOnClickListener(new GridRoomClickListener(this, roomModel));

				HomeGridAdapter.bindAnchorLabel(holder.homeItem.leftItem.nameView, holder.homeItem.leftItem.newAnchorLabel, roomModel);
				// 主播当前人数
				holder.homeItem.leftItem.onlineView.setText(roomModel.online);

				// Order matters: rank 1 shows rankFirst, rank 2 shows rankSecond and rank 3 shows
				// rankThird.
				ArrayList<ImageView> tops = new ArrayList<ImageView>();
				tops.add(holder.homeItem.leftItem.rankFirst);
				tops.add(holder.homeItem.leftItem.rankSecond);
				tops.add(holder.homeItem.leftItem.rankThird);
				HomeGridAdapter.bindRankBadges(tops, roomModel.rankList);
			} else {
				holder.homeItem.leftItem.root.setVisibility(View.INVISIBLE);
			}

			if (room[1] != null) {
				final RoomInfo2 roomModel = room[1];
				holder.homeItem.rightItem.root.setVisibility(View.VISIBLE);
				String url = !TextUtils.isEmpty(roomModel.imgUrlHd) ? roomModel.imgUrlHd : roomModel.imgUrl;
				imageLoader.displayImage(url, holder.homeItem.rightItem.cover);

				holder.homeItem.rightItem.cover.setOnClickListener(new GridRoomClickListener(this, roomModel));

				HomeGridAdapter.bindAnchorLabel(holder.homeItem.rightItem.nameView, holder.homeItem.rightItem.newAnchorLabel, roomModel);

				// 主播当前人数
				holder.homeItem.rightItem.onlineView.setText(roomModel.online);

				ArrayList<ImageView> tops = new ArrayList<ImageView>();
				tops.add(holder.homeItem.rightItem.rankFirst);
				tops.add(holder.homeItem.rightItem.rankSecond);
				tops.add(holder.homeItem.rightItem.rankThird);
				HomeGridAdapter.bindRankBadges(tops, roomModel.rankList);
			} else {
				holder.homeItem.rightItem.root.setVisibility(View.INVISIBLE);
			}

			// Recycled rows must reset bottom to GONE so that it appears only under the last row.
			if (i == items.size() - 1) {
				view.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.bottom).setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Hides every badge, then shows at most one, chosen by the rank of rankList's first entry.
	 * Example: rank 2 shows position 1, while rank 0, rank 4 or a missing rank key (default -1)
	 * shows none. A JSON error is logged and leaves all badges hidden. The list is cleared at the
	 * end, so callers build a new one each time.
	 */
	private static void bindRankBadges(List<ImageView> rankBadges, JSONArray rankList) {
		if (null != rankBadges) {
			for (int i = 0; i < rankBadges.size(); i++) {
				rankBadges.get(i).setVisibility(View.GONE);
			}

			if (null != rankList && rankList.length() > 0) {
				try {
					int rankIndex = JsonUtil.getInt(rankList.getJSONObject(0), "rank", -1);
					// 只有有效名次才显示对应的标记
					if (rankIndex >= 1 && rankIndex <= rankBadges.size()) {
						rankBadges.get(rankIndex - 1).setVisibility(View.VISIBLE);
					}
				} catch (JSONException ex) {
					Logger.error(ex);

				}
			}
			rankBadges.clear();
		}
	}

	/**
	 * Shows the nickname, or the room name when the nickname is null or empty; the new-anchor
	 * label is visible only when there is a nickname and rookie is set.
	 */
	private static void bindAnchorLabel(TextView guaguaNameView, View labelView, RoomInfo2 roomModel) {
		String guaguaName = roomModel.nickname;
		String roomName = roomModel.roomName;
		Logger.debug("HomeGridAdapter", "roomModel.isNewAnchor: " + roomModel.rookie);
		if (TextUtils.isEmpty(guaguaName)) {
			int i = View.GONE;
			guaguaNameView.setText(roomName);
			labelView.setVisibility(i);
		} else {
			guaguaNameView.setText(guaguaName);
			int i = roomModel.rookie ? View.VISIBLE : View.GONE;
			labelView.setVisibility(i);
		}
	}

	public final void setHomeGridAdapterEvent(HomeGridAdapterListener listener2) {
		listener = listener2;
	}
}
