/*
 * Runs a prize-wheel lottery screen: a square header panel of sixteen award cells ringed by twenty
 * lights, with a list below it that shows either a lucky-start list or a winning-broadcast list.
 * onCreate binds the views, registers three event-bus listeners and a GIF frame callback, and
 * sends the first lottery requests. The listener and runnable objects receive this activity, and
 * the static helpers here let them change its lists, counters and flags. A spin starts in
 * onStartClick, which sends the hit request, clears the last highlighted cell, resets the light
 * counters and registers a fresh animation task with GifManager. The idle flag blocks a new spin,
 * leaving and opening the rules page until a helper marks the spin finished.
 */
package com.eldanex.guagua.ui.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guagua.adapter.EmptyRetryAdapter;
import com.eldanex.guagua.adapter.LuckyStartAdapter;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.GuaguaInfo;
import com.eldanex.guagua.model.GuaguaProfile;
import com.eldanex.guagua.request.UserRequest2;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.AppState;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.lib.gif.GifFrameListener;
import com.eldanex.lib.gif.GifManager;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.player.RtpMobilePlayer;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.List;

public class SweepStakeActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Created in onCreate on the main thread, so runnables posted by advanceLight and
   * postAwardResult run on the UI thread.
   */
  Handler handler;
  ListView listView;

  View footerView;

  /**
   * Tab headers; their background and text colour show which list is active.
   */
  TextView luckyStartBar, winningBroadcastBar;
  /**
   * Stay null until list data arrives; a null adapter makes the tab methods show an
   * EmptyRetryAdapter instead.
   */
  BaseAdapter winningAdapter, luckyStartAdapter;
  ListRetryHandler retryHandler;
  LoadingDialog loadingView;
  /**
   * Read by showRemainingHint through its size, so it must be set whenever luckyStartAdapter is
   * set.
   */
  List<GuaguaProfile> profileList;
  /**
   * Holds egg count, red-diamond level, dialog options and rule URL; while null, onStartClick
   * treats the user as having too few eggs.
   */
  GuaguaInfo guaguaInfo;
  UserRequest2 userRequest;
  SoundPool soundPool;
  private MediaPlayer bgmPlayer;
  private SweepStakeAwardListener awardListener;
  private SweepStakeBroadcastListener broadcastListener;
  private SweepStakeRoomListener roomListener;

  private TextView eggCountView, titleCountView;

  /**
   * Award background and selection arrays hold sixteen cells and the light array holds twenty;
   * even-indexed cells use the red background.
   */
  ImageView[] awardBgViews, awardSelectedViews, lightViews;
  /**
   * Bound to the odd-numbered award ids 1 to 15 and swapped for gray drawables by setGrayMode.
   */
  private ImageView eggIcon, coinFiveHundredIcon, coinOneThousandIcon, coinTwoThousandIcon, coinThreeThousandIcon,
      bentleyIcon, beyondTheLawIcon, coinSixtyThousandIcon;
  private TextView noRedHintView;
  private Button aboutButton, startButton;

  /**
   * -1 means no cell is highlighted; onStartClick uses it to restore that cell before a new spin.
   */
  int selectedAwardIndex = -1;
  int eggCostLimit = 10;
  /**
   * Light-animation counters; resetAwards starts a spin with lightLimit 10 and lightIncrement 2.
   */
  int resetCounter, lightProgress, highlightIndex, stepCounter = 1, lightLimit, lightIncrement, lightStartIndex = 0,
      roundStep = 1;

  int jumpSoundId, completedSoundId;

  String noDataHint;
  private String loadingHint;

  /**
   * Raised around an AppState reset in onResume and before the rules page opens in
   * onRightBtnClick.
   */
  private boolean skipReset = false;
  // 当前是否显示幸运开奖列表
  boolean showingLuckyStart = false;
  /**
   * idle is false from the start of a spin until markIdle runs; awardStopped freezes advanceLight.
   */
  boolean idle = true, animating = false, awardStopped = false;
  /**
   * Records the current icon set so setGrayMode does nothing when asked for the mode already
   * shown.
   */
  private boolean grayMode = false;

  // 从房间直接跳到大转盘页面
  private boolean isFromRoomStart;
  private LinearLayout gamePanel;

  CountDownTimer countdownTimer;
  Context context;

  // callback
  GifFrameListener awardAnimation;
  private GifFrameListener gifCallback;

  int timerMillis = 10000;

  /**
   * Cancels and drops any running timer before starting a new one, so only one countdown ticks at
   * a time.
   */
  static void restartCountdown(SweepStakeActivity activity) {
    if (activity.countdownTimer != null) {
      activity.countdownTimer.cancel();
      activity.countdownTimer = null;
    }
    activity.countdownTimer = new LotteryCountDownTimer(activity);
    activity.countdownTimer.start();
  }

  static void stopAnimating(SweepStakeActivity activity) {
    activity.animating = false;
  }

  // 每累计超过当前上限时推进一步，并放慢后续推进速度
  static void advanceLight(SweepStakeActivity activity) {
    // The && short-circuits, so once awardStopped is set the progress stops growing. Example after
    // resetAwards: progress goes 2, 4 … 12 and passes 10 on the sixth call, posting one light
    // step; the limit becomes 11, which 12 passes again after six calls, then 12 needs seven
    // calls.
    if (!activity.awardStopped && (activity.lightProgress += activity.lightIncrement) > activity.lightLimit) {
      activity.lightProgress = 0;
      activity.lightLimit++;
      activity.handler.post(new LightStepRunnable(activity));
    }
  }

  /**
   * Empties the list and puts the hint text into the footer.
   */
  static void showListHint(SweepStakeActivity activity, String hint) {
    activity.showEmptyFooter(hint);
  }

  /**
   * Swaps in an empty LuckyStartAdapter so only the header and this footer remain, with grey text
   * and a 250-pixel footer height.
   */
  private void showEmptyFooter(String emptyHint) {
    List<GuaguaProfile> list = new ArrayList<GuaguaProfile>();
    listView.setAdapter(new LuckyStartAdapter(this, list, false));
    TextView remainingHintView = (TextView) footerView.findViewById(R.id.tv_luckystart_remaining_hint);
    remainingHintView.setTextColor(context.getResources().getColor(
        R.color.sweepstake_list_bar_unselected_text_color));
    remainingHintView.setText(emptyHint);
    AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView.getLayoutParams();
    // Reuses the footer's own params when present, else builds new ones from the list's width.
    if (params != null) {
      params.height = 250;
    } else if (listView.getLayoutParams() != null) {
      params = new AbsListView.LayoutParams(listView.getLayoutParams().width, 250);
    }
    footerView.setLayoutParams(params);
    listView.addFooterView(footerView);
  }

  /**
   * The hint counts down from five: with 3 profiles the formatted number is 5 - 3 = 2.
   */
  private void showRemainingHint(List<GuaguaProfile> profileList) {
    String hint = String.format(context.getResources().getString(R.string.text_luckystart_remaining_hint),
        5 - profileList.size());
    TextView remainingHintView = (TextView) footerView.findViewById(R.id.tv_luckystart_remaining_hint);
    remainingHintView.setTextColor(Color.RED);
    remainingHintView.setText(hint);
    
    // Only an empty list gets the tall 250-pixel footer; otherwise the footer keeps its height.
    if (profileList.size() == 0) {
      AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView.getLayoutParams();
      if (params != null) {
        params.height = 250;
      } else if (listView.getLayoutParams() != null) {
        params = new AbsListView.LayoutParams(listView.getLayoutParams().width, 250);
      }
      footerView.setLayoutParams(params);
    }
    
    listView.addFooterView(footerView);
  }

  /**
   * The early returns make repeated calls cheap, since drawables are only reloaded on a real mode
   * change.
   */
  private void setGrayMode(boolean gray) {
    if (gray) {
      if (grayMode) {
        return;
      }
      eggIcon.setImageResource(R.drawable.gray_color_egg_fifty);
      coinFiveHundredIcon.setImageResource(R.drawable.gray_guagua_coin_five_hundred);
      coinOneThousandIcon.setImageResource(R.drawable.gray_guagua_coin_one_thousand);
      coinTwoThousandIcon.setImageResource(R.drawable.gray_guagua_coin_two_thousand);
      coinThreeThousandIcon.setImageResource(R.drawable.gray_guagua_coin_three_thousand);
      bentleyIcon.setImageResource(R.drawable.gray_bentley);
      beyondTheLawIcon.setImageResource(R.drawable.gray_beyond_the_law);
      coinSixtyThousandIcon.setImageResource(R.drawable.gray_guagua_coin_sixty_thousand);
      for (int i = 0; i < awardBgViews.length; i++) {
        // Only even-indexed cells carry the red background, so only those get a gray version; odd
        // cells keep theirs.
        if ((i & 1) == 0) {
          awardBgViews[i].setImageResource(R.drawable.gray_award_red_bg);
        }
      }
      grayMode = true;
    } else {
      if (!grayMode) {
        return;
      }
      eggIcon.setImageResource(R.drawable.color_egg_fifty);
      coinFiveHundredIcon.setImageResource(R.drawable.guagua_coin_five_hundred);
      coinOneThousandIcon.setImageResource(R.drawable.guagua_coin_one_thousand);
      coinTwoThousandIcon.setImageResource(R.drawable.guagua_coin_two_thousand);
      coinThreeThousandIcon.setImageResource(R.drawable.guagua_coin_three_thousand);
      bentleyIcon.setImageResource(R.drawable.bentley);
      beyondTheLawIcon.setImageResource(R.drawable.beyond_the_law);
      coinSixtyThousandIcon.setImageResource(R.drawable.guagua_coin_sixty_thousand);
      for (int i = 0; i < awardBgViews.length; i++) {
        if ((i & 1) == 0) {
          awardBgViews[i].setImageResource(R.drawable.award_red_bg);
        }
      }
      grayMode = false;
    }
  }

  /**
   * Restores the starting light speed and unregisters the current animation task so a new one does
   * not run beside it.
   */
  final void resetAwards() {
    awardStopped = false;
    highlightIndex = 0;
    lightProgress = 0;
    resetCounter = 0;
    lightLimit = 10;
    lightIncrement = 2;
    if (awardAnimation != null) {
      GifManager.getInstance().unregister(awardAnimation);
    }
  }

  /**
   * Loads both lists again, as after a failed load.
   */
  final void handleAction() {
    // Same request order as in onCreate.
    userRequest.requestLotteryLuck();
    userRequest.requestLotteryList();
  }

  /**
   * The logged-in check comes first, so level only matters for logged-in users: 1 gets the
   * recharge offer and any other value gets the plain red-diamond message.
   */
  private void showRedDiamondDialog(int level) {
    DialogBuilder b = new DialogBuilder(this);
    b.setTitle("提示");
    if (!AccountHelper.isLoggedIn()) {
      b.setMessage(R.string.text_sweep_stake_nologin_dialog_hint);
      b.setNegativeButton(R.string.regist, new RegisterRedirectListener(this));
      b.setPositiveButton(R.string.login, new LoginRedirectListener(this));
    } else {
      if (level == 1) {// 非红钻用户
        b.setMessage(R.string.text_sweep_stake_normal_user_no_color_egg);
        b.setPositiveButton(R.string.recharge_red_diamond, new RechargeClickListener(this));
      } else {// 红钻用户
        b.setMessage(R.string.text_sweep_stake_red_diamond_user_no_color_egg);
        b.setPositiveButton(R.string.sure, null);
      }
    }
    b.show();
  }

  static void postAwardResult(SweepStakeActivity activity) {
    // Posted rather than run inline, so the result is handled later on the UI thread.
    activity.handler.post(new AwardResultRunnable(activity));
  }

  static void showRemainingCount(SweepStakeActivity activity, List<GuaguaProfile> profileList) {
    activity.showRemainingHint(profileList);
  }

  /**
   * Both branches end on the winning-broadcast tab; lucky only picks the first footer and whether
   * a retry adapter may appear. From onCreate (lucky true, no adapter yet) the loading hint stays
   * until data arrives.
   */
  @SuppressLint("NewApi")
  private void switchTab(boolean lucky) {
    if (!lucky) {
      listView.removeFooterView(footerView);
    } else {
      showEmptyFooter(loadingHint);
    }
    // Cleared in both branches, since this method always selects the winning-broadcast tab.
    showingLuckyStart = false;
    luckyStartBar.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.sweepstake_bar_unselected,context));
    luckyStartBar.setTextColor(Color.GRAY);
    winningBroadcastBar.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.sweepstake_bar_seleceted,context));
    winningBroadcastBar.setTextColor(Color.BLACK);
    if (winningAdapter != null) {
      // An adapter with no rows shows the no-data hint instead of a blank list.
      if (winningAdapter.getCount() == 0) {
        showEmptyFooter(noDataHint);
      } else {
        listView.setAdapter(winningAdapter);
      }
    } else {
      // With lucky true and no adapter, the loading footer from the first branch stays in place.
      if (!lucky) {
        listView.setAdapter(new EmptyRetryAdapter(this, retryHandler, false));
      }
    }
  }

  /**
   * Returns early when logged out; a negative egg count is shown as 0, a level above 0 hides the
   * no-red hint and about button and shows colour icons, level 0 turns the icons gray, and
   * negative levels change nothing.
   */
  final void refreshRedDiamondState() {
    if (!AccountHelper.isLoggedIn()) {
      // 非登录直接返回。
      return;
    }
    if (guaguaInfo != null) {
      if (guaguaInfo.egg >= 0) {
        eggCountView.setText(String.valueOf(guaguaInfo.egg));
      } else {
        eggCountView.setText("0");
      }
      if (guaguaInfo.redDiamondLevel > 0) {
        noRedHintView.setVisibility(View.GONE);
        aboutButton.setVisibility(View.GONE);
        titleCountView.setText(R.string.text_sweep_stake_sweep_hint_one_line);
        setGrayMode(false);
      } else if (guaguaInfo.redDiamondLevel == 0) {
        setGrayMode(true);
      }
    }
  }

  final void onStartClick() {
    if (AccountHelper.isLoggedIn()) {
      // Ten eggs is the threshold here; with guaguaInfo null the method returns with no dialog at
      // all.
      if (guaguaInfo == null || guaguaInfo.egg < 10) {
        // 本地缓存数据为空或彩蛋数不足
        if (guaguaInfo != null) {
          if (guaguaInfo.redDiamondLevel > 0) {
            showRedDiamondDialog(2);
          }else {
            showRedDiamondDialog(1); 
          }
        }
        return;
      }
      if (idle) {
        // Cleared before the request so repeated taps cannot start a second spin; markIdle sets it
        // back.
        idle = false;
          // 请求服务端。
          userRequest.requestLotteryHit();
          // 清除已经选中的lottery。
          if (selectedAwardIndex != -1) {
            // 隐藏选中背景。
            awardSelectedViews[selectedAwardIndex].setVisibility(View.GONE);
            // Restores the background that matches the cell's parity, the same even-red rule as
            // setGrayMode.
            if ((selectedAwardIndex & 1) == 0) {
              awardBgViews[selectedAwardIndex].setImageResource(R.drawable.award_red_bg);
            } else {
              awardBgViews[selectedAwardIndex].setImageResource(R.drawable.award_normal_bg);
            }
          }
          // Must run before the new task is stored, because resetAwards unregisters whatever
          // awardAnimation currently holds.
          resetAwards();
          awardAnimation = new AwardAnimationTask(this);
          GifManager.getInstance().register(awardAnimation);
      }
    } else {
      // 非登录用户请登录。
      showRedDiamondDialog(0);
    }
  }

  private void openAboutPage() {
    // Does nothing until both the info and its rule URL are loaded.
    if (guaguaInfo != null && guaguaInfo.lotteryRuleUrl != null) {
      Intent intent = new Intent(SweepStakeActivity.this, WebViewActivity.class);
      intent.putExtra("url", guaguaInfo.lotteryRuleUrl);
      startActivity(intent);
    }
  }

  /**
   * When logged in this reads guaguaInfo without a null check, so it must be loaded first; the
   * message is the second value of the "100" option.
   */
  static void showDrawConfirmDialog(SweepStakeActivity activity) {
    DialogBuilder b = new DialogBuilder(activity);
    b.setTitle("提示");
    if (!AccountHelper.isLoggedIn()) {
      b.setMessage(R.string.text_sweep_stake_nologin_dialog_hint);
      b.setNegativeButton(R.string.regist, new RegisterRedirectListener(activity));
      b.setPositiveButton(R.string.login, new LoginRedirectListener(activity));
    } else if (activity.guaguaInfo.redDiamondLevel == 0) {
      b.setMessage(activity.guaguaInfo.options.get("100").second);
      b.setNegativeButton(R.string.recharge_red_diamond, new RechargeClickListener(activity));
      b.setPositiveButton(R.string.text_sweep_stake_immediately_sweep_stake, new NormalUserDrawListener(activity));
    } else {
      b.setMessage(activity.guaguaInfo.options.get("100").second);
      b.setPositiveButton(R.string.text_sweep_stake_immediately_sweep_stake,
          new RedDiamondUserDrawListener(activity));
    }
    b.show();
  }

  static void markAwardStopped(SweepStakeActivity activity) {
    // Stops advanceLight from building up progress, so no further light steps are posted.
    activity.awardStopped = true;
  }

  static void markIdle(SweepStakeActivity activity) {
    activity.idle = true;
  }

  static void showLuckyStartTab(SweepStakeActivity activity) {
    // Removed first because showRemainingHint adds the footer again.
    activity.listView.removeFooterView(activity.footerView);
    activity.showingLuckyStart = true;
    activity.luckyStartBar.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.sweepstake_bar_seleceted,
        activity.context));
    activity.luckyStartBar.setTextColor(Color.BLACK);
    activity.winningBroadcastBar.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.sweepstake_bar_unselected,
        activity.context));
    activity.winningBroadcastBar.setTextColor(Color.GRAY);
    if (activity.luckyStartAdapter != null) {
      activity.listView.setAdapter(activity.luckyStartAdapter);
      activity.showRemainingHint(activity.profileList);
    } else {
      activity.listView.setAdapter(new EmptyRetryAdapter(activity, activity.retryHandler, true));
    }
  }

  static void showWinningBroadcastTab(SweepStakeActivity activity) {
    // Passing false removes the footer and, when no data has loaded, installs the retry adapter.
    activity.switchTab(false);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.button_start:
      onStartClick();
      break;
    case R.id.btn_sweepstake_centerpanel_about:
      // The rules page cannot open while a spin is running.
      if (idle) {
        openAboutPage();
      }
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.activity_sweep_stake_listview);
    Intent intent = getIntent();
    if (intent != null) {
      isFromRoomStart = intent.getBooleanExtra("isFromRoomStart", false);
    }
    // Pauses room audio when opened from a room; onDestroy resumes it under the same check.
    if (isFromRoomStart) {
      if (RtpMobilePlayer.getInstance() != null && RtpMobilePlayer.getInstance().getAudio() != null) {
        RtpMobilePlayer.getInstance().getAudio().setAudioPause(true);
      }
    }
    listView = (ListView) findViewById(R.id.listView_list);
    // The game panel is a list header, so it scrolls together with the prize lists.
    View headerView = LayoutInflater.from(this).inflate(R.layout.activity_sweep_stake, null);
    footerView = LayoutInflater.from(this).inflate(R.layout.item_luckystart_remaining, null);
    gamePanel = (LinearLayout) headerView.findViewById(R.id.layout_game_panel);
    int gameWidth = UiUtils.getScreenWidth();
    // Width and height both equal the screen width, keeping the wheel square.
    LinearLayout.LayoutParams gameParams = new LinearLayout.LayoutParams(gameWidth, gameWidth);
    gamePanel.setLayoutParams(gameParams);
    listView.addHeaderView(headerView);
    loadingHint = getResources().getString(R.string.text_sweepstake_data_loading);
    noDataHint = getResources().getString(R.string.text_sweepstake_broadcast_no_data);
    userRequest = new UserRequest2(toString());
    awardListener = new SweepStakeAwardListener(this);
    roomListener = new SweepStakeRoomListener(this);
    broadcastListener = new SweepStakeBroadcastListener(this);
    // Listeners are registered before the first requests go out, so they are in place when replies
    // arrive.
    EventBus.getInstance().getCallbacks().register(awardListener);
    EventBus.getInstance().getCallbacks().register(broadcastListener);
    EventBus.getInstance().getCallbacks().register(roomListener);
    userRequest.requestLotteryLuck();
    userRequest.requestLotteryList();
    loadingView = new LoadingDialog(this);
    retryHandler = new SweepStakeStateListener(this);

    eggCountView = (TextView) headerView.findViewById(R.id.tv_color_egg_count);

    awardSelectedViews = new ImageView[16];
    awardSelectedViews[0] = (ImageView) headerView.findViewById(R.id.iv_award_selected_1);
    awardSelectedViews[1] = (ImageView) headerView.findViewById(R.id.iv_award_selected_2);
    awardSelectedViews[2] = (ImageView) headerView.findViewById(R.id.iv_award_selected_3);
    awardSelectedViews[3] = (ImageView) headerView.findViewById(R.id.iv_award_selected_4);
    awardSelectedViews[4] = (ImageView) headerView.findViewById(R.id.iv_award_selected_5);
    awardSelectedViews[5] = (ImageView) headerView.findViewById(R.id.iv_award_selected_6);
    awardSelectedViews[6] = (ImageView) headerView.findViewById(R.id.iv_award_selected_7);
    awardSelectedViews[7] = (ImageView) headerView.findViewById(R.id.iv_award_selected_8);
    awardSelectedViews[8] = (ImageView) headerView.findViewById(R.id.iv_award_selected_9);
    awardSelectedViews[9] = (ImageView) headerView.findViewById(R.id.iv_award_selected_10);
    awardSelectedViews[10] = (ImageView) headerView.findViewById(R.id.iv_award_selected_11);
    awardSelectedViews[11] = (ImageView) headerView.findViewById(R.id.iv_award_selected_12);
    awardSelectedViews[12] = (ImageView) headerView.findViewById(R.id.iv_award_selected_13);
    awardSelectedViews[13] = (ImageView) headerView.findViewById(R.id.iv_award_selected_14);
    awardSelectedViews[14] = (ImageView) headerView.findViewById(R.id.iv_award_selected_15);
    awardSelectedViews[15] = (ImageView) headerView.findViewById(R.id.iv_award_selected_16);

    awardBgViews = new ImageView[16];
    awardBgViews[0] = (ImageView) headerView.findViewById(R.id.iv_award_bg1);
    awardBgViews[1] = (ImageView) headerView.findViewById(R.id.iv_award_bg2);
    awardBgViews[2] = (ImageView) headerView.findViewById(R.id.iv_award_bg3);
    awardBgViews[3] = (ImageView) headerView.findViewById(R.id.iv_award_bg4);
    awardBgViews[4] = (ImageView) headerView.findViewById(R.id.iv_award_bg5);
    awardBgViews[5] = (ImageView) headerView.findViewById(R.id.iv_award_bg6);
    awardBgViews[6] = (ImageView) headerView.findViewById(R.id.iv_award_bg7);
    awardBgViews[7] = (ImageView) headerView.findViewById(R.id.iv_award_bg8);
    awardBgViews[8] = (ImageView) headerView.findViewById(R.id.iv_award_bg9);
    awardBgViews[9] = (ImageView) headerView.findViewById(R.id.iv_award_bg10);
    awardBgViews[10] = (ImageView) headerView.findViewById(R.id.iv_award_bg11);
    awardBgViews[11] = (ImageView) headerView.findViewById(R.id.iv_award_bg12);
    awardBgViews[12] = (ImageView) headerView.findViewById(R.id.iv_award_bg13);
    awardBgViews[13] = (ImageView) headerView.findViewById(R.id.iv_award_bg14);
    awardBgViews[14] = (ImageView) headerView.findViewById(R.id.iv_award_bg15);
    awardBgViews[15] = (ImageView) headerView.findViewById(R.id.iv_award_bg16);

    lightViews = new ImageView[20];
    lightViews[0] = (ImageView) headerView.findViewById(R.id.iv_light_1);
    lightViews[1] = (ImageView) headerView.findViewById(R.id.iv_light_2);
    lightViews[2] = (ImageView) headerView.findViewById(R.id.iv_light_3);
    lightViews[3] = (ImageView) headerView.findViewById(R.id.iv_light_4);
    lightViews[4] = (ImageView) headerView.findViewById(R.id.iv_light_5);
    lightViews[5] = (ImageView) headerView.findViewById(R.id.iv_light_6);
    lightViews[6] = (ImageView) headerView.findViewById(R.id.iv_light_7);
    lightViews[7] = (ImageView) headerView.findViewById(R.id.iv_light_8);
    lightViews[8] = (ImageView) headerView.findViewById(R.id.iv_light_9);
    lightViews[9] = (ImageView) headerView.findViewById(R.id.iv_light_10);

    lightViews[10] = (ImageView) headerView.findViewById(R.id.iv_light_11);
    lightViews[11] = (ImageView) headerView.findViewById(R.id.iv_light_12);
    lightViews[12] = (ImageView) headerView.findViewById(R.id.iv_light_13);
    lightViews[13] = (ImageView) headerView.findViewById(R.id.iv_light_14);
    lightViews[14] = (ImageView) headerView.findViewById(R.id.iv_light_15);
    lightViews[15] = (ImageView) headerView.findViewById(R.id.iv_light_16);
    lightViews[16] = (ImageView) headerView.findViewById(R.id.iv_light_17);
    lightViews[17] = (ImageView) headerView.findViewById(R.id.iv_light_18);
    lightViews[18] = (ImageView) headerView.findViewById(R.id.iv_light_19);
    lightViews[19] = (ImageView) headerView.findViewById(R.id.iv_light_20);

    eggIcon = (ImageView) headerView.findViewById(R.id.iv_award_1);
    coinFiveHundredIcon = (ImageView) headerView.findViewById(R.id.iv_award_3);
    coinOneThousandIcon = (ImageView) headerView.findViewById(R.id.iv_award_5);
    coinTwoThousandIcon = (ImageView) headerView.findViewById(R.id.iv_award_7);
    coinThreeThousandIcon = (ImageView) headerView.findViewById(R.id.iv_award_9);
    bentleyIcon = (ImageView) headerView.findViewById(R.id.iv_award_11);
    beyondTheLawIcon = (ImageView) headerView.findViewById(R.id.iv_award_13);
    coinSixtyThousandIcon = (ImageView) headerView.findViewById(R.id.iv_award_15);

    noRedHintView = (TextView) headerView.findViewById(R.id.tv_sweepstake_centerpanel_noredhint);
    aboutButton = (Button) headerView.findViewById(R.id.btn_sweepstake_centerpanel_about);
    titleCountView = (TextView) headerView.findViewById(R.id.tv_sweepstake_centerpanel_hint);
    aboutButton.setOnClickListener(this);
    // guaguaInfo is not assigned in onCreate, so this call changes the views only if it already
    // holds data.
    refreshRedDiamondState();
    startButton = (Button) headerView.findViewById(R.id.button_start);
    startButton.setOnClickListener(this);
    handler = new Handler();
    // Up to ten streams on the music stream; the two sound ids loaded below are kept for the award
    // jump and completion effects.
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    bgmPlayer = MediaPlayer.create(this,R.raw.sweepstake_bgm);
    bgmPlayer.setLooping(true);
    jumpSoundId = soundPool.load(context, R.raw.selectedawardjump, 1);
    completedSoundId = soundPool.load(context, R.raw.selectedawardcompleted, 1);
    gifCallback = new GifAnimationCallback(this);
    GifManager.getInstance().register(gifCallback);
    bgmPlayer.start();

    luckyStartBar = (TextView) headerView.findViewById(R.id.tv_lucky_start_bar);
    winningBroadcastBar = (TextView) headerView.findViewById(R.id.tv_winning_broadcast_bar);

    // Opens on the winning-broadcast tab showing the loading hint.
    switchTab(true);


    luckyStartBar.setOnClickListener(new LuckyStartTabClickListener(this));
    winningBroadcastBar.setOnClickListener(new WinningBroadcastTabClickListener(this));

    // Sets the light counters to their starting values before any spin.
    resetAwards();

    showRightButton(R.drawable.btn_sweepstake_rule_selector);
    setTitle(R.string.text_sweepstake);

    ActivityBanner.markSweepStakeEntered();
  }

  @Override
  protected void onDestroy() {
    // Room audio is resumed before super.onDestroy; media and callbacks are released after it.
    UiUtils.dismissDialog();
    if (isFromRoomStart) {
      if (RtpMobilePlayer.getInstance() != null && RtpMobilePlayer.getInstance().getAudio() != null) {
        RtpMobilePlayer.getInstance().getAudio().setAudioPause(false);
      }
    }
    super.onDestroy();

    bgmPlayer.stop();
    bgmPlayer.release();
    soundPool.release();
    // Unregistering both GIF callbacks stops frames from reaching this finished activity.
    GifManager.getInstance().unregister(gifCallback);
    if (awardAnimation != null) {
      GifManager.getInstance().unregister(awardAnimation);
    }
    EventBus.getInstance().getCallbacks().unregister(broadcastListener);
    EventBus.getInstance().getCallbacks().unregister(awardListener);
    EventBus.getInstance().getCallbacks().unregister(roomListener);
  }

  @Override
  public void onLeftBtnClick(View v) {
    // Leaving is blocked while a spin is running.
    if (idle) {
      finish();
    }
  }

  @Override
  protected void onResume() {
    // onStop calls stop(), and a stopped MediaPlayer cannot start again without being prepared, so
    // if start leaves it silent the player is released and rebuilt.
    if (!bgmPlayer.isPlaying()) {
      bgmPlayer.start();
    }
    if (!bgmPlayer.isPlaying()) {
      bgmPlayer.release();
      bgmPlayer = MediaPlayer.create(this,R.raw.sweepstake_bgm);
      bgmPlayer.setLooping(true);
      bgmPlayer.start();
    }

    super.onResume();
    UiUtils.showBusyDialog(context, false);
    userRequest.requestLotteryInit();
    // The first reset runs with skipReset raised and the second with it lowered.
    skipReset = true;
    AppState.getInstance().reset();
    skipReset = false;
    AppState.getInstance().reset();
    refreshRedDiamondState();
  }

  @Override
  public void onRightBtnClick(View v) {
    if (idle) {
      skipReset = true;
      AppState.getInstance().enabled = true;
      openAboutPage();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stops the music while hidden; onResume restarts or rebuilds the player.
    bgmPlayer.stop();
  }
}
