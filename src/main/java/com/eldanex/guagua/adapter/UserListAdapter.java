/*
 * Binds room users to list rows, each with a collapsible action panel for gift, message, kick and
 * speak-forbid actions. getView recycles rows through UserViewHolder and fills the badge, avatar,
 * role icon and identity from each UserInfo. It restores panel state by comparing each row's id
 * text with selectedUserId, so only the selected user's panel stays open across recycling.
 * UserItemClickListener calls toggleMoreLayout, which keeps that selection in step with the panel.
 * The static checks compare the current user with the target as found in RoomManager and show a
 * refusal dialog through RoomLoader.
 */
package com.eldanex.guagua.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.binary.PackedFields;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.guagua.widget.RoomUserIdentityView;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.ydzbyyqp.R;

public final class UserListAdapter extends BaseListAdapter<UserInfo> {

	Context hostContext;
	/**
	 * These remember the panel and arrow toggled last, so that opening another row can collapse
	 * that panel first; a recycled view may now show a different user.
	 */
	private View lastMoreLayout;
	private ImageView lastArrowView;
	/**
	 * Id text of the user whose panel is open, or null when none is; getView matches it against
	 * each row's idText.
	 */
	private String selectedUserId = null;
	ListView listView;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.eldanex.guagua.util.ImageLoader roleIconLoader;
	private Drawable idIcon;
	private Drawable defaultHeader;
	private Drawable msgIcon;
	private Drawable kickIcon;
	private Drawable giftIcon;
	private Drawable diamondIcon;
	private Drawable vipIcon;
	private Drawable upIcon;
	private Drawable downIcon;
	
	private DisplayImageOptions headerOptions;
	
	/**
	 * Refusal texts shown in single-button dialogs by the permission checks.
	 */
	final String kickMessage = "无权限将此用户踢出房间";
	final String forbidSpeakMessage = "无权限对此用户禁言";
	final String unforbidSpeakMessage = "无权限对此用户解除禁言" ;
	final String guestForbidMessage = "无法将游客禁言" ;
	final String guestKickMessage = "无法将游客踢出房间";
	final String noRoomAdminMessage = "您无此房间管理权限";

	public UserListAdapter(Activity context, ListView listView) {
		super(context);
		
		// Avatar options: the default header for loading, empty and failed URLs, memory and disc
		// caching, corners rounded with radius 200, RGB_565 bitmaps and exact scaling.
		headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.room_userlist_default_header).showImageForEmptyUri(R.drawable.room_userlist_default_header).showImageOnFail(R.drawable.room_userlist_default_header).cacheInMemory(true).cacheOnDisc().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
		
		this.hostContext = context;
		this.listView = listView;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Separate loader used in getView for role-icon resources.
		roleIconLoader = new com.eldanex.guagua.util.ImageLoader(context);
		// Drawables are loaded once here and the same instances are reused by every row on each
		// bind.
		idIcon = UiUtils.loadRawDrawable(R.drawable.icon_id, context); 
		defaultHeader = UiUtils.loadRawDrawable(R.drawable.room_userlist_default_header, context);
		msgIcon = UiUtils.loadRawDrawable(R.drawable.room_more_msg_normal, context);
		kickIcon = UiUtils.loadRawDrawable(R.drawable.room_more_kick_normal, context);
		giftIcon = UiUtils.loadRawDrawable(R.drawable.room_more_gift_normal, context);
		diamondIcon = UiUtils.loadRawDrawable(R.drawable.room_red_diamod_grade, context);
		vipIcon = UiUtils.loadRawDrawable(R.drawable.room_yellow_vip, context);
		upIcon = UiUtils.loadRawDrawable(R.drawable.room_more_up, context); 
		downIcon = UiUtils.loadRawDrawable(R.drawable.room_more_down, context);
	}

	/**
	 * Opens or closes the action panel inside row v. Closing clears selectedUserId. Opening first
	 * collapses a different panel that was opened earlier, then records this row's id text and
	 * refreshes the forbid icon. In both cases this row becomes the remembered last panel. A null
	 * v does nothing.
	 */
	public final void toggleMoreLayout(View v, UserInfo item) {
		if(v != null) {
			ImageView arrowView = (ImageView) v.findViewById(R.id.room_user_more_tip);
			View moreLayout = v.findViewById(R.id.moreLayout);
			if(moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				arrowView.setImageDrawable(downIcon);
				selectedUserId = null;
			} else {
				if(lastMoreLayout != null && lastMoreLayout != moreLayout) {
					lastMoreLayout.setVisibility(View.GONE);
					lastArrowView.setImageDrawable(downIcon);
				}
				moreLayout.setVisibility(View.VISIBLE);
				arrowView.setImageDrawable(upIcon);
				selectedUserId = (String) ((TextView) v.findViewById(R.id.txtId)).getText();
				updateForbidIcon(moreLayout, item);
			}
			lastMoreLayout = moreLayout;
			lastArrowView = arrowView;
		}
	}

	/**
	 * v is the panel holding disableSpeakImage. It shows the cancel-style icon when
	 * item.isVisible() is true and the normal icon otherwise.
	 */
	private static void updateForbidIcon(View v, UserInfo item) {
		if(v != null) {
			ImageView speakImage = (ImageView) v.findViewById(R.id.disableSpeakImage);
			if(speakImage != null && item != null && item.isVisible()) {
				speakImage.setBackgroundResource(R.drawable.room_more_forbidtext_cancle);
			} else {
				speakImage.setBackgroundResource(R.drawable.room_more_forbidtext_normal);
			}
		}
	}

	/**
	 * A new row inflates userlist_item, caches its children in a UserViewHolder stored as its tag,
	 * and attaches one UserItemClickListener to the four action layouts and the header. A recycled
	 * row reuses that holder. Every visual is then set again from this position's item.
	 */
	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("UserListAdapter", "UserListAdapter getView position:" + position);
		UserViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UserViewHolder(this);
			convertView = View.inflate(this.context, R.layout.userlist_item, null);
			viewHolder.idIcon = (ImageView) convertView.findViewById(R.id.iv_icon_id);
			viewHolder.powerIcon = (ImageView) convertView.findViewById(R.id.userPowerImage);
			viewHolder.avatar = (RemoteImageView) convertView.findViewById(R.id.userFaceImage);
			viewHolder.diamondIcon = (ImageView) convertView.findViewById(R.id.userDiamodImage);
			viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.room_user_more_tip);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtUserName);
			viewHolder.idText = (TextView) convertView.findViewById(R.id.txtId);
			
			viewHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.moreLayout);
			viewHolder.upLayout = (RelativeLayout) convertView.findViewById(R.id.up_layout);
			viewHolder.giftIcon = (ImageView) convertView.findViewById(R.id.sendGiftImage);
			viewHolder.msgIcon = (ImageView) convertView.findViewById(R.id.sendMsgImage);
			viewHolder.kickIcon = (ImageView) convertView.findViewById(R.id.throwOutImage);
			viewHolder.speakIcon = (ImageView) convertView.findViewById(R.id.disableSpeakImage);
			
			viewHolder.giftLayout = (RelativeLayout) convertView.findViewById(R.id.room_layout_send_gift);
			viewHolder.msgLayout = (RelativeLayout) convertView.findViewById(R.id.room_layout_send_msg);
			viewHolder.kickLayout = (RelativeLayout) convertView.findViewById(R.id.room_layout_throw_out);
			viewHolder.speakLayout = (RelativeLayout) convertView.findViewById(R.id.room_layout_disable_speak);
			
			viewHolder.clickListener = new UserItemClickListener(this);
			viewHolder.giftLayout.setOnClickListener(viewHolder.clickListener);
			viewHolder.msgLayout.setOnClickListener(viewHolder.clickListener);
			viewHolder.kickLayout.setOnClickListener(viewHolder.clickListener);
			viewHolder.speakLayout.setOnClickListener(viewHolder.clickListener);
			viewHolder.upLayout.setOnClickListener(viewHolder.clickListener);
			
			viewHolder.identityView = (RoomUserIdentityView) convertView.findViewById(R.id.identityView);
			
			// Screens narrower than 720 get 14sp name and id text; this is set only at inflation
			// and stays with the recycled row.
			if(UiUtils.getScreenWidth() < 720) {
				viewHolder.nameText.setTextSize(14f);
				viewHolder.idText.setTextSize(14f);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}
		
		viewHolder.idIcon.setBackgroundDrawable(idIcon);
		viewHolder.msgIcon.setBackgroundDrawable(msgIcon);
		viewHolder.speakIcon.setBackgroundResource(R.drawable.room_more_forbidtext_normal);
		viewHolder.kickIcon.setBackgroundDrawable(kickIcon);
		viewHolder.giftIcon.setBackgroundDrawable(giftIcon);
		// The stored position lets the click listener find this row's item and the scroll target.
		viewHolder.position = position;
		UserInfo item = this.items.get(position);
		if (item != null) {
			// Badge priority: a positive getFieldAt35 of coins shows the diamond icon, otherwise a
			// positive getFieldAt44 shows the VIP icon, otherwise the badge is hidden.
			if((int)PackedFields.getFieldAt35(item.coins) > 0) {
				viewHolder.diamondIcon.setVisibility(View.VISIBLE);
				viewHolder.diamondIcon.setImageDrawable(diamondIcon);
			} else {
				if(PackedFields.getFieldAt44(item.coins) > 0) {
					viewHolder.diamondIcon.setVisibility(View.VISIBLE);
					viewHolder.diamondIcon.setImageDrawable(vipIcon);
				} else {
					viewHolder.diamondIcon.setVisibility(View.GONE);
				}
			}
			viewHolder.idText.setText(String.valueOf(item.userId));
			viewHolder.nameText.setText(item.title);
			// An empty or null avatarUrl bypasses the image loader and shows the default header.
			if (!TextUtils.isEmpty(item.avatarUrl)) {
				imageLoader.displayImage(item.avatarUrl, viewHolder.avatar, headerOptions);
			} else {
				viewHolder.avatar.setImageDrawable(defaultHeader);
			}
			
			// A positive age picks a role icon by its exact value; unlisted values, e.g. 30, keep
			// the room_userrule_top default.
			if(item.age > 0) {
				viewHolder.powerIcon.setVisibility(View.VISIBLE);
				// role icon by room power level
				int resid = R.drawable.room_userrule_top;
				switch (item.age) {
				case 255:
					resid = R.drawable.room_user_rule_sop;
					break;
				case 254:
					resid = R.drawable.room_user_rule_pop;
					break;
				case 120:
					resid = R.drawable.room_userrule_cop;
					break;
				case 100:
					resid = R.drawable.room_userrule_mop;
					break;
				case 95:
					resid = R.drawable.room_userrule_dop;
					break;
				case 50:
					resid = R.drawable.room_userrule_op;
					break;
				case 10:
					resid = R.drawable.room_user_rule_judge;
					break;
				default:
					break;
				}
				// A null result falls back to setting the resource id; the callback sets on the
				// same view any drawable the loader delivers.
				Drawable drawable = roleIconLoader.load(resid, viewHolder.powerIcon, new PowerIconCallback(this));
				if(drawable == null) {
					viewHolder.powerIcon.setImageResource(resid);
				} else {
					viewHolder.powerIcon.setImageDrawable(drawable);
				}
			} else {
				viewHolder.powerIcon.setVisibility(View.GONE);
			}
		} else {
			viewHolder.nameText.setText("名字" + position);
		}
		
		// Identity is only updated for a non-null item.
		if (item != null) {
			viewHolder.identityView.updateIdentity(item.coins, item.wealth);
		}
		
		// The panel stays open only in the row whose id text equals selectedUserId; a null
		// selection collapses every row.
		if(viewHolder.idText.getText().equals(selectedUserId)) {
			viewHolder.moreLayout.setVisibility(View.VISIBLE);
			viewHolder.arrowIcon.setImageDrawable(upIcon);
			updateForbidIcon(viewHolder.moreLayout, item);
		} else {
			viewHolder.arrowIcon.setImageDrawable(downIcon);
			viewHolder.moreLayout.setVisibility(View.GONE);
		}
		
		// The recycled holder's listener must be repointed at this bind's item, or a click would
		// act on the previous user.
		viewHolder.clickListener.item = item;
		return convertView;
	}
	
	/**
	 * Opens the gift dialog only when the adapter's context is a RoomActivity; otherwise it does
	 * nothing.
	 */
	static void showGiftSend(UserListAdapter adapter, UserInfo item) {
		if(adapter.context instanceof RoomActivity) {
			((RoomActivity) adapter.context).showGiftSendDialog(item, "用户列表");
		}
	}
	
	/**
	 * Same as showGiftSend, but for the message dialog.
	 */
	static void showMessage(UserListAdapter adapter, UserInfo item) {
		if(adapter.context instanceof RoomActivity) {
			((RoomActivity) adapter.context).showMessageToUser(item, "用户列表");
		}
	}
	
	/**
	 * Both users come from RoomManager; myPower is me.age and the role is getFieldAt60 of coins. A
	 * missing user gives false. Only power 50 or above, or my role 15, is considered. Each listed
	 * power caps the target's role and compares ages, and kickMessage is shown on any refusal.
	 */
	final static boolean canKick(UserListAdapter obj, long userId) {
		boolean canKick = false;
		UserInfo me = RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId);
		UserInfo targetUser = RoomManager.getInstance().findUser(userId);
		if (me != null && targetUser != null) {
			int targetRole = (int) PackedFields.getFieldAt60(targetUser.coins);
			int myRoomLevel =(int) PackedFields.getFieldAt60(me.coins);
			int myPower = me.age;
			// e.g. power 100 against a target of role 5 and age 50 passes (5 < 7, 100 > 50), while
			// role 8 fails.
			if(myPower >= 50 || myRoomLevel == 15) { // 管理员开始
				switch (myPower) {
				case 255:
					canKick = myPower > targetUser.age;
					break;
				case 120:
					canKick = targetRole < 13 && myPower > targetUser.age;
					break;
				case 100:
					canKick = targetRole < 7 && myPower > targetUser.age;
					break;
				case 95:
					canKick = targetRole < 4 && myPower > targetUser.age;
					break;
				case 50:
					// Power 50 is the only case that accepts an equal age, and only for a target
					// role of 0 or below.
					canKick = targetRole <= 0 && myPower >= targetUser.age;
					break;
				default:
					// Reached by unlisted powers, including powers under 50 when my role is 15;
					// role 15 allows targets with role under 10 and age at most 50.
					if(myRoomLevel ==  15) {
						canKick = targetRole < 10 && targetUser.age <= 50;
					} else {
						canKick = myPower > targetUser.age;
					}
					break;
				}
			}
		}
		
		if(!canKick) {
			RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.kickMessage, R.string.btn_ok);
		}
		return canKick;
	}
	
	/**
	 * Targets whose role is 15 or whose getFieldAt40 of wealth is 16 are refused, and so is any
	 * power below 30. Powers 30, 50 and 95 cap the target's role; every case needs a strictly
	 * higher age. On refusal, isForbidden 0 or 1 picks the message, and any other value shows no
	 * dialog.
	 */
	final static boolean canForbid(UserListAdapter obj, long userId, int isForbidden) {
		boolean canForbid = false;
		UserInfo me = RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId);
		UserInfo targetUser = RoomManager.getInstance().findUser(userId);
		if (me != null && targetUser != null) {
			int targetRole = (int) PackedFields.getFieldAt60(targetUser.coins);
			int targetRichLevel = (int) PackedFields.getFieldAt40(targetUser.wealth);
			if(targetRole != 15 && targetRichLevel != 16) {
				int myPower = me.age;
				// e.g. power 50 against role 6 and age 10 passes; power 40 falls to the default
				// and passes against any lower age, whatever the role.
				if(myPower >= 30) {
					switch (myPower) {
					case 30:
						canForbid = targetRole <= 0 && myPower > targetUser.age;
						break;
					case 50:
						canForbid = targetRole < 7 && myPower > targetUser.age;
						break;
					case 95:
						canForbid = targetRole < 13 && myPower > targetUser.age;
						break;
					default:
						canForbid = myPower > targetUser.age;
						break;
					}
				}
			}
		}
		
		if(!canForbid) {
			if(isForbidden == 0) {
				RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.forbidSpeakMessage, R.string.btn_ok);
			} else if(isForbidden == 1) {
				RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.unforbidSpeakMessage, R.string.btn_ok);
			}
		}
		
		return canForbid;
	}
	
	/**
	 * Common gate for the actions. It shows the login dialog when logged out and refuses acting on
	 * oneself. It refuses a current user with age 0 unless their role is 15 or wealth level 16; a
	 * current user missing from RoomManager skips that check. It refuses ids above 10000000000.
	 * operateId 0 selects kick messages and 3 selects speak messages. Returns true only when every
	 * gate passes.
	 */
	final static boolean canManage(UserListAdapter obj, long userId, int operateId, int speakType) {
		boolean canProceed = false;
		if(AccountHelper.isLoggedIn()) {
			// Acting on oneself returns false, and a message is shown only for operateId 0 or 3.
			if(RoomManager.getInstance().currentUser.userId == userId) {
				if (operateId == 0) {
					RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.kickMessage, R.string.btn_ok);
				} else if (operateId == 3) {
					if(speakType == 0) {
						RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.forbidSpeakMessage, R.string.btn_ok);
					} else if(speakType == 1) {
						RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.unforbidSpeakMessage, R.string.btn_ok);
					}
				}
			} else {
				boolean proceed = true;
				UserInfo me = RoomManager.getInstance().findUser(RoomManager.getInstance().currentUser.userId);
				if(me != null) {
					int myRoomLevel =(int) PackedFields.getFieldAt60(me.coins);
					int myRichLevel =(int) PackedFields.getFieldAt40(me.wealth);
					if(me.age == 0 && (myRoomLevel != 15 && myRichLevel != 16)){
						RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.noRoomAdminMessage, R.string.btn_ok);
						proceed = false;
					}
				}
				
				if(proceed) {
					// e.g. 10000000001 gets the guest message, while 10000000000 itself passes.
					if(userId > 10000000000L) { // 用户id大于10000000000
						if(operateId == 0) {
							RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.guestKickMessage, R.string.btn_ok);
						} else if(operateId == 3) {
							RoomLoader.getInstance().dialog = UiUtils.showSingleButtonDialog(obj.context, null, obj.guestForbidMessage, R.string.btn_ok);
						}
					} else {
						canProceed = true;
					}
				}
			}
		} else {
			RoomLoader.getInstance().dialog = UiUtils.showLoginDialog(obj.context, "房间用户列表");
		}
		return canProceed;
	}

}
