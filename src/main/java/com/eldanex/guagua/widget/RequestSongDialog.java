/*
 * A full-width panel inside RoomActivity for requesting a song by sending a preset gift to an
 * anchor on mic. The constructor inflates the layout, wires the clicks, and registers the money
 * and gift-list callbacks on the EventBus; the gift-list callback later posts descriptionRunnable.
 * show() preselects a seated user, adds the panel at the bottom of activity.rootLayout and slides
 * it up. dismiss() slides it down, and DismissAnimationListener removes activity.sideMenuView when
 * the slide ends. Submitting runs a chain of checks before RoomCmdHandler.sendGift: login,
 * selection, current user present, network, balance and anchor still seated.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.event.EventBus;
import com.eldanex.ydzbyyqp.R;

import java.text.DecimalFormat;

public final class RequestSongDialog extends RelativeLayout implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Button cancelButton;
    private Button submitButton;

    /**
     * Restores anchorView's background and text when the chooser popup closes or a user is picked.
     */
    private ChooseUserListener chooseUserListener = new AnchorSelectListener(this);

    /**
     * Created on the first show() and reused afterwards; the other animation fields follow the
     * same lazy pattern.
     */
    private TranslateAnimation slideInAnimation;

    private Animation dismissFadeAnimation;

    /**
     * Built in dismiss() with a DismissAnimationListener attached.
     */
    TranslateAnimation slideOutAnimation;

    AlphaAnimation fadeInAnimation;

    /**
     * Set true only after show() has added the view, and cleared at the start of dismiss() before
     * the slide-out finishes.
     */
    private boolean showing = false;

    public ChooseUserPopup userChooser;
    public TextView moneyView;
    public ProgressBar progressBar;
    public TextView anchorView;
    RoomActivity activity;

    private TextView rechargeView;
    TextView descriptionView;
    /**
     * GiftListCallback posts this 3000 ms after a gift-list result, and it runs updateDescription.
     */
    public Runnable descriptionRunnable = new DescriptionRefresher(this);

    public GiftListCallback giftListCallback;
    public SongDialogMoneyCallback moneyCallback;

    public RequestSongDialog(Context context) {
        super(context);
        // The context must be a RoomActivity; any other type throws ClassCastException here.
        activity = (RoomActivity) context;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.more_view_request_song, null);
        // -1 is MATCH_PARENT for both width and height.
        addView(rootView, new RelativeLayout.LayoutParams(-1, -1));
        anchorView = (TextView) rootView.findViewById(R.id.tv_select_anchor);
        moneyView = (TextView) rootView.findViewById(R.id.tv_gua_money);
        cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        rechargeView = (TextView) rootView.findViewById(R.id.bt_recharge);
        // 设置下划线
        rechargeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 设置抗锯齿
        rechargeView.getPaint().setAntiAlias(true);
        progressBar = (ProgressBar) rootView.findViewById(R.id.prob_waiting);
        descriptionView = (TextView) rootView.findViewById(R.id.tv_description);
        anchorView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        moneyCallback = new SongDialogMoneyCallback(this);
        EventBus.getInstance().getCallbacks().register(moneyCallback);
        setBackgroundColor(Color.WHITE);

        userChooser = new ChooseUserPopup(getContext(), 3);
        userChooser.setChooseUserListener(chooseUserListener);

        giftListCallback = new GiftListCallback(this);
        EventBus.getInstance().getCallbacks().register(giftListCallback);
    }

    /**
     * Looks up the user seated at index userChooser.sortMode, using the seat's amount as the user
     * id. If that user is not in the room, it falls back to the first seat, in array order, whose
     * id resolves to a user, and otherwise returns null. Example: sortMode 2 with seat 2 unknown
     * and seat 0 known returns seat 0's user. Every seat entry is dereferenced, so none may be
     * null.
     */
    private RoomInfo getSelectedUserInfo() {
        GiftOrder[] seats = RoomManager.getInstance().getSeats();
        GiftOrder seat = seats[this.userChooser.sortMode];
        UserInfo userInfo = RoomManager.getInstance().findUser(seat.amount);
        if (userInfo == null) {
            for (GiftOrder temp : seats) {
                UserInfo info = RoomManager.getInstance().findUser(temp.amount);
                if (info != null) {
                    return new RoomInfo(info.userId, info.title);
                }
            }
        } else {
            return new RoomInfo(userInfo.userId, userInfo.title);
        }
        return null;
    }

    /**
     * Returns true unless some seat's amount equals the selected user's id, so an empty seats
     * array gives true. The selected user must be non-null, and onClick checks that before
     * calling.
     */
    private boolean isSelectedAnchorMissing() {
        boolean result = true;
        GiftOrder[] seats = RoomManager.getInstance().getSeats();
        for (int i = 0; i < seats.length; i++) {
            if (seats[i].amount == this.userChooser.getSelectedUser().userId) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * @param index 被选主播在麦上的顺序
     */
    public final void selectAnchor(int index) {
        this.userChooser.sortMode = index;
        GiftOrder giftOrder = RoomManager.getInstance().getSeats()[this.userChooser.sortMode];
        if (giftOrder != null && giftOrder.gift != null) {
            UserInfo info = new UserInfo(giftOrder.gift.roomId, giftOrder.gift.password);
            this.userChooser.setSelectedUser(info);
        }
    }

    public final boolean isShowing() {
        return showing;
    }

    public final void show() {
        // The view's current text is the format pattern, and the stored price (default 7500) fills
        // it. Pattern "0" prints an integer with no grouping, so 7500 becomes "7500".
        String string = descriptionView.getText().toString();
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("0");
        String description = String.format(string, format.format(
                PrefsUtils.getInt(activity, "song_dialog", "songPrice", 7500)));
        descriptionView.setText(description);
        try {
            // Exceptions from here on are logged and swallowed; showing is set only if addView
            // succeeds.
            RoomInfo roomInfo = getSelectedUserInfo();
            if (roomInfo != null) {
                userChooser.setSelectedUser(new UserInfo(roomInfo.roomId, roomInfo.password));
            }
            // The height copies contentPager's current height, which is 0 if the pager has not yet
            // been laid out.
            LayoutParams params = new LayoutParams(UiUtils.getScreenWidth(), activity.contentPager.getHeight());
            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the panel to the bottom of
            // rootLayout.
            params.addRule(12);
            activity.rootLayout.addView(this, params);
            showing = true;
            if (slideInAnimation == null) {
                // Slides up from one screen height below its place to 0 over 500 ms.
                slideInAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                        TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, UiUtils.getScreenHeight(), TranslateAnimation.ABSOLUTE, 0);
                slideInAnimation.setDuration(500);
            }
            startAnimation(slideInAnimation);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Unlike show(), this formats the string resource rather than the view's current text, so
     * repeated calls give the same text for the same stored price.
     */
    public final void updateDescription() {
        String string2 = activity.getResources()
                .getString(R.string.request_song_description);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("0");
        String description = String.format(string2, df.format(
                PrefsUtils.getInt(activity, "song_dialog", "songPrice", 7500)));
        descriptionView.setText(description);
        Logger.debug("RequestSongDialog", "set desc_gift_price after GiftDialog onGetGiftFinish: "
                + PrefsUtils.getInt(activity, "song_dialog", "songPrice", 7500));
    }

    /**
     * Clears showing at once and slides the panel down by one screen height over 500 ms. In
     * parallel it fades the sidebar grid in from alpha 0 and makes it visible.
     */
    public final void dismiss() {
        showing = false;
        Logger.debug("RequestSongDialog", "execute dismiss method");
        if (slideOutAnimation == null) {
            slideOutAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
                    TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, UiUtils.getScreenHeight());
            slideOutAnimation.setAnimationListener(new DismissAnimationListener(this));
            slideOutAnimation.setDuration(500);
        }
        startAnimation(slideOutAnimation);
        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(500);
        }
        activity.sidebarFragment.gridView.startAnimation(fadeInAnimation);
        activity.sidebarFragment.gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch, so taps on empty parts of the panel do not reach views beneath it.
        return true;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_anchor:
                // 主播选择弹窗
                Logger.debug("RequestSongDialog", "click to select anchor");
                if (userChooser != null) {
                    // Shows the pressed background while the chooser is open; AnchorSelectListener
                    // resets it on dismiss or selection.
                    v.setBackgroundResource(R.drawable.room_dropdown_list_down_pressed);
                    userChooser.showAt(anchorView, false);
                }
                break;
            case R.id.bt_cancel:
                // isRapidClick filters repeated taps, so dismiss or submit does not run twice.
                if (!UiUtils.isRapidClick()) {
                    dismiss();
                }
                break;
            case R.id.bt_submit:
                if (!UiUtils.isRapidClick()) {
                    if (!AccountHelper.isLoggedIn() ) {
                        RoomLoader.getInstance().showAlertDialog(getContext(), "底部发礼物");
                    } else {
                        UserInfo selectedAnchor = userChooser.getSelectedUser();
                        if (selectedAnchor != null) {
                            // If the current user is not found in the room, the tap does nothing
                            // and shows no message.
                            if (RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId) != null) {
                                Logger.debug("RequestSongDialog", "选择的主播: " +selectedAnchor.title);
                                if (DisplayUtil.isNetworkAvailable(activity)) {
                                    if (Double.parseDouble(moneyView.getText().toString())
                                            >= PrefsUtils.getInt(activity, "song_dialog", "songPrice", 7500)) {
                                        // Seats are checked again here, because the chosen anchor
                                        // may no longer be on any seat.
                                        if (isSelectedAnchorMissing()) {
                                            ToastUtils.show(activity, "操作失败,主播已下麦");
                                        } else {
                                            // The panel is dismissed and tab 1 is selected before
                                            // the gift is sent. A send exception only prints its
                                            // stack trace.
                                            dismiss();
                                            activity.roomTabBar.selectTab(activity.roomTabBar.tabViews[1],
                                                    false);

                                            int count = GlobalConfig.giftCount;
                                            // Gift ids come from preferences with fixed defaults;
                                            // count comes from GlobalConfig.giftCount.
                                            int goodId = PrefsUtils.getInt(activity, "song_dialog", "songGoodId", 2877);
                                            int baseGoodId = PrefsUtils.getInt(activity, "song_dialog", "songBaseGoodId", 6542);
                                            Logger.debug("RequestSongDialog", "count: " + count);
                                            Logger.debug("RequestSongDialog", "goodId: " + goodId);
                                            Logger.debug("RequestSongDialog", "baseGoodId: " + baseGoodId);
                                            try {
                                                RoomManager.getInstance().getRoomCmdHandler()
                                                        .sendGift(selectedAnchor.userId, goodId, baseGoodId,
                                                                count);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // Example: price 7500 and balance 5000 give a shortage of
                                        // 2500 for the not-enough-money prompt.
                                        float shortage = PrefsUtils.getInt(activity, "song_dialog", "songPrice", 7500) - Float.parseFloat(moneyView.getText().toString());
                                        RoomLoader.getInstance().showNotEnoughMoney(shortage);
                                    }
                                } else {
                                    ToastUtils.show(activity, R.string.network_unreachable);
                                }
                            }
                        } else {
                            ToastUtils.show(activity,
                                    activity.getResources().getString(R.string.prompt_to_select_anchor));
                        }
                    }
                }
                break;
            case R.id.bt_recharge:
                // Passes on to the sidebar fragment's click handler with a fixed id and no view,
                // then records an analytics event.
                activity.sidebarFragment.onClick(2130838378L, null);
                AnalyticsTracker.trackEventWithLabel(getContext(), "enterEncharge", "点歌页");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Built once and reused; it fades the sidebar fragment in from alpha 0 to 1 over 500 ms
        // when a dialog reports dismissal.
        if (dismissFadeAnimation == null) {
            dismissFadeAnimation = new AlphaAnimation(0, 1);
            dismissFadeAnimation.setDuration(500);
        }
        activity.sidebarFragment.startAnimation(dismissFadeAnimation);
    }

}
