/*
 * The chat input bar of a room screen. It inflates its layout, wires the face panel, voice/text
 * switch, recipient picker, public/private toggle, gift and send buttons, and routes every tap
 * through onClick. Sending goes through sendMessage, which picks a recipient, checks the network,
 * the room chat state and the sender's own entry, then passes the text to both the room command
 * handler and the room loader. Any touch, and each showMessageView, calls resetTranslucent: it
 * restores full opacity through setTranslucency and applyAlpha, and posts an AutoTranslucentTask
 * for 5000 ms later. roomActivity comes only from setActivity; until then the gift taps do nothing
 * and sendMessage skips the send calls.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.room.MessagePanel;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.SendCountdownTimer;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.util.VoiceInputManager;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.GButton;
import com.eldanex.modules.widget.GImageButton;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public class MessageView extends LinearLayout implements View.OnClickListener {
    /**
     * These views are inflated with a null parent in the constructor, so they are not children of
     * this view. The same goes for loadingView, loadingImage and recognizingView.
     */
    public View voiceCollectingView;
    public TextView collectingTextView;
    public View loadingView; // 加载中的布局View
    public ImageView loadingImage; // 加载中的图标
    public View recognizingView; // 识别中的布局View

    public TextView chooseUserText;
    private FaceViewPager faceViewPager;
    LinearLayout faceLayout;// face的面板；
    LinearLayout faceIndexLayout;
    /**
     * 语音按钮
     */
    private ImageView micImage;
    /**
     * 表情按钮
     */
    public ImageView faceButton;

    private ImageView cancelVoiceImage; // 语音输入取消按钮

    /**
     * 滚动文字提示
     */
    public ViewGroup speakContentLayout;
    public TextView speakContentText;

    public ViewGroup selectLayout;

    public Button speakButton; // 语音发送的button
    private GButton sendButton; // 发送的btn了；
    private GButton giftButton;
    private GImageButton giftAnimButton;
    private CheckBox typeCheckBox;
    private TextView silenceText; // 点击任何一个地方，切换这个文本框的checkbox；
    public TextView giftNoticeText;// 礼物通知;

    public EditText messageInput;
    private View sendMsgLayout;

    private View sendLayout;

    /**
     * Holds the current recipient. sendMessage reads it in every mode except 2. A user id of 0
     * stands for everyone, as built by selectUser when a seat has no gift.
     */
    private ChooseUserPopup userSelector;
    private RoomActivity roomActivity;
    private TranslateAnimation speakSlideIn;
    private TranslateAnimation speakSlideOut;
    private AlphaAnimation inputFadeIn;
    private AlphaAnimation inputFadeOut;

    private Animation slideUpAnimation;
    public int selectedIndex = -1;
    public boolean faceTypeLocked = false;
    /**
     * Set to 2 by RoomActivity when the room is entered again after a failed recharge.
     */
    public int rechargeState;
    /** Set when the user cancelled the voice input; a recognition without text then ends quietly. */
    public boolean voiceCanceled = false;
    /**
     * Passed as the public flag to both sendChatMessage calls and mirrored on typeCheckBox. The
     * toggle taps flip it, and showMessageView reloads it from MessagePanel.panelShown.
     */
    boolean publicChannel;
    /**
     * Cleared when the face button opens the panel. showMessageView and resetFaceState set it
     * back.
     */
    boolean autoHideEnabled = true;
    boolean hasPendingSend = false;
    SendCountdownTimer sendCountDownTimer;

    Context hostContext;
    boolean userListOpen = false;
    /**
     * Wall-clock milliseconds of the most recent scheduleAutoTranslucent call.
     */
    long lastActivityTime = 0;

    private Handler handler = new Handler();
    public PopupWindow collectingPopup;
    /**
     * Last alpha applied, 0 to 255. setTranslucency skips all work when asked for this same value.
     * It starts at 0, so the first resetTranslucent call paints the bar at 255.
     */
    public int translucentAlpha;

    /**
     * Rebuilt by setTranslucency as black or gray carrying the current alpha in the top byte, then
     * applied by applyAlpha.
     */
    int textColor = Color.BLACK;
    int hintColor = 0xFF808080;

    public RelativeLayout contentLayout;

    private ArrayList<OnTranslucentStateChangedListener> translucentListeners = new ArrayList<OnTranslucentStateChangedListener>();
    /**
     * Installed by initViewState as the input's only filter, replacing any filters from the
     * layout.
     */
    private InputFilter lengthFilter = new MessageLengthFilter(this);

    private ChooseUserListener chooseUserListener = new MessageViewListener(this);

    private OnPageChangeListener pageChangeListener = new IndicatorPageListener(this);

    /**
     * Walks the view tree depth-first and applies one alpha. The five listed views are skipped
     * together with their whole subtrees, so they stay opaque. EditText and Button are tested
     * before TextView because both extend it and take different colors. ImageViews get image alpha
     * instead of a text color.
     */
    private void applyAlpha(View view, int alpha) {
        if (view == giftButton || view == sendLayout || view == faceLayout || view == giftNoticeText
                || view == giftAnimButton) {
            // 忽略这几个按钮的修改
        } else {
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.getHintTextColors();
                editText.setTextColor(textColor);
                editText.setHintTextColor(hintColor);
            } else if (view instanceof Button) {
                ((Button) view).setTextColor(textColor);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setAlpha(alpha);
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // These two fixed labels keep an opaque gray 0xFF999999 whatever the alpha. Every
                // other plain TextView follows textColor.
                if (textView.getText().equals("对") || textView.getText().equals("悄悄话")) {
                    textView.setTextColor(0xFF999999);
                } else {
                    textView.setTextColor(textColor);
                }
            }
            // Background alpha is set on every non-skipped view, including ViewGroups, before the
            // walk moves on to their children.
            Drawable background = view.getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
            if (view instanceof ViewGroup) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int index = 0; index < childCount; index++) {
                    applyAlpha(((ViewGroup) view).getChildAt(index), alpha);
                }
            }
        }
    }

    /**
     * Static, so it resets the shared voice input singleton without needing an instance of this
     * view.
     */
    public static void clearChatCache() {
        VoiceInputManager vm = VoiceInputManager.getInstance();
        vm.resetVoiceState();
    }

    /** The face panel was closed for the keyboard: auto-hide applies again. */
    static void resetFaceState(MessageView view) {
        view.autoHideEnabled = true;
    }

    /** The user list was closed. */
    static void resetUserSelection(MessageView view) {
        view.userListOpen = false;
    }

    private void notifyTranslucentListeners() {
        synchronized (translucentListeners) {
            for (OnTranslucentStateChangedListener listener : translucentListeners) {
            }
        }
    }

    /**
     * Runs once from the two-argument constructor, after all findViewById calls. It fixes the
     * defaults: length filter, everyone as the recipient label, private mode, and the hold-to-talk
     * label. It then adds one indicator dot per face page and may swap the static gift button for
     * the animated one.
     */
    @SuppressLint("NewApi")
    private void initViewState() {
        messageInput.setFilters(new InputFilter[]{lengthFilter});
        chooseUserText.setText("大家");
        publicChannel = false;
        typeCheckBox.setChecked(publicChannel);
        speakButton.setText("按住说话");
        faceViewPager.setEditText(messageInput);
        // 增加表情索引
        int totalPage = faceViewPager.getPageCount();
        LinearLayout.LayoutParams indexParams;
        int width, margin;
        for (int i = 0; i < totalPage; i++) {
            ImageView imageView = new ImageView(getContext());
            // getDimension returns pixels as a float, truncated here to int. Each dot is square,
            // width by width, with the same margin on all four sides.
            width = (int) (GuaGuaApplication.getInstance2().getResources()
                    .getDimension(R.dimen.face_select_index_width));
            margin = (int) (GuaGuaApplication.getInstance2().getResources()
                    .getDimension(R.dimen.face_select_index_margin));
            indexParams = new LinearLayout.LayoutParams(width, width);
            indexParams.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(indexParams);
            // Only the first dot starts as selected, which matches the pager opening on page 0.
            if (i == 0) {
                imageView.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.room_index_selected,
                        hostContext));
            } else {
                imageView.setBackgroundDrawable(UiUtils.loadRawDrawable(R.drawable.room_index_no_selected,
                        hostContext));
            }
            faceIndexLayout.addView(imageView, i);
        }
        // The animated gift button replaces the static one only for a logged-in user, while the
        // banner flag is unset, the task flag is set, and either this is the first room entry
        // today or the task came from a new mission.
        if (AccountHelper.isLoggedIn() && ActivityBanner.isAppleFlagUnset()) {

            if (ActivityBanner.isTaskFlag()
                    && (ActivityBanner.isFirstRoomEntryToday() || ActivityBanner.isTaskFromNewMission())) {
                giftButton.setVisibility(View.GONE);
                giftAnimButton = (GImageButton) findViewById(R.id.btnPopGiftAnim);
                giftAnimButton.setVisibility(View.VISIBLE);
                ((AnimationDrawable) giftAnimButton.getDrawable()).start();
            }
        }
    }

    /**
     * This constructor inflates nothing, so every view field stays null. Only the XML constructor
     * builds a usable bar.
     */
    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.message_view, this);
        voiceCollectingView = LayoutInflater.from(hostContext).inflate(
                R.layout.voice_pop_collecting, null);
        collectingTextView = (TextView) voiceCollectingView
                .findViewById(R.id.voice_pop_collecting_txt2);
        loadingView = LayoutInflater.from(hostContext).inflate(
                R.layout.voice_pop_loading, null);
        loadingImage = (ImageView) loadingView // 加载中的图标
                .findViewById(R.id.voice_loading_iv);
        recognizingView = LayoutInflater.from(hostContext).inflate(
                R.layout.voice_pop_recognizing, null);

        chooseUserText = (TextView) findViewById(R.id.txtChooseUser);
        faceViewPager = (FaceViewPager) findViewById(R.id.faceViewPager);
        faceLayout = (LinearLayout) findViewById(R.id.faceViewLayout);
        faceIndexLayout = (LinearLayout) findViewById(R.id.faceIndexView);
        micImage = (ImageView) findViewById(R.id.mic_iv);
        faceButton = (ImageView) findViewById(R.id.btnFace);

        cancelVoiceImage = (ImageView) findViewById(R.id.cancel_voice_iv);

        speakContentLayout = (ViewGroup) findViewById(R.id.layout_speak_content);
        speakContentText = (TextView) findViewById(R.id.speak_content_tv);
        speakContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        selectLayout = (ViewGroup) findViewById(R.id.layout_select);
        speakButton = (Button) findViewById(R.id.speak_btn);

        sendButton = (GButton) findViewById(R.id.btnSendMsg);
        giftButton = (GButton) findViewById(R.id.btnPopGift);
        giftAnimButton = (GImageButton) findViewById(R.id.btnPopGiftAnim);
        typeCheckBox = (CheckBox) findViewById(R.id.btnChangeType);
        silenceText = (TextView) findViewById(R.id.silence_tv);
        giftNoticeText = (TextView) findViewById(R.id.packageGiftNotice);
        messageInput = (EditText) findViewById(R.id.txtMsg);
        sendMsgLayout = findViewById(R.id.sendMsgLayout);

        sendLayout = findViewById(R.id.layout_send_msg);

        // Must run after the lookups above, since it uses faceViewPager, messageInput,
        // typeCheckBox, speakButton and the gift buttons.
        initViewState();
        faceButton.setOnClickListener(this);
        cancelVoiceImage.setOnClickListener(this);
        chooseUserText.setOnClickListener(this);
        micImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        giftAnimButton.setOnClickListener(this);
        typeCheckBox.setOnClickListener(this);
        silenceText.setOnClickListener(this);

        faceViewPager.setOnPageChangeListener(pageChangeListener);
        // 选择私聊对象
        userSelector = new ChooseUserPopup(getContext(), 1);
        userSelector.setChooseUserListener(chooseUserListener);
        // 按住说话按钮的手势事件监听
        speakButton.setOnTouchListener(new GestureTouchListener(this));
        // 输入框的触摸事件监听
        messageInput.setOnTouchListener(new InputTouchListener(this));
        messageInput.setOnFocusChangeListener(new FocusChangeListener(this));
        // translucentAlpha is still 0 here, so the 255 request passes the equality check and the
        // whole bar starts fully opaque with a 5 s timer running.
        resetTranslucent();
    }

    public final EditText getMessageInput() {
        return messageInput;
    }

    /**
     * Each call posts a new task and leaves earlier ones queued, so several tasks can be pending
     * at once. Each task gets this view and the same delay.
     */
    public final void scheduleAutoTranslucent(int delayMillis) {
        lastActivityTime = System.currentTimeMillis();
        handler.postDelayed(new AutoTranslucentTask(this, delayMillis), delayMillis);
    }

    /**
     * Reloads the public flag and auto-hide flag and, when needFocus is set, leaves voice mode for
     * text input and raises the keyboard. It closes the face panel, preselects focusUser when
     * given, then shows the bar with a 200 ms slide-up. The animation is loaded on first use and
     * reused after that.
     */
    public final void showMessageView(UserInfo focusUser/* 自动选中用户 */, boolean needFocus) {
        publicChannel = MessagePanel.panelShown;
        autoHideEnabled = true;
        typeCheckBox.setChecked(publicChannel);
        if (needFocus) {
            if (speakButton.getVisibility() == View.VISIBLE) {
                speakButton.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                micImage.setImageResource(R.drawable.mic_pic_selector);
            }

            boolean requestRet = messageInput.requestFocus();
            Logger.debug("MessageView", "MessageView txtMsg focus:" + requestRet);

            DisplayUtil.showSoftInput(getContext());
        }
        faceLayout.setVisibility(View.GONE);
        if (focusUser != null) {
            userSelector.setSelectedUser(focusUser);
        }
        if (slideUpAnimation == null) {
            slideUpAnimation = AnimationUtils.loadAnimation(GuaGuaApplication
                    .getInstance2(), R.anim.bg_slide_up_in);
            slideUpAnimation.setDuration(200);
            slideUpAnimation.setAnimationListener(null);
        }
        setVisibility(View.VISIBLE);
        startAnimation(slideUpAnimation);
        resetTranslucent();
    }

    /**
     * Mode 0 is a send from the text field and clears it afterwards. Mode 2 picks the recipient
     * from the seat list. Any other mode uses the selected user without clearing. Every exception
     * is caught and only logged, so a failure shows the user nothing.
     */
    public final void sendMessage(String content, int mode) {
        Logger.debug("MessageView", "send()1: recharge_fail, ask for help!");
        try {
            UserInfo to = null;
            if (mode == 2) {
                Logger.debug("MessageView", "send()2: recharge_fail, ask for help!");
                GiftOrder[] seats = RoomManager.getInstance()
                        .getSeats();
                if (seats != null) {
                    // Seat 0 is skipped. Example: with seats 1 to 3, where seat 1 has amount
                    // 200000 and seat 2 has a gift and amount 500, the message goes to seat 2's
                    // user. With no qualifying seat, mode 2 returns without sending.
                    for (int i = 1; i < seats.length; ++i) {
                        GiftOrder giftOrder = seats[i];

                        Logger.debug("MessageView", giftOrder.amount + "??");

                        if (giftOrder != null && giftOrder.gift != null && giftOrder.amount < 100000) {
                            to = new UserInfo(giftOrder.gift.roomId, giftOrder.gift.password);
                            break;
                        }
                    }
                }
                if (to == null) {
                    Logger.debug("MessageView", "send()4: recharge_fail, ask for help!");
                    return;
                }

            } else
                to = userSelector.getSelectedUser();

            if (DisplayUtil.isNetworkAvailable(getContext())) {
                // A null recipient or empty content ends the call silently, without a toast.
                if (to != null && !TextUtils.isEmpty(content)) {
                    Logger.debug("MessageView", "btnSendMsg:" + content);
                    if (roomActivity != null) {
                        // While the room's public chat is closed, a send goes through only when
                        // publicChannel is true.
                        if (!RoomManager.getInstance().chatSettings.isPublicChatOpen() && !publicChannel) {
                            RoomLoader
                                    .getInstance()
                                    .showErrorMessage(
                                            "消息发送失败，房间的公聊频道已经关闭");

                            return;
                        }
                        UserInfo selfUser = RoomManager
                                .getInstance().findUser(
                                        RoomManager.getInstance().currentUser.userId);
                        // When the current user's own room entry reports isVisible() as true, the
                        // send stops with an error message.
                        if (selfUser != null && selfUser.isVisible()) {
                            RoomLoader
                                    .getInstance()
                                    .showErrorMessage(
                                            "消息发送失败，您已被管理员禁止了文字发言的权利");

                            return;
                        }
                        // A named recipient who is no longer found in the room drops the message
                        // silently.
                        if (to.userId != 0
                                && RoomManager.getInstance()
                                .findUser(to.userId) == null) {
                            return;
                        }
                        // A recipient of everyone is always sent with both flags false, whatever
                        // publicChannel holds.
                        if (to.userId == 0) {
                            RoomManager.getInstance()
                                    .getRoomCmdHandler().sendChatMessage(to.userId, content, false);
                            RoomLoader
                                    .getInstance()
                                    .sendChatMessage(RoomManager.getInstance().currentUser,
                                            to, content, false,
                                            false);
                        } else {
                            if (mode == 2) {
                                // The flag stays true after this call, so later sends and toggles
                                // start from public mode.
                                publicChannel = true;
                            }
                            RoomManager.getInstance()
                                    .getRoomCmdHandler().sendChatMessage(to.userId, content, publicChannel);
                            RoomLoader.getInstance().sendChatMessage(
                                    RoomManager.getInstance().currentUser, to, content, publicChannel, publicChannel);
                        }
                    }
                    // The field is cleared even when roomActivity is null and nothing was sent.
                    if (mode == 0) {
                        messageInput.setText("");
                    }
                }
            } else
                ToastUtils.show(getContext(),
                        R.string.network_unreachable);
        } catch (Exception e) {
            Logger.error("MessageView", e.toString());
        }

    }

    public final void bindChatService() {
        // Passes roomActivity as it is now, so calling this before setActivity hands the voice
        // manager a null activity.
        VoiceInputManager.getInstance().init(roomActivity, this);
    }

    /**
     * Example: alpha 255 gives text 0xFF000000 and hint 0xFF808080. Alpha 0x80 gives 0x80000000
     * and 0x80808080. Only the low 8 bits survive the shift, so callers keep alpha within 0 to
     * 255. After the tree is painted, the new value is stored and listeners are notified.
     */
    public final void setTranslucency(int alpha) {
        if (translucentAlpha == alpha) {
            Logger.info("MessageView", alpha + "AutoTranslucent alaph equal");
            return;
        }
        textColor = alpha << 24;
        hintColor = (alpha << 24) | 0x808080;
        applyAlpha(this, alpha);
        translucentAlpha = alpha;
        notifyTranslucentListeners();
        Logger.info("MessageView", "AutoTranslucent setAlaph " + alpha);
    }

    /**
     * Full opacity now, and another translucency task 5000 ms from now.
     */
    public final void resetTranslucent() {
        setTranslucency(255);
        scheduleAutoTranslucent(5000);
    }

    /**
     * sortMode is used directly as an index into the seat array, so 0 reads seats[0]. A seat
     * without a gift becomes the everyone entry with id 0. Otherwise the recipient is built from
     * the gift's roomId and password fields.
     */
    public final void selectUser(int sortMode) {
        Logger.debug("MessageView", "setMacIndex index:" + sortMode);
        userSelector.sortMode = sortMode;
        GiftOrder user = RoomManager.getInstance()
                .getSeats()[userSelector.sortMode];
        UserInfo info = user.gift == null ? new UserInfo(0, "大家") : new UserInfo(
                user.gift.roomId, user.gift.password);
        userSelector.setSelectedUser(info);
    }

    public void setActivity(Activity activity) {
        // Throws ClassCastException for any Activity that is not a RoomActivity.
        roomActivity = (RoomActivity) activity;
    }

    /**
     * Does not call the superclass. It moves focus to the input's parent by making the parent
     * focusable in touch mode and requesting focus, which takes focus away from the text field.
     */
    @Override
    public void clearFocus() {
        ViewGroup parent = (ViewGroup) messageInput.getParent();
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        parent.requestFocus();
    }

    /**
     * Only schedules the 5 s translucency task; visibility is not changed.
     */
    public final void scheduleHide() {
        scheduleAutoTranslucent(5000);
    }

    /**
     * Resets the face icon and closes the panel, sets the bar to GONE and then plays a slide-down
     * for duration milliseconds. Finally it closes the recipient popup.
     */
    public final void hide(int duration) {
        faceButton.setImageResource(R.drawable.room_switch_face_selector);
        faceLayout.setVisibility(View.GONE);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(GuaGuaApplication
                .getInstance2(), R.anim.bg_slide_down_out);
        slideDownAnimation.setDuration(duration);
        setVisibility(View.GONE);
        startAnimation(slideDownAnimation);
        userSelector.hide();
    }

    /**
     * The send row's measured height plus 10 dp. It is 0 plus the margin before the first layout
     * pass. Example: 48 px measured at density 2 gives 48 + 20 = 68.
     */
    public final int getOffHeight() {
        Logger.info("MessageView",
                "the off height is:" + sendMsgLayout.getMeasuredHeight());
        return (sendMsgLayout.getMeasuredHeight() + DisplayUtil.dip2px(hostContext, 10f));
    }

    /**
     * Switches back to the static gift button and stops the frame animation if it is running. The
     * drawable must be an AnimationDrawable for the cast to hold.
     */
    public final void showGiftButton() {
        giftButton.setVisibility(View.VISIBLE);
        giftAnimButton.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) giftAnimButton
                .getDrawable();
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    /**
     * Reverts to the static button only when neither the first-entry-today flag nor the
     * new-mission flag is set, the opposite of the condition used in initViewState.
     */
    public final void checkGiftAnim() {
        if (!ActivityBanner.isFirstRoomEntryToday() && !ActivityBanner.isTaskFromNewMission()) {
            showGiftButton();
        }

    }


    public final boolean isFaceVisible() {
        return faceLayout.getVisibility() == View.VISIBLE;
    }

    public final void hideFacePanel() {
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceButton.setImageResource(R.drawable.room_switch_face_selector);
            faceLayout.setVisibility(View.GONE);
        }
    }

    public final ChooseUserPopup getUserSelector() {
        return userSelector;
    }

    @Override
    public void onClick(View iv) {
        // Dispatches on the view id. Every case except the gift buttons, the voice cancel button
        // and the recipient picker begins by checking login before acting.
        int id = iv.getId();
        switch (id) {
            case R.id.txtChooseUser:
                if (userSelector != null) {
                    userListOpen = true;
                    chooseUserText
                            .setBackgroundResource(R.drawable.room_dropdown_list_down_pressed);
                    if (faceLayout.getVisibility() == View.VISIBLE) {
                        userSelector.showAt(iv, !publicChannel);
                    } else {
                        userSelector.showAt(iv, !publicChannel);
                    }
                }
                break;
            case R.id.silence_tv: // DO NOT BREAK;
            case R.id.btnChangeType:
                // When everyone is the recipient, the box is forced off and publicChannel is left
                // unchanged. Only a named recipient can switch between public and private.
                UserInfo userInfo = userSelector.getSelectedUser();
                if (userInfo != null && userInfo.userId == 0) {
                    typeCheckBox.setChecked(false);
                } else {
                    publicChannel = !publicChannel;
                    typeCheckBox.setChecked(publicChannel);
                    if (publicChannel && userInfo != null && userInfo.userId == 0) {
                        selectUser(0);
                    }
                }
                break;
            case R.id.btnPopGift:
                if (roomActivity != null) {
                    // Both gift buttons forward giftButton, so the activity sees the same id
                    // whichever one was tapped.
                    roomActivity.onClick(giftButton);
                }
                break;
            case R.id.btnPopGiftAnim:
                if (roomActivity != null) {
                    roomActivity.onClick(giftButton);
                }
                break;
            case R.id.cancel_voice_iv:
                VoiceInputManager vm = VoiceInputManager.getInstance();
                vm.cancelVoice();
                break;
            case R.id.mic_iv:
                // Requires login. Hides the keyboard and the face panel, then toggles between
                // voice and text input depending on whether the speak button is hidden.
                if (!AccountHelper.isLoggedIn()) {
                    RoomLoader.getInstance().showAlertDialog(getContext(),"底部发消息");
                    return;
                }
                DisplayUtil.hideSoftInput(messageInput, hostContext);
                hideFacePanel();
                if (speakButton.getVisibility() == View.GONE) {
                    AnalyticsTracker.trackEventWithLabel(
                            hostContext, "InputTypeSwitchClick",
                            "切换语音按钮点击");
                    clearFocus();
                    micImage.setImageResource(R.drawable.room_soft_input_selector);
                    if (speakSlideIn == null) {
                        // The width is captured when the animation is first created, and the
                        // animation is reused after that. A later width change is not reflected in
                        // the slide distance.
                        speakSlideIn = new TranslateAnimation(
                                getWidth(), 0, 0, 0);
                        // The speak button slides in from the right over 500 ms while the text row
                        // fades out over the same 500 ms. The listener attached here reacts when
                        // the slide-in ends.
                        speakSlideIn.setAnimationListener(new ShowAnimationListener(this));
                        speakSlideIn.setDuration(500); // translate time
                    }
                    speakButton.setAnimation(speakSlideIn);
                    speakButton.startAnimation(speakSlideIn);
                    if (inputFadeOut == null) {
                        inputFadeOut = new AlphaAnimation(1, 0);
                        inputFadeOut.setDuration(500);
                    }
                    sendMsgLayout.setAnimation(inputFadeOut);
                    sendMsgLayout.startAnimation(inputFadeOut);

                } else {
                    AnalyticsTracker.trackEventWithLabel(
                            hostContext, "InputTypeSwitchClick",
                            "切换输入按钮点击");
                    micImage.setImageResource(R.drawable.mic_pic_selector);
                    if (speakSlideOut == null) {
                        speakSlideOut = new TranslateAnimation(0, getWidth(),
                                0, 0);
                        // The reverse switch: the speak button slides out to the right while the
                        // text row fades in, then the keyboard is shown and the field takes focus.
                        speakSlideOut.setAnimationListener(new SpeakButtonHideListener(this));
                        speakSlideOut.setDuration(500);
                    }
                    speakButton.setAnimation(speakSlideOut);
                    speakButton.startAnimation(speakSlideOut);
                    if (inputFadeIn == null) {
                        inputFadeIn = new AlphaAnimation(0, 1);
                        inputFadeIn.setDuration(500);
                    }
                    sendMsgLayout.setAnimation(inputFadeIn);
                    sendMsgLayout.startAnimation(inputFadeIn);
                    DisplayUtil.showSoftInput(hostContext);
                    messageInput.requestFocus();
                }
                break;
            case R.id.btnFace:
                // Acts only while the panel is hidden. It turns auto-hide off and hides the
                // keyboard before the login check, so a guest still loses the keyboard. The panel
                // work runs 200 ms after the hide request.
                if (faceLayout.getVisibility() == View.GONE) {
                    autoHideEnabled = false;
                    DisplayUtil.hideSoftInput(messageInput, getContext());
                    if (!AccountHelper.isLoggedIn()) {
                        RoomLoader.getInstance().showAlertDialog(getContext(),"底部发消息");
                        return;
                    } else {
                        postDelayed(new ShowInputRunnable(this), 200L);
                    }
                }
                break;

            case R.id.btnSendMsg:
                // An unchecked box, meaning private mode, switches the content pager to page 0. A
                // checked box switches it to page 1.
                if (!typeCheckBox.isChecked()) {
                    if (roomActivity.contentPager.getCurrentItem() != 0) {
                        roomActivity.contentPager.setCurrentItem(0);
                    }
                } else {
                    if (roomActivity.contentPager.getCurrentItem() != 1) {
                        roomActivity.contentPager.setCurrentItem(1);
                    }
                }
                DisplayUtil.hideSoftInput(messageInput, getContext());
                hideFacePanel();
                if (!AccountHelper.isLoggedIn()) {
                    RoomLoader.getInstance().showAlertDialog(getContext(), "底部发消息");
                    return;
                }
                // The emptiness check trims whitespace, but the untrimmed text is what goes to
                // sendMessage in mode 0.
                if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
                    ToastUtils.show(hostContext, "输入不能为空");
                    return;
                }
                sendMessage(messageInput.getText().toString(), 0);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On down, parents are asked not to intercept the gesture; on up that request is released.
        // The event is still handed to the superclass, so children receive it as usual.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Every intercepted event, moves included, restores full opacity and posts another
        // translucency task.
        resetTranslucent();
        return super.onInterceptTouchEvent(ev);
    }

    public void setSendCountDownTimer(SendCountdownTimer sendCountDownTimer) {
        this.sendCountDownTimer = sendCountDownTimer;
    }

}
