/*
 * Shared base for the room screens: it holds the room's views and runs the show/hide cycle of the
 * overlay chrome (title bar, anchor view, bottom bar, gift rank strip, overlay layer and tip
 * layout). showPanels and showAnchorView bring the chrome in with 500 ms animations and call
 * startHideTimer, which schedules a RoomTimerTask after 5000 ms; hidePanels reverses this and
 * fades the tip layout back in. Overlay changes go to animHandler as message 1 to show and 0 to
 * hide, and chrome animations report their ends to one shared RoomAnimationEndListener. onResume
 * re-checks the login against the user the room was entered with.
 */
package com.eldanex.guagua.ui.room;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.adapter.RoomGridAdapter;
import com.eldanex.guagua.gift.GiftAnimPlayer;
import com.eldanex.guagua.gift.GiftAnimationHelper;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.room.CqsCmdHandler;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.ui.BaseFragmentActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.AnchorView;
import com.eldanex.guagua.widget.GiftDialog;
import com.eldanex.guagua.widget.MessageView;
import com.eldanex.guagua.widget.RequestSongDialog;
import com.eldanex.guagua.widget.RoomTabBar;
import com.eldanex.guagua.widget.ScrollableLinearLayout;
import com.eldanex.guagua.widget.VideoViewGroup;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseRoomActivity extends BaseFragmentActivity {
    public static boolean isPortrait;
    public FrameLayout overlayLayer;
    public RequestSongDialog sideMenuView;
    public GiftDialog giftDialog; // 送礼物的对话框
    public LinearLayout bottomBar;
    public LinearLayout giftContainer;
    public FrameLayout frameContainer;
    public FrameLayout bannerLayer;
    public TextView labelText;
    public RoomTabBar roomTabBar;
    public ViewPager contentPager;
    public View titleView;
    public ImageView logoView;
    public LinearLayout bottomMenu;
    protected AnchorView anchorView;
    public VideoViewGroup videoGroup;
    public LinearLayout tipLayout;
    public TextView countText;
    protected LinearLayout leftPanel;
    protected LinearLayout topPanel;
    protected LinearLayout footerPanel;
    public MessageView messageView;
    protected GiftAnimPlayer giftAnimPlayer;
    public MessagePanel firstPageView;
    public MessagePanel secondPageView;
    public UserListPanel liveFragment;
    public MoreMenuView sidebarFragment;
    /**
     * Keeps the anchor view, message view, gift dialog and side menu pointed at the selected video
     * page, and restarts the auto-hide countdown on each page change.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new BaseRoomPageListener(this);
    public int currentPage;
    ArrayList<View> pageViews;
    Handler uiHandler = new Handler();
    /**
     * A new Timer is created for each startHideTimer call; cancelHideTimer cancels it and nulls
     * it.
     */
    Timer hideTimer;
    /**
     * Loaded lazily from R.anim.alpha_show, set to 500 ms and then reused by every showPanels
     * call.
     */
    Animation fadeInAnim;
    /**
     * Loaded lazily from R.anim.alpha_hide at 500 ms, shared by prepareHideAnim and
     * hideGiftBanner.
     */
    Animation fadeOutAnim;
    public static ScrollableLinearLayout chatScrollLayout;
    /**
     * Computed in onCreate from the screen width; see the worked example there.
     */
    static int sideMargin;
    static int bottomMargin;
    private TimerTask hideTask;
    private Animation.AnimationListener animListener = new RoomAnimationEndListener(this);
    protected boolean isRoomVisible = false;
    /**
     * Set to true by showOverlay and false by hideOverlay; hideOverlays leaves it unchanged.
     */
    public boolean overlayShown = false;
    /**
     * True after slideInPanel; hidePanels clears it as soon as the title starts sliding out.
     */
    public boolean slideShown = false;
    protected FlowerAnimator flowerHelper;
    public int selectedIndex = 0;
    /**
     * Receives what=1 when the overlay is shown and what=0 when it is hidden.
     */
    protected Handler animHandler = new RoomMessageHandler(this);
    Runnable hideRunnable = new RoomStatusRunnable(this);
    Runnable showRunnable = new RoomPostTask(this);

    /**
     * Only nulls the field and does not cancel the Timer, so a later cancelHideTimer skips that
     * timer.
     */
    static void access$1600(BaseRoomActivity activity) {
        activity.hideTimer = null;
    }

    /**
     * Loads the shared fade-out once; later calls reuse the same Animation instance.
     */
    private void prepareHideAnim() {
        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
            fadeOutAnim.setDuration(500);
        }
    }

    /**
     * Does nothing until videoGroup and its viewPager both exist. Otherwise it empties
     * giftContainer, hides it and plays the shared fade-out on it.
     */
    private void hideGiftBanner() {
        if (videoGroup == null) {
            return;
        }
        if (videoGroup.viewPager == null) {
            return;
        }
        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
            fadeOutAnim.setDuration(500);
        }
        giftContainer.setVisibility(View.GONE);
        giftContainer.removeAllViews();
        giftContainer.startAnimation(fadeOutAnim);
    }

    /**
     * No-op while topPanel is null; footerPanel is assumed to be set whenever topPanel is.
     * INVISIBLE keeps the panels' layout space, unlike GONE.
     */
    protected final void setBottomPanelVisible(boolean visible) {
        if (topPanel != null) {
            if (visible) {
                topPanel.setVisibility(View.VISIBLE);
                footerPanel.setVisibility(View.VISIBLE);
            } else {
                topPanel.setVisibility(View.INVISIBLE);
                footerPanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected final boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected final boolean isSlideEnabled() {
        return false;
    }

    /**
     * Adds the current mic's gift tags only when the anchor has a current mic with a gift and
     * videoGroup holds exactly one child. It does not clear giftContainer first.
     */
    public final void refreshGiftBanner() {
        GiftOrder mic = anchorView.getCurrentMic();
        if (mic != null && mic.gift != null && videoGroup.getChildCount() == 1) {
            RoomGridAdapter.addRankViews(this, mic.gift.tags, giftContainer);
        }
    }

    /**
     * The main show sequence runs only while titleView is GONE. It restarts the 5 s auto-hide
     * timer, rebuilds the gift rank strip if a video pager exists, slides the title in, shows the
     * overlay and the anchor view, refreshes the mic view and fades the bottom bar in. A visible
     * tipLayout is faded out regardless of the title state.
     */
    @SuppressLint("NewApi")
    public final void showPanels() {
        if (titleView.getVisibility() == View.GONE) {
            startHideTimer();

            if (videoGroup == null || videoGroup.viewPager == null || videoGroup.viewPager.getChildCount() != 1) {
                if (fadeInAnim == null) {
                    fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
                    fadeInAnim.setDuration(500);
                }
            }
            if (videoGroup != null && videoGroup.viewPager != null) {
                if (fadeInAnim == null) {
                    fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
                    fadeInAnim.setDuration(500);
                }
                // Clearing the strip and setting it GONE first makes the visibility check below
                // pass, so the tags are rebuilt from scratch on each show.
                giftContainer.setVisibility(View.GONE);
                giftContainer.removeAllViews();

                GiftOrder mic = anchorView.getCurrentMic();
                if (mic != null && mic.gift != null && giftContainer.getVisibility() != View.VISIBLE) {
                    RoomGridAdapter.addRankViews(this, mic.gift.tags, giftContainer);
                }
                giftContainer.setVisibility(View.VISIBLE);
                giftContainer.startAnimation(fadeInAnim);
            }
            slideInPanel();
            showOverlay();
            anchorView.show();

            anchorView.updateMicView();
            showBottomBar();
        }
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
            Animation al = new AlphaAnimation(1, 0);
            al.setDuration(500);
            tipLayout.startAnimation(al);
        }
    }

    /**
     * Shows only the anchor view and bottom bar, with no title slide or overlay, and restarts the
     * auto-hide timer. This runs only when the anchor view is GONE.
     */
    public final void showAnchorView() {
        Logger.info("BaseRoomActivity", "showLandAnchorView");
        if (this.anchorView.getVisibility() == View.GONE) {
            this.startHideTimer();
            this.anchorView.show();

            this.showBottomBar();
            // Depends on anchorView.show() having started an animation; View.getAnimation()
            // returns null otherwise.
            this.anchorView.getAnimation().setAnimationListener(this.animListener);

            this.anchorView.updateMicView();
        }

        if (this.tipLayout.getVisibility() == View.VISIBLE) {
            this.tipLayout.setVisibility(View.GONE);
            Animation al = new AlphaAnimation(1, 0);
            al.setDuration(500);
            this.tipLayout.startAnimation(al);
        }
    }


    /**
     * Makes two independent checks. A visible title slides up and out, and a visible anchor view
     * is hidden together with the bottom bar; each check also fades the gift strip out. The
     * overlay is hidden on every call, and a GONE tipLayout fades in.
     */
    @SuppressLint("NewApi")
    public final void hidePanels() {
        if (titleView.getVisibility() == View.VISIBLE) {
            slideShown = false;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bg_slide_up_out);
            animation.setAnimationListener(animListener);
            animation.setDuration(500);
            titleView.startAnimation(animation);
            prepareHideAnim();
            hideGiftBanner();
        }

        if (anchorView.getVisibility() == View.VISIBLE) {
            anchorView.hide();
            hideBottomBar();
            anchorView.getAnimation().setAnimationListener(animListener);
            prepareHideAnim();
            hideGiftBanner();
        }

        hideOverlay();
        // Both message panels must have their webView bound by the time the chrome is hidden.
        firstPageView.webView.setScrollY(99999);
        secondPageView.webView.setScrollY(99999);

        if (tipLayout.getVisibility() == View.GONE) {
            tipLayout.setVisibility(View.VISIBLE);
            Animation al = new AlphaAnimation(0, 1);
            al.setDuration(500);
            tipLayout.startAnimation(al);
        }
    }

    /**
     * Unanimated counterpart of hidePanels: the title, anchor view and bottom bar go GONE at once,
     * and animHandler gets the same hide message 0 that hideOverlay sends.
     */
    public final void hideOverlays() {
        titleView.setVisibility(View.GONE);
        anchorView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        animHandler.sendEmptyMessage(0);
        prepareHideAnim();
        hideGiftBanner();
    }

    /**
     * Unlike hideOverlays, this also hides tipLayout, and it sends no handler message and leaves
     * the gift strip alone.
     */
    protected final void hideAllViews() {
        titleView.setVisibility(View.GONE);
        anchorView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    protected final void showOverlay() {
        overlayShown = true;
        overlayLayer.setVisibility(View.VISIBLE);
        animHandler.sendEmptyMessage(1);
    }

    protected final void hideOverlay() {
        overlayShown = false;
        animHandler.sendEmptyMessage(0);
    }

    /**
     * titleView becomes VISIBLE before the slide-down starts, so the animation plays on a shown
     * view.
     */
    public final void slideInPanel() {
        slideShown = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bg_slide_down_in);
        animation.setAnimationListener(animListener);
        animation.setDuration(500);
        titleView.setVisibility(View.VISIBLE);
        titleView.startAnimation(animation);
    }

    public final void showBottomBar() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        animation.setAnimationListener(animListener);
        animation.setDuration(500);
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(animation);
    }

    protected final void hideBottomBar() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
        animation.setAnimationListener(animListener);
        animation.setDuration(500);
        bottomBar.startAnimation(animation);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Cancelling first means a new call replaces a pending hide task instead of adding one. Each
     * page change or show therefore restarts the full 5000 ms countdown.
     */
    protected final void startHideTimer() {
        cancelHideTimer();
        hideTask = new RoomTimerTask(this);
        hideTimer = new Timer();
        // RoomTimerTask runs on the Timer's own background thread, not on the UI thread.
        hideTimer.schedule(hideTask, 5000);
    }

    /**
     * The null checks make repeated calls a no-op. Cancelling the Timer also ends its background
     * thread.
     */
    protected final void cancelHideTimer() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CqsCmdHandler.lastGiftId = 0L;
        // Worked example: if dip2px returns i = 10 and the screen is 720 px wide, then (360 -
        // 3*10/2) * 3 / 4 = 345 * 3 / 4 = 258 with integer division. Adding 2*10 gives a
        // sideMargin of 278.
        int i = Math.abs(DisplayUtil.dip2px(this, 5.0F));
        sideMargin = 2 * i + (UiUtils.getScreenWidth() / 2 - 3 * i / 2) * 3 / 4;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccountHelper.isLoggedIn() && (liveFragment != null)) {
            liveFragment.fetchFavoriteStatus();
        }
        // account is read before the login check but only dereferenced in the logged-in branch,
        // where getAccount must return non-null.
        LoginCredentials account = AccountHelper.getAccount();
        if (AccountHelper.isLoggedIn()) {
            final Dialog errorDialog = RoomLoader.getInstance().dialog;
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.hide();
            }
            final UserInfo localUser = RoomManager.getInstance().currentUser;
            // the logged-in account differs from the user the room was entered with
            if (localUser != null && !account.guaguaId.equals(String.valueOf(localUser.userId))) {
                final RoomLoader roomLoader = RoomLoader.getInstance();
                roomLoader.checkNetwork();
                GiftAnimationHelper.getInstance().reload();
            }
        } else {
            // Logged out: if the current room info is marked selected, the room-full dialog is
            // shown; nothing happens when roomInfo is null.
            if (RoomLoader.getInstance().roomInfo != null && RoomLoader.getInstance().roomInfo.selected) {
                RoomLoader.getInstance().showRoomFullDialog();
            }
        }
        // Audio focus is requested on every resume, whether logged in or not.
        PlayerManager.getInstance().requestAudioFocus2();
    }

    /**
     * Each concrete room activity supplies its own setup; this class does not call it.
     */
    protected abstract void setupRoom();
}
