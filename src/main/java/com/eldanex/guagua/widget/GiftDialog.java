/*
 * Shows the room's bottom gift panel, where the user picks a gift and a count, chooses a recipient
 * and sends the gift through the room command handler. The constructor inflates the layout, wires
 * the click, touch and text listeners, and registers four EventBus callbacks, which stay
 * registered until unregisterListeners is called. Gift pages come from Section.instances:
 * buildPageViews creates one page per section, and updateFaceIndex draws the dot row for the page
 * being shown. sendGift checks login, the selected gift, the recipient, the sender's level and the
 * network before it dispatches either a package send or a paid send. The static helpers give the
 * package-level listener classes access to the dialog's fields.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.adapter.ChooseCountAdapter;
import com.eldanex.guagua.adapter.ViewPageAdapter;
import com.eldanex.guagua.gift.GiftAnimationHelper;
import com.eldanex.guagua.gift.GiftListListener;
import com.eldanex.guagua.model.Section;
import com.eldanex.guagua.request.BannerRequest;
import com.eldanex.guagua.request.MoneyRequest;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.binary.PackedFields;
import com.eldanex.guagua.chat.model.GiftInfo;
import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.personal.RechargeFailActivity;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.GButton;
import com.eldanex.modules.widget.GImageButton;
import com.eldanex.modules.widget.GTabBar;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 礼物对话框
 */
public final class GiftDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener{
    /**
     * Runs autoScrollTask through scheduleRefresh, on the looper of the thread that constructs the
     * dialog.
     */
    Handler handler = new Handler();
    /** 气泡图标ID */
    private int[] giftIconIds = new int[]{R.drawable.fixedgift_wholelife_selector,
                                          R.drawable.fixedgift_forever_selector,
                                          R.drawable.fixedgift_iloveyou_selector,
                                          R.drawable.fixedgift_heart_selector,
                                          R.drawable.fixedgift_love_selector,
                                          R.drawable.fixedgift_double_selector,
                                          R.drawable.fixedgift_good_selector,
                                          R.drawable.fixedgift_three_selector,
                                          R.drawable.fixedgift_people_selector,
                                          R.drawable.fixedgift_together_selector,
                                          R.drawable.fixedgift_cheers_selector,
                                          R.drawable.fixedgift_one_selector
                                         }; 
    /** 气泡名称 */
    private String[] giftNames = new String[]{"一生一世", "天长地久", "I LOVE YOU", 
                                  "要抱抱", "牵手走走", "告别单身", "万事顺利", "垂涎三尺",
                                  "爱上你", "一起玩", "干杯", "hi,美女"};
    /** 气泡单价 */
    private String[] giftPrices = new String[]{"1314", "999", "521", "188", "99", "88", "66", "33",
                                               "20", "12", "9", "1"};
    long timestamp;
    String title;
    /**
     * Rebuilt by buildPageViews in the same order as Section.instances, so page i belongs to
     * section i; setGiftOnLastPage relies on that alignment.
     */
    ArrayList<View> pageViews;
    /**
     * updateFaceIndex compares this with the section's index so that it does not reselect a tab
     * that is already current.
     */
    int currentPage = 0;
    
    int lastPageIndex = 0;
    /** Empty gift lists received so far; the list is requested again for the first three. */
    int retryCount = 0;
    RoomActivity roomActivity;
    /**
     * Set only through markStopped in the code shown here.
     */
    boolean stopped = false;
    
    /**
     * Starts at 3000 ms and grows by 3000 ms after each scheduleRefresh, so successive refreshes
     * wait 3000, 6000, 9000 ms and so on.
     */
    long scrollDelay = 3000;
    /**
     * Refreshes the balance when it fires, but only while logged in; it is posted by
     * scheduleRefresh.
     */
    Runnable autoScrollTask = new GiftDialogRefreshTask(this);
    /**
     * Installed on userSelector near the end of the constructor.
     */
    private ChooseUserListener chooseUserListener = new DropListCallback(this);
    /**
     * 当前选中礼物实例
     */
    public static GiftInfo selectedGift;
    /** 购买数量事件监听器实例*/
    private AdapterView.OnItemClickListener countItemClickListener = new GiftItemClickListener(this);
    /** 标识对话框是否可用*/
    public boolean enabled = true;
    
    /** 选择收礼对象按钮 */
    Button chooseUserButton;
    /** 选择礼物提示 */
    TextView selectGiftText;
    /** 选中礼物照片 */
    RemoteImageView giftImage;
    /** 选中礼物名称 */
    TextView giftNameText;
    /** 赠送礼物 */
    GButton sendGiftButton;
    /** 赠送礼物2 静态gif */
    GImageButton sendGiftAnimButton;
    /** 礼物标签页 */
    ViewPager giftPager;
    /** 数量选择 */
    EditText sendCountEdit;  
    /** 礼物选择区域布局 */
    LinearLayout giftLayout;
    /** 礼物数量选择布局 */
    LinearLayout sendCountLayout;
    /** 初始化文本 */
    TextView initText;
    /** 礼物个数选择栏目 */
    GridView chooseCountGrid;
    /**底部数字索引*/
    LinearLayout faceIndexLayout;
    /**弹出popu布局*/
    private LinearLayout giftPopupLayout;
    /** 财富值文本 */
    public TextView guaguabiText;
    /** 财富值加载 */
    ProgressBar guaguabiProgress;
    /** 礼物数量适配器 */
    ChooseCountAdapter countAdapter;
    /** 关闭按钮 */
    private Button closeButton;
    /** 图片加载器 */
    ImageLoader imageLoader;
    /** 获取财富值朋友回调 */    
    private MyMoneyCallback myMoneyCallback;
    /** Banner控制类 */
    private BannerCallback bannerCallback;
	private LoginCallback loginCallback;
    /** 背包礼物回调 */
    private AppleGiftCallback appleGiftCallback;
    /** 获取财富值朋友请求类 */
    private MoneyRequest moneyRequest;
   
    
    /**
     * Handed to every gift page in buildPageViews, which gives the pages a way back to this
     * dialog.
     */
    private DialogRef dialogRef; 
    GTabBar giftTagBar;
    
  
    /**
     * Recipient popup; its sortMode field, set through setMacIndex, picks the default seat in
     * showWithUser.
     */
    ChooseUserPopup userSelector;
   
    
    /**
     * Rebuilds the dot row for a page: it creates sec.status dots, highlights the one at
     * sec.priority, and then selects tab sec.index unless currentPage already equals it. For
     * example, status 3 and priority 1 give three dots with the middle one highlighted. Page
     * numbers at or past the section count are ignored.
     */
    @SuppressLint("NewApi")
	final void updateFaceIndex(int pageNumber) {
		Logger.debug("GiftDialog", "viewPagerPageChanged pageNumber:" + pageNumber);
		if (pageNumber >= Section.instances.size())
			return;

		Section sec = Section.instances.get(pageNumber);
		// Clears the old dots first, so that repeated page changes do not pile up dots.
		faceIndexLayout.removeAllViews();
		for (int index = 0; index < sec.status; index++) {
			ImageView indexImage = new ImageView(roomActivity);
			// The dimension is read from the application's resources, the same value on every
			// pass, and is used as both the width and the height of each dot.
			int width = (int) GuaGuaApplication
					.getInstance2()
					.getResources()
					.getDimension(R.dimen.face_select_index_width);
			int margin = (int) GuaGuaApplication
					.getInstance2()
					.getResources()
					.getDimension(R.dimen.face_select_index_margin);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			params.setMargins(margin, margin, margin, margin);
			indexImage.setLayoutParams(params);

			if (sec.priority == index)
				indexImage.setBackgroundDrawable(UiUtils.loadRawDrawable(
						R.drawable.room_index_selected, roomActivity));
			else
				indexImage.setBackgroundDrawable(UiUtils.loadRawDrawable(
						R.drawable.room_index_no_selected, roomActivity));

			faceIndexLayout.addView(indexImage, index);
		}
		if (currentPage == sec.index)
			return;
		giftTagBar.selectTab(sec.index);
	}
    
    /**
     * 构造对话框
     */
    public GiftDialog(Activity activity) {
        // Instance field initializers, including giftListener, which is declared at the end of the
        // class, run before this body, so giftListener is already set when it is used below.
        super(activity, R.style.giftDialog);
        this.roomActivity = (RoomActivity) activity;
        userSelector = new ChooseUserPopup(activity, 2);
        // selectedGift is static, so a new dialog clears any choice left over from an earlier
        // instance.
        selectedGift = null;
        // 去除Dialog默认的Title区域
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        myMoneyCallback = new MyMoneyCallback(this);
        bannerCallback = new BannerCallback(this);
        loginCallback = new LoginCallback(this);
        appleGiftCallback = new AppleGiftCallback(this);
        // These four registrations stay in place until unregisterListeners is called; the
        // callbacks hold this dialog.
        EventBus.getInstance().getCallbacks().register(bannerCallback);
        EventBus.getInstance().getCallbacks().register(myMoneyCallback);
        EventBus.getInstance().getCallbacks().register(loginCallback);
        EventBus.getInstance().getCallbacks().register(appleGiftCallback);
        moneyRequest = new MoneyRequest(toString());
        // This runs before the views are looked up, so guaguabiText is still null; refreshBalance
        // then skips the spinner toggling and only fires the requests.
        if(AccountHelper.isLoggedIn())
        	refreshBalance();
        
        // 事件捕捉层
        RelativeLayout layout = new RelativeLayout(roomActivity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The full-screen wrapper closes the panel on taps outside the gift view; the gift view
        // sets its own click listener below, so taps on it stay inside.
        layout.setOnClickListener(new DismissClickListener(this));

        View v = inflater.inflate(R.layout.gift_view, null);
        chooseUserButton = ((Button)v.findViewById(R.id.btnChooseUser));
        selectGiftText = ((TextView)v.findViewById(R.id.txtSelectGift));
        giftImage = ((RemoteImageView)v.findViewById(R.id.giftImg));
        giftNameText = ((TextView)v.findViewById(R.id.txtGiftName));
        sendGiftButton = ((GButton)v.findViewById(R.id.btnSendGift));
        sendGiftAnimButton = ((GImageButton)v.findViewById(R.id.btnSendGiftAnim));
       
        giftPager = ((ViewPager)v.findViewById(R.id.vp_gift));
        sendCountEdit = ((EditText)v.findViewById(R.id.txtSendCount));
        giftLayout = ((LinearLayout)v.findViewById(R.id.giftLayout));
        sendCountLayout = ((LinearLayout)v.findViewById(R.id.selSendCountLayout));
        initText = ((TextView)v.findViewById(R.id.initText));
        chooseCountGrid = ((GridView)v.findViewById(R.id.chooseCountGridView));
        faceIndexLayout = ((LinearLayout)v.findViewById(R.id.faceIndexView));
        giftPopupLayout = (LinearLayout) v.findViewById(R.id.giftPopup);
        TextView rechargeButton = (TextView) v
				.findViewById(R.id.recharge_btn);
		rechargeButton.setOnClickListener(this);
		guaguabiText = (TextView) v.findViewById(R.id.guaguabi_value);
		guaguabiProgress = (ProgressBar) v
				.findViewById(R.id.guaguabi_waiting);
        // 设置默认值
        countAdapter = new ChooseCountAdapter(roomActivity);
		// Twelve count options come from the parallel arrays. Selecting position getCount() - 1,
		// index 11, makes the last option, price "1", the default.
		countAdapter.setList(buildGiftList());
        chooseCountGrid.setAdapter(countAdapter);
        countAdapter.setSelectedPosition(countAdapter.getCount() - 1);
        chooseCountGrid.setOnItemClickListener(countItemClickListener);
        closeButton = (Button) v.findViewById(R.id.btn_giftpanel_close);
        
        
        imageLoader = ImageLoader.getInstance();
        // Send stays disabled until some other code enables it, presumably once a gift is
        // selected.
        sendGiftButton.setEnabled(false);
        chooseUserButton.setOnClickListener(this);
        sendCountEdit.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        sendGiftAnimButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialogRef = new DialogRef(this);
       
        userSelector.attachTo(this.giftPopupLayout);
        sendCountEdit.setOnTouchListener(new GiftTouchListener(this));
        sendCountEdit.addTextChangedListener(new InputTextWatcher(this));
        giftTagBar = (GTabBar)v.findViewById(R.id.giftTagBar);
        giftTagBar.setTextColorRes();
        Logger.info("giftMap", "giftMap size "+RoomManager.getInstance().getGiftMap().size());
        // The listener is set before init and before any request, so a gift list that arrives
        // later is delivered to this dialog.
        GiftAnimationHelper.getInstance().setGiftListener(giftListener);
        GiftAnimationHelper.getInstance().init();
        // An empty gift map triggers a network load; otherwise the cached map is handed straight
        // to the listener, which skips the request.
        if(RoomManager.getInstance().getGiftMap().size() == 0)
        	GiftAnimationHelper.getInstance().requestGiftList();
        else{
        	giftListener.onGiftListLoaded(RoomManager.getInstance().getGiftMap());
        }
        userSelector.setChooseUserListener(chooseUserListener);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the gift view to the bottom of the full-screen catch layer.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(v,params);
        
        // 捕获该布局的点击事件
        v.setOnClickListener(this);
        giftPopupLayout.setOnClickListener(this);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window spans the full width with wrap-content height, and the gift view sits at the
        // bottom of it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialogAnim);
        
        setOnShowListener(this);
    }

    /** 收起数量选择布局 */
    static void hideSendCountLayout(GiftDialog dialog, View view) {
        dialog.sendCountEdit.setBackgroundResource(R.drawable.room_drop_list_down_selector);
        Animation animation = AnimationUtils.loadAnimation(GuaGuaApplication.getInstance2(),
                R.anim.gift_select_count_pop_exit);
        animation.setDuration(200L);
        animation.setAnimationListener(new CountPopupExitListener(dialog, view));
        view.startAnimation(animation);
        animation.startNow();
        if (dialog.faceIndexLayout.getVisibility() == View.GONE) {
            dialog.faceIndexLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 弹出数量选择布局 */
    static void showSendCountLayout(GiftDialog dialog, View view) {
        dialog.sendCountEdit.setBackgroundResource(R.drawable.room_dropdown_list_down_pressed);
        Animation animation = AnimationUtils.loadAnimation(GuaGuaApplication.getInstance2(),
                R.anim.gift_select_count_pop_enter);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.startNow();
        if (dialog.faceIndexLayout.getVisibility() == View.VISIBLE) {
            dialog.faceIndexLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Validates and dispatches one gift send. It first restores the static send button and stops
     * the animated one, whose drawable must be an AnimationDrawable. Logged-out users get the
     * login alert and the panel closes. The gift comes from selectGiftText's tag and the recipient
     * from userSelector, and nothing is sent if either is missing.
     */
    private void sendGift() {
		// set send button
		sendGiftButton.setVisibility(View.VISIBLE);
		sendGiftAnimButton.setVisibility(View.GONE);
		AnimationDrawable anim = (AnimationDrawable) sendGiftAnimButton
				.getDrawable();
		if (anim.isRunning())
			anim.stop();
		AnalyticsTracker.trackEventWithLabel(roomActivity,
				"sendGiftEvent", "点击赠送");
		boolean result = AccountHelper.isLoggedIn();
		if (!result){
			
			RoomLoader.getInstance().showAlertDialog(roomActivity, "底部发礼物");
			dismiss();
			return;
		}

		// The selected GiftInfo is kept as the tag of selectGiftText; without a tag no gift has
		// been chosen.
		if (this.selectGiftText.getTag() == null)
			return;

		GiftInfo info = (GiftInfo) this.selectGiftText.getTag();
		String countStr = this.sendCountEdit.getText().toString();
		UserInfo user = this.userSelector.getSelectedUser(); // 接收方id
		if (user == null || info == null) {
			return;
		}

		// The sender is looked up in the room's user list by the current user's id, and their
		// coins field supplies the level checked below.
		final UserInfo me = RoomManager.getInstance().findUser(
				RoomManager.getInstance().currentUser.userId);
		if (me == null)
			return;

		long level = PackedFields.getFieldAt60(me.coins);
        Logger.debug("GiftDialog", "send good baseId: "+info.baseGoodsId+"; user level: "+level);

        String toastContent = null;
		// Category 6005 gifts need a level: base goods 9913 needs level 7 or more, and any other
		// gift in the category needs level above 0. A failed check shows a two-button prompt and
		// sends nothing.
		if (info.categoryId == 6005) {
			if (Integer.parseInt(info.baseGoodsId) == 9913
					&& level < 7)
				toastContent = roomActivity.getResources().getString(
						R.string.hint_for_recharge_toupdateto_nobility2);
            else if (level <= 0)
                toastContent = roomActivity.getResources().getString(
                            R.string.hint_for_recharge_toupdateto_nobility);

            if (toastContent != null) {
				DialogInterface.OnClickListener listener = new GiftDialogConfirmListener(
						this);
				UiUtils.showTwoButtonDialog(roomActivity, listener,
						toastContent, R.string.known_more, R.string.cancle);
                return;
			}
		}

		if (DisplayUtil
				.isNetworkAvailable((Context) roomActivity)) {
			
			if (countStr == null || me == null)
				return;
			
			// An empty or non-numeric count, or a non-numeric goods id, throws
			// NumberFormatException here. It is caught below and only logged, so nothing is sent
			// in that case.
			try {
				int count = Integer.parseInt(countStr);
				int goodId = Integer.parseInt(info.goodsId);
				int baseGoodId = Integer.parseInt(info.baseGoodsId);
                Logger.debug("GiftDialog", "count: "+ count);
                Logger.debug("GiftDialog", "goodId: "+ goodId);
                Logger.debug("GiftDialog", "baseGoodId: "+ baseGoodId);
				// Package gifts are sent only when the stock covers the count; for example, 3 in
				// stock and a count of 5 gives the "not enough" dialog, and 0 in stock gives the
				// "no package gift" dialog.
				if (info.packageFlag == 1) {
					if (info.packageCount >= count) {
						RoomManager
								.getInstance()
								.getRoomCmdHandler()
								.sendPackageGoods(user.userId, goodId,
										baseGoodId, count);
					} else if (info.packageCount > 0) {
					    RoomLoader.getInstance().dialog = UiUtils
								.showSingleButtonDialog(roomActivity, null,
										roomActivity.getText(R.string.no_enough_package_gift), R.string.sure);
					} else {
					    RoomLoader.getInstance().dialog = UiUtils
								.showSingleButtonDialog(roomActivity, null,
                                        roomActivity.getText(R.string.no_package_gift),
										R.string.sure);
					}

				} else {
					// Paid gifts go straight to the command handler with no balance check here.
					RoomManager
							.getInstance()
							.getRoomCmdHandler()
							.sendGift(user.userId,
									goodId, baseGoodId, count);
					
				}

			} catch (Exception e) {
                Logger.debug("GiftDialog", e.toString());
			}
		} else {
			ToastUtils.show(roomActivity, R.string.network_unreachable);
		}
	}
    
    /**
     * 构造页面集合
     */
    final ArrayList<View> buildPageViews() {
        pageViews = new ArrayList<View>();
        for (Section sec : Section.instances) {
            GiftPageLinearLayout layout = new GiftPageLinearLayout(roomActivity);
            layout.bindSection(sec, dialogRef);
            pageViews.add(layout);
        }
        return pageViews;
    }
    
    /**
     * Builds the count options from three parallel arrays, walked by the icon array's length, so
     * giftNames and giftPrices must be at least as long. Entry i carries icon, name and price:
     * entry 0 is "一生一世" with price "1314".
     */
    private ArrayList<TabItem> buildGiftList() {
		ArrayList<TabItem> list = new ArrayList<TabItem>();
		int count = giftIconIds.length;
		for (int i = 0; i < count; i++) {
			TabItem item = new TabItem(this);
            // sortOrder receives the drawable resource id, not a position.
            item.sortOrder = giftIconIds[i];
			item.title = giftNames[i];
			item.subtitle = giftPrices[i];
			list.add(item);
		}
		return list;
	}

    /** 初始化礼物翻页 */
    static void initGiftPager(GiftDialog dialog) {
        if (dialog.giftPager != null) {
            dialog.giftPager.setAdapter(new ViewPageAdapter(dialog.buildPageViews()));
            dialog.giftPager.setOnPageChangeListener(new GiftPageChangeListener(dialog));
            dialog.updateFaceIndex(0);
            ((GiftPageLinearLayout) dialog.pageViews.get(0)).initPage();
        }
    }

    /**
     * Each call posts one refresh and lengthens the next delay, so the gaps grow rather than
     * repeat.
     */
    static void scheduleRefresh(GiftDialog dialog) {
        dialog.handler.postDelayed(dialog.autoScrollTask, dialog.scrollDelay);
        dialog.scrollDelay += 3000L;
    }

    static void markStopped(GiftDialog dialog) {
        dialog.stopped = true;
    }

    /**
     * Shows the loading spinners in both the panel and the side menu, hiding the balance text,
     * while the money and banner requests run; the registered callbacks handle the replies.
     */
    public final void refreshBalance() {
    	if (guaguabiText != null && guaguabiProgress != null){
			guaguabiText.setVisibility(View.GONE);
			guaguabiProgress.setVisibility(View.VISIBLE);
			roomActivity.sideMenuView.moneyView.setVisibility(View.GONE);
			roomActivity.sideMenuView.progressBar.setVisibility(View.VISIBLE);
		}
    	if (moneyRequest != null)
			moneyRequest.getStatusCode();
    	new BannerRequest("GiftDialog").getStatusCode();
	}
    
    /**
     * The index picks which seat showWithUser offers as the default recipient when no user is
     * given.
     */
    public final void setMacIndex(int index) {
    	Logger.debug("GiftDialog", "setMacIndex index:" + index);
    	if(userSelector != null){
    		userSelector.sortMode = index;
    	}
    }
    
    /**
     * Updates the last page, whose index equals the last index of Section.instances; this matches
     * pageViews only if the sections have not changed since buildPageViews ran. The method does
     * nothing before the pages exist.
     */
    public final void setGiftOnLastPage(GiftInfo giftInfo){
    	int index = Section.instances.size() - 1;
    	if(pageViews == null)
    		return;	
    	GiftPageLinearLayout giftPageLayout = (GiftPageLinearLayout) pageViews.get(index);
    	if(giftPageLayout == null)
    		return;
    	giftPageLayout.updateGift(giftInfo);
    }

    /**
     * 显示可收礼对象
     * 
     * @param user 待显示用户
     * @param disabled 用户是否不可改变
     */
    public final void showWithUser(UserInfo user, boolean disabled) {
        userSelector.hide();//打开礼物会关闭。
        // The window type must be set before super.show() for the panel type to apply.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        getWindow().setAttributes(wl);
        super.show();
        
        // 重置用户列表
        if (disabled) {
            // A disabled button locks the recipient to the user passed in.
            chooseUserButton.setEnabled(false);
        }
        else {
            chooseUserButton.setEnabled(true);
        }
        if (user != null) {
            userSelector.setSelectedUser(user);
        }
        else {
            // 向主麦赠送礼物
            GiftOrder[] seats = RoomManager.getInstance().getSeats();
            // A seat's amount value is used as the user id in this lookup.
            GiftOrder order = seats[userSelector.sortMode];
            UserInfo u = RoomManager.getInstance().findUser(order.amount);
            RoomInfo info = null;
            if (u == null) {
                // 主麦为空，选取第一个不空的麦
                for (final GiftOrder t : seats) {
                    u = RoomManager.getInstance().findUser(t.amount);
                    if(u != null){
                    	info = new RoomInfo(u.userId, u.title); 
                    	break;
                    }
                }
            }
            else {
                info = new RoomInfo(u.userId, u.title);
            }
            if (info != null)
                userSelector.setSelectedUser(new UserInfo(info.roomId, info.password));
        }
        // Only collapses the count popup and resets its arrow (see the override below); the window
        // stays shown.
        hide();
        
        giftLayout.setVisibility(View.VISIBLE);
        
        if(RoomLoader.getInstance().seats != null && RoomLoader.getInstance().seats.size()>0){
        	String url = RoomLoader.getInstance().seats.get(0).img;
        	// Warms the disk cache for the first seat's image without holding it in memory; no
        	// display target is given.
        	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc().build();
        	ImageLoader.getInstance().loadImage(url, options, null);
        }
    
        
        // Only moves off page 0: an open panel sitting on page 0 jumps to the last section, but
        // only if that section has items and categories are loaded.
        if(giftPager.getCurrentItem() == 0){
    		if(RoomLoader.getInstance().categories != null && RoomLoader.getInstance().categories.size()>0){
        		int index = Section.instances.size() - 1;
        		if(index >= 0){
            		Section section = Section.instances.get(index);
            		if(section.items != null && section.items.size()>0)
            			giftPager.setCurrentItem(index);
        		}
        	}
    	}
    }

    /**
     * Recounts package gifts. pendingGifts is cleared once and then collects every showVideoArea
     * gift across all entries. For each non-empty entry, giftCount sums the packageCount of its
     * showVideoArea gifts and totalCount sums all of them. For example, gifts with 3 (video) and 2
     * (not) report 3 and 5, and the activity is updated once per entry.
     */
    public final void updateGiftCounts(LinkedHashMap<String, ArrayList<GiftInfo>> giftMap) {
		if(giftMap == null || giftMap.size() <= 0)
			return;
		RoomLoader.getInstance().pendingGifts.clear();
		Iterator<Map.Entry<String, ArrayList<GiftInfo>>> entries = giftMap
				.entrySet().iterator();
		
		while (entries.hasNext()) {
			Map.Entry<String, ArrayList<GiftInfo>> entry = entries.next();
			ArrayList<GiftInfo> list = entry.getValue();
			if (list == null || list.size()<=0)
				continue;
			int giftCount = 0;
			int totalCount =0;
			for(int i=0;i<list.size();i++){
				GiftInfo gift = list.get(i);
				totalCount += gift.packageCount;
				if(gift.showVideoArea){
					RoomLoader.getInstance().pendingGifts.add(gift);
					giftCount += gift.packageCount;
				}
			}
			
			this.roomActivity.updatePackageGiftCount(RoomLoader.getInstance().pendingGifts, giftCount, totalCount);
		}
	}

    /**
     * Must be called to release the four callbacks registered in the constructor; dismissing the
     * dialog does not do it.
     */
    public final void unregisterListeners() {
        EventBus.getInstance().getCallbacks().unregister(this.myMoneyCallback);
        EventBus.getInstance().getCallbacks().unregister(this.loginCallback);
        EventBus.getInstance().getCallbacks().unregister(this.bannerCallback);
        EventBus.getInstance().getCallbacks().unregister(this.appleGiftCallback);
    }

    public final ChooseUserPopup getUserSelector() {
        return userSelector;
    }

    /**
     * Also hides the recipient popup, which is a separate popup window that would otherwise stay
     * visible after the panel closes.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        userSelector.hide();//礼物对话框关闭时,关闭选择对象popu.
    }

    /**
     * Overridden so that it only collapses the count selector and resets its arrow; unlike
     * Dialog.hide, it never hides the window.
     */
    @Override
    public final void hide() {
    	if(sendCountEdit != null)
    		sendCountEdit.setBackgroundResource(R.drawable.room_drop_list_down_selector);
    	if(sendCountLayout != null)
    		sendCountLayout.setVisibility(View.GONE);
    }

    /**
     * Routes clicks by view id. Recharge, close and send return early. The recipient button shows
     * the popup if it is hidden, and otherwise falls through to hide it, so it works as a toggle.
     * Any other view wired here (root view, popup area, count field) just hides the popup.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
		case R.id.recharge_btn:
			if (!AccountHelper.isLoggedIn()) {
                RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(getContext(), "房间用户列表");
				return;
			}
			AnalyticsTracker.trackEventWithLabel(roomActivity, "enterEncharge", "礼物选择面板");
			// The seat list and the room's selected index go to the recharge screen, and the
			// activity's intent is tagged so the recharge flow knows it came from this room.
			String ids = RoomLoader.getSeatAmountList();
			roomActivity.getIntent().putExtra("FromWhichActivity",
					roomActivity.getClass().getName());
			roomActivity.getIntent().putExtra(RechargeFailActivity.roomOrOtherKey,
					"RoomActivity:"+roomActivity.selectedIndex);
			UiUtils.enterRecharge(roomActivity, String.valueOf(roomActivity.selectedIndex), ids);
			return;
        case R.id.btn_giftpanel_close:
            dismiss();
            return;
        case R.id.btnChooseUser:
            if (userSelector != null) {
            	chooseUserButton.setBackgroundResource(R.drawable.room_dropdown_list_down_pressed);
            	// Both branches act the same way; either way, an already visible popup reaches the
            	// break and is hidden below.
            	if (giftLayout.getVisibility() == View.GONE && sendCountLayout.getVisibility() == View.GONE) {
            		if (!userSelector.isShowing()) {
            			userSelector.showAt(view, true);
            			return;
            		}
            	} else {
            		if (!userSelector.isShowing()) {
            			userSelector.showAt(view, true);
            			return;
            		}
            	}
                break;
            }
            return;
        case R.id.btnSendGift:
        	sendGift();
            return;
        case R.id.btnSendGiftAnim:
        	sendGift();
            return;
        }
        userSelector.hide();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Logger.info("GiftDialog", "show......");
    }

    private GiftListListener giftListener = new GiftLoadCallback(this);
}
