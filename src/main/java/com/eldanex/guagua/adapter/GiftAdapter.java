/*
 * Binds gift rows showing an image, a name, a price or package text and a package count, and
 * tracks one highlighted gift. The highlight lives in static fields shared by every adapter
 * instance, and GiftDialog.selectedGift decides which row gets it. Row clicks go through a
 * GiftItemClickListener to the callback set by setOnGiftClickCallBack, which also receives the
 * circle button of the last row that showed the task animation.
 */
package com.eldanex.guagua.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GiftDialog;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class GiftAdapter extends BaseListAdapter<GiftInfo> {
    /**
     * Static, so the newest adapter's context replaces any earlier one.
     */
    static Context context5;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Shared by all instances; setSelectedItem clears this row's background before marking
     * another.
     */
    public static GiftViewHolder selectedHolder = null;
    /**
     * Reused as scratch between getView calls; it holds whichever row was bound last.
     */
    private GiftViewHolder holder = null;
    GiftViewHolder lastClickedHolder;
    public static Drawable selectedBackground;
    GiftClickCallback clickCallback;

    public GiftAdapter(Context context) {
        super(context);
        context5 = context;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc().build();
        selectedBackground = UiUtils.loadRawDrawable(R.drawable.room_gift_item_pressed, context);
    }

    /**
     * Moves the highlight to the row in convertView: the previous holder's background is cleared,
     * the new row's circle animation is hidden and stopped, and the pressed background is applied.
     * A view with no holder tag just clears the old highlight and leaves nothing selected. The
     * circle button's drawable must be an AnimationDrawable.
     */
    @SuppressLint("NewApi")
    public static void setSelectedItem(View convertView) {
        GiftViewHolder h = (GiftViewHolder) convertView.getTag();
        if (selectedHolder != null) {
            selectedHolder.background.setBackgroundColor(0);
        }
        if (h != null) {
            h.circleAnimButton.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) h.circleAnimButton.getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            h.background.setBackgroundDrawable(selectedBackground);
        }
        selectedHolder = h;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftInfo gift = items.get(position);
        // Since && binds tighter than ||, a row is bound when there is no recycled view, when the
        // parent's child count equals the position, or when the gift is the selected one; any
        // other recycled view is returned without rebinding.
        if (convertView == null || parent.getChildCount() == position || GiftDialog.selectedGift != null
                && gift.goodsId.equals(GiftDialog.selectedGift.goodsId)) {
            Logger.debug("GiftAdapter", new StringBuilder("GiftAdapter ").append(gift.goodsId).append(" getView position:").append(position).toString());
            if (convertView == null) {
                holder = new GiftViewHolder(this);
                convertView = View.inflate(context, R.layout.gift_item, null);
                holder.giftImage = (RemoteImageView) convertView.findViewById(R.id.giftImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
                holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);
                holder.background = convertView.findViewById(R.id.gift_backgroud);
                holder.noticeText = (TextView) convertView.findViewById(R.id.packageGiftNotice);
                holder.circleAnimButton = (ImageButton) convertView.findViewById(R.id.btnGiftCircleAnim);
                holder.clickListener = new GiftItemClickListener(this, (byte) 0);
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            imageLoader.displayImage(gift.imageUrl, holder.giftImage, displayOptions);
            boolean isFlag;
            // Only gift id "3821" qualifies, and only when both ActivityBanner flags allow it.
            if (gift.goodsId.equals("3821") && ActivityBanner.isAppleFlagUnset() && ActivityBanner.isTaskFlag()) {
                isFlag = true;
            } else {
                isFlag = false;
            }
            // The animated circle is shown when a qualifying gift also comes from a new mission or
            // the first room entry today; the holder tag lets the click listener reach this row.
            if ((isFlag && ActivityBanner.isTaskFromNewMission()) || (isFlag && ActivityBanner.isFirstRoomEntryToday())) {
                holder.circleAnimButton.setVisibility(View.VISIBLE);
                holder.circleAnimButton.setTag(holder);
                holder.circleAnimButton.setOnClickListener(holder.clickListener);
                lastClickedHolder = holder;
                AnimationDrawable animationDrawable2 = (AnimationDrawable) holder.circleAnimButton.getDrawable();
                if (!animationDrawable2.isRunning()) {
                    animationDrawable2.start();
                }
            }
            holder.nameText.setText(gift.giftName);
            if (gift.packageFlag == 1) {
                holder.priceText.setText(gift.giftDesc);
            } else {
                // Non-package gifts show the price with a fixed suffix, so a price of 100 becomes
                // "100" plus that suffix.
                holder.priceText.setText(new StringBuilder(String.valueOf(gift.giftPrice)).append("呱呱币").toString());
            }
            // The reused listener is pointed at this row's gift so a click reports the gift now
            // shown.
            holder.clickListener.gift = gift;
            if (gift.packageCount > 0) {
                holder.noticeText.setVisibility(View.VISIBLE);
                holder.noticeText.setText(String.valueOf(gift.packageCount));
            } else {
                holder.noticeText.setVisibility(View.GONE);
            }
            if (GiftDialog.selectedGift != null && gift.goodsId.equals(GiftDialog.selectedGift.goodsId)) {
                setSelectedItem(convertView);
            } else {
                holder.background.setBackgroundColor(0);
            }
            convertView.setOnClickListener(holder.clickListener);
        } else {
            Logger.debug("GiftAdapter", "GiftAdapter <getView> drop" + position);
        }
        return convertView;
    }

    public final void setOnGiftClickCallBack(GiftClickCallback callback) {
        this.clickCallback = callback;
    }
}
