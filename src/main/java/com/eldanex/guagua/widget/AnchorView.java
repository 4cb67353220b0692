/*
 * Shows the anchor on the selected mic seat (id, name, avatar and a follow button) and sends
 * follow and unfollow requests for it. setMicList or setMicIndex fills micList, an array of
 * GiftOrder seats, and micIndex picks the current seat that getCurrentMic, updateMicView and the
 * follow logic all read. bindMicUsers attaches RoomInfo entries to seats, and updateMicState
 * copies a new status onto matching seats. Both store each changed seat back through
 * RoomManager.setSeat. Every constructor registers an event-bus callback in initViews, so
 * unregisterListener has to be called when the view is dropped.
 */
package com.eldanex.guagua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.request.AttentionRequest;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public class AnchorView extends LinearLayout implements View.OnClickListener {
	private TextView anchorNameText;
	private TextView anchorIdText;
	private ImageView anchorIdIcon;

	private RemoteImageView headImage;
	Button attentionButton;
	ImageButton attentionAnimButton;
	private TextView micIndexText;

	private AttentionRequest roomRequester;

	/**
	 * Seat array that micIndex indexes into. While it is null, getCurrentMic returns null and the
	 * seat loops return at once.
	 */
	private GiftOrder[] micList;
	private int micIndex = 0;
	boolean initialized = false;

	private ImageLoader imageLoader;

	private AnchorAttentionCallback attentionListener;

	/**
	 * The round default head is shown while loading, for an empty URI and on failure, and the
	 * bitmap is rounded by the anchor_head_size dimension. This runs during field initialisation,
	 * before the constructor body.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_head_round)
			.showImageForEmptyUri(R.drawable.icon_head_round)
			.showImageOnFail(R.drawable.icon_head_round)
			.cacheInMemory(true)
			.cacheOnDisc()
			.displayer(
					new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((int) getResources().getDimension(
							R.dimen.anchor_head_size))).build();

	private void setAttentionEnabled(boolean enabled) {
		attentionButton.setEnabled(enabled);
	}

	public AnchorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context must be stored before initViews, which passes context.toString() to
		// AttentionRequest.
		this.context = context;
		initViews();
	}

	Context context;

	public AnchorView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public static void doNothing() {

	}

	/**
	 * Lets code in the same package repaint the follow button from a RoomInfo without calling the
	 * private method.
	 */
	static void updateAnchorInfo(AnchorView view, RoomInfo roomInfo) {
		view.updateAttentionState(roomInfo);
	}

	/** Marks the first follow-state result as handled. */
	static void refreshAttention(AnchorView view) {
		view.initialized = true;
	}

	@SuppressLint("NewApi")
	private void updateAttentionState(RoomInfo roomInfo) {
		// When logged out, the button always shows the call-to-follow background and stays
		// enabled, so a tap reaches the login dialog in onAttentionClick.
		if (AccountHelper.isLoggedIn()) {
			GiftOrder gift = getCurrentMic();
			// A seat without a RoomInfo, or one whose roomId equals the user's own id, falls to
			// the else branch and gets a reset, disabled button.
			if (gift != null && gift.gift != null
					&& gift.gift.roomId != DisplayUtil.parseLong(AccountHelper.getGuaguaId())) {
				// A result for another room is ignored. For example, a current seat with roomId
				// 100 and a roomInfo with roomId 200 return with no change.
				if (gift.gift.roomId != roomInfo.roomId)
					return;

				// Status 0 shows the call-to-follow background and status 1 the already-followed
				// one, both enabled. Any other value resets and disables the button.
				switch (roomInfo.status) {
				case 0:
					attentionButton
							.setBackgroundResource(R.drawable.room_anchorview_callattention_selector);
					setAttentionEnabled(true);
					break;
				case 1:
					setAttentionEnabled(true);
					attentionButton
							.setBackgroundResource(R.drawable.room_anchorview_hasattention_selector);
					break;
				default:
					resetAttentionButton();
				}
			} else {
				resetAttentionButton();
			}
		} else {
			attentionButton
					.setBackgroundResource(R.drawable.room_anchorview_callattention_selector);
			setAttentionEnabled(true);
		}
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.anchor_view, this);

		anchorNameText = (TextView) findViewById(R.id.txtAnchorName);
		anchorIdText = (TextView) findViewById(R.id.txtAnchorId);
		anchorIdIcon = (ImageView) findViewById(R.id.iv_txtAnchorId);

		headImage = (RemoteImageView) findViewById(R.id.iv_userface);

		attentionButton = (Button) findViewById(R.id.btnAttentionAnchor);
		micIndexText = (TextView) findViewById(R.id.mic_index_tv);
		attentionAnimButton = (ImageButton) findViewById(R.id.btnAttentionAnchorAnim);
		attentionButton.setOnClickListener(this);
		attentionAnimButton.setOnClickListener(this);

        // The animated follow button replaces the plain one only for a logged-in user whose focus
        // flag is unset and task flag set, and only when this is today's first room entry or the
        // task came from the new mission. showAttentionButton swaps them back.
        if(AccountHelper.isLoggedIn() && ActivityBanner.isFocusFlagUnset() && ActivityBanner.isTaskFlag() &&
        		(ActivityBanner.isFirstRoomEntryToday() || ActivityBanner.isTaskFromNewMission())){
        	attentionButton.setVisibility(View.GONE);
    		attentionAnimButton.setVisibility(View.VISIBLE);
    		((AnimationDrawable)attentionAnimButton.getDrawable()).start();
        }
		// The button starts disabled until updateAttentionState or resetAttentionButton sets a
		// state.
		setAttentionEnabled(false);

		attentionListener = new AnchorAttentionCallback(this, (byte) 0);
		// Registered once per construction and removed only by unregisterListener.
		EventBus.getInstance().getCallbacks().register(attentionListener);

		roomRequester = new AttentionRequest(context.toString());
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Joins the positive amount of each non-null seat with commas. For example, amounts {12, 0,
	 * 34} give "12,34". A null or empty array gives null, and an array with no positive amount
	 * gives an empty string, which both callers treat as nothing to request.
	 */
	private String buildMicIdString() {
		if (micList == null || micList.length == 0)
			return null;

		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < micList.length; i++) {
			GiftOrder gift = micList[i];
			if (gift != null && gift.amount > 0) {
				ids.append(",").append(gift.amount);
			}
		}

		if (ids.length() > 0) {
			// substring(1) drops the leading comma that each append adds.
			return ids.substring(1);
		} else {
			return ids.toString();
		}
	}

	@SuppressLint("NewApi")
	private void resetAttentionButton() {
		attentionButton
				.setBackgroundResource(R.drawable.room_anchorview_callattention_selector);
		setAttentionEnabled(false);
	}

	/**
	 * When logged in with a RoomInfo on the current seat, status 1 sends cancelFollow and any
	 * other status sends addFollow. The button is then disabled until a later state update
	 * re-enables it. When logged out, the login dialog is shown and kept in RoomLoader.dialog.
	 */
	private void onAttentionClick() {
		if (AccountHelper.isLoggedIn()) {
			AnalyticsTracker.trackEvent(roomActivity, "subscribe");
			GiftOrder gift = getCurrentMic();
			if (gift != null && gift.gift != null) {
				if (gift.gift.status == 1) {
					roomRequester.cancelFollow(gift.gift.roomId);
				} else {
					// The second addFollow argument is 1 only when the player's media mode is 1,
					// and 0 otherwise.
					int isSupported = PlayerManager.getInstance()
							.getMediaMode() == 1 ? 1 : 0;
					roomRequester.addFollow(gift.gift.roomId, isSupported);
				}
				attentionButton.setEnabled(false);
			}
		} else {
			RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(
					getContext(), "主播区域订阅");
		}
	}

	public final void showAttentionButton() {
        // The plain button comes back only when neither today's first room entry nor the
        // new-mission task applies; otherwise the animation keeps running.
        if(!ActivityBanner.isFirstRoomEntryToday() && !ActivityBanner.isTaskFromNewMission()){
        	attentionButton.setVisibility(View.VISIBLE);
        	attentionAnimButton.setVisibility(View.GONE);
        	((AnimationDrawable)attentionAnimButton.getDrawable()).stop();
        }
	}
	
	/**
	 * Only changes which seat is current; nothing is redrawn until updateMicView. The seat array
	 * is taken from RoomManager only when none is set yet, so an earlier setMicList wins.
	 */
	public final void setMicIndex(int micIndex) {
		Logger.debug("AnchorView", "setMacIndex index:" + micIndex);
		this.micIndex = micIndex;
		if (this.micList == null) {
			this.micList = RoomManager.getInstance().getSeats();
		}
	}

	/**
	 * Copies roomInfo.status onto each seat whose RoomInfo has the same roomId, skipping seats
	 * without a RoomInfo.
	 */
	public final void updateMicState(RoomInfo roomInfo) {
		if (micList == null || micList.length <= 0)
			return;

		for (int i = 0; i < micList.length; i++) {
			GiftOrder gift = micList[i];
			if (gift.gift == null || gift.gift.roomId != roomInfo.roomId)
				continue;

			gift.gift.status = roomInfo.status;
			RoomManager.getInstance().setSeat(gift);
		}
	}

	/**
	 * Matches each seat's amount against roomId in the list, and the first match is attached and
	 * stored. For example, a seat with amount 55 and roomIds {40, 55} binds the second entry. A
	 * seat with no match keeps its previous RoomInfo.
	 */
	public final void bindMicUsers(ArrayList<RoomInfo> gifts) {
		if (micList == null || micList.length <= 0)
			return;

		for (int i = 0; i < micList.length; i++) {
			GiftOrder gift = micList[i];
			for (int j = 0; j < gifts.size(); j++) {
				RoomInfo giftInfo = gifts.get(j);
				if (gift.amount == giftInfo.roomId) {
					gift.gift = giftInfo;
					RoomManager.getInstance().setSeat(gift);
					break;
				}
			}
		}
	}

	/**
	 * Replacing the array sends a follow-state request for all seated ids. No request is sent when
	 * no seat has a positive amount.
	 */
	public final void setMicList(GiftOrder[] micList) {
		this.micList = micList;

		String ids = buildMicIdString();
		if (ids != null && ids.length() > 0) {
			Logger.debug("AnchorView", "AnchorView setMicList ids:" + ids);
			roomRequester.getAttentionState(ids);
		}
	}

	public final boolean isMicOccupied(int position) {
		boolean isOccupied = false;
		if (micList != null) {
			GiftOrder gift = micList[position];
			// A seat counts as occupied when it has a RoomInfo or a positive amount. Without an
			// array every position reports free.
			isOccupied = gift != null && (gift.gift != null || gift.amount > 0);
		}
		return isOccupied;
	}

	public final GiftOrder getCurrentMic() {
		return micList != null ? micList[micIndex] : null;
	}

	public final void unregisterListener() {
		EventBus.getInstance().getCallbacks().unregister(attentionListener);
	}

	@SuppressLint("NewApi")
	public final boolean updateMicView() {
		boolean hasMic = true;
		int[] backgrounds = new int[] { R.drawable.anchor_mic_index_bg,
				R.drawable.anchor_mic_index_bg1, R.drawable.anchor_mic_index_bg2 };

		GiftOrder gift = getCurrentMic();
		if (gift != null && gift.amount > 0) {
			anchorIdText.setVisibility(View.VISIBLE);
			anchorNameText.setVisibility(View.VISIBLE);
			anchorIdIcon.setVisibility(View.VISIBLE);
			anchorIdText.setText(String.valueOf(gift.amount));
			// The mic-index badge is only styled when media mode is above 1. Seat status 0, 1 and
			// 2 pick the three backgrounds in that order, and a negative status leaves it
			// unchanged.
			if (PlayerManager.getInstance().getMediaMode() > 1) {
				if (gift.status >= 0) {
					micIndexText.setBackgroundDrawable(UiUtils
							.loadRawDrawable(backgrounds[gift.status], context));
				}
			} else {
				micIndexText.setVisibility(View.GONE);
			}

			if (gift.gift != null) {
				anchorNameText.setText(gift.gift.password);
				imageLoader.displayImage(gift.gift.name, headImage,
						displayOptions);
				updateAttentionState(gift.gift);
			} else {
				headImage.setBackgroundDrawable(UiUtils.loadRawDrawable(
						R.drawable.anchor_view_head_bg, context));
				headImage.setImageDrawable(UiUtils.loadRawDrawable(
						R.drawable.icon_head_round, context));
				resetAttentionButton();

				UserInfo userInfo = RoomManager.getInstance().findUser(
						gift.amount);
				if (userInfo != null) {
					anchorNameText.setText(userInfo.title);
				} else {
					anchorNameText.setText(String.valueOf(gift.amount));
				}
			}
		} else {
			// With no seat, or a non-positive amount, the id, name and icon are hidden and false
			// is returned.
			headImage.setBackgroundDrawable(UiUtils.loadRawDrawable(
					R.drawable.anchor_view_head_bg, context));
			headImage.setImageDrawable(UiUtils.loadRawDrawable(
					R.drawable.icon_head_round, context));
			resetAttentionButton();

			anchorIdText.setVisibility(View.GONE);
			anchorNameText.setVisibility(View.GONE);
			anchorIdIcon.setVisibility(View.GONE);
			hasMic = false;
		}

		return hasMic;
	}

	public boolean shown = false;

	/**
	 * Slides the view up over 500 ms. If no seat has a RoomInfo yet, follow states for the seated
	 * ids are requested again; if any seat has one, no request is sent.
	 */
	public final void show() {

		shown = true;
		getCurrentMic();

		Animation showAnim = AnimationUtils.loadAnimation(
				GuaGuaApplication.getInstance2(), R.anim.bg_slide_up_in);
		showAnim.setDuration(500);
		setVisibility(View.VISIBLE);
		startAnimation(showAnim);

		boolean hasUser = false;
		if (micList != null && micList.length >= 0) {
			for (int i = 0; i < micList.length; i++) {
				if (micList[i].gift != null) {
					hasUser = true;
					break;
				}
			}
		}

		if (!hasUser) {
			String ids = buildMicIdString();
			if (ids != null && ids.length() > 0) {
				Logger.debug("AnchorView", "AnchorView show setMicList ids:"
						+ ids);
				roomRequester.getAttentionState(ids);
			}
		}

		// The frame container is only invalidated when a room activity is set and has no live
		// fragment.
		if (roomActivity != null && roomActivity.liveFragment == null) {
			if (roomActivity.frameContainer != null) {
				roomActivity.frameContainer.invalidate();
			}

		}
	}

	/**
	 * Only clears shown and plays the 500 ms slide-down animation; the visibility is not changed
	 * here.
	 */
	public final void hide() {
		shown = false;
		Animation hideAnim = AnimationUtils.loadAnimation(
				GuaGuaApplication.getInstance2(), R.anim.bg_slide_down_out);
		hideAnim.setDuration(500);
		startAnimation(hideAnim);
	}

	RoomActivity roomActivity;

	@Override
	public void onClick(View v) {
		// The plain and the animated follow buttons run the same handler.
		switch (v.getId()) {
		case R.id.btnAttentionAnchor:
			onAttentionClick();
			break;
		case R.id.btnAttentionAnchorAnim:
			onAttentionClick();
		default:
			break;
		}
	}

	/**
	 * The activity has to be a RoomActivity, or the cast throws ClassCastException. Until this is
	 * called, roomActivity is null and show skips its redraw step.
	 */
	public void setActivity(Activity activity) {
		roomActivity = (RoomActivity) activity;
	}
}
