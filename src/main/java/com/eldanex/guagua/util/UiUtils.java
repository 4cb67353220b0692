/*
 * Static helpers for the app's screens: they fill intents with room and recharge extras and start
 * the target activities, build and show prompt dialogs wired to the small listener classes in this
 * package, and track one shared loading dialog. Screen size is read lazily from the application's
 * window manager on first request and cached in static fields. Several recharge helpers retarget
 * the calling activity's own intent object, so extras already on it travel along and the caller's
 * intent is changed in place. isSameDay compares two moments by local calendar day.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.HistoryRoom;
import com.eldanex.guagua.model.MediaItem;
import com.eldanex.guagua.database.RoomHistoryDao;
import com.eldanex.guagua.request.BannerRequest;
import com.eldanex.guagua.statistics.AnalyticsTracker;
import com.eldanex.guagua.ui.home.WebViewActivity;
import com.eldanex.guagua.ui.personal.RechargeActivityV2;
import com.eldanex.guagua.ui.personal.RechargeFailActivity;
import com.eldanex.guagua.ui.personal.RechargeOrderActivity;
import com.eldanex.guagua.ui.personal.RechargePhonePayActivity;
import com.eldanex.guagua.ui.personal.RedDiamondWithAristocraticPrivilegeActivity;
import com.eldanex.guagua.ui.personal.WebRechargeActivity;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.guagua.widget.AnimLoadingDialog;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.guagua.widget.PayResultDialog;
import com.eldanex.guagua.widget.RemoteImageView;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class UiUtils {

	/**
	 * Cached display width in pixels; 0 means not yet read, so getScreenWidth loads it on first
	 * use.
	 */
	private static int screenWidth = 0;

	/**
	 * Cached display height, filled together with the width by initScreenSize.
	 */
	private static int screenHeight = 0;

	/**
	 * The single loading or busy dialog set by showLoadingDialog or showBusyDialog; dismissDialog
	 * closes whichever one is current.
	 */
	private static Dialog currentDialog = null;

	/**
	 * If the display ever reports a width of 0 the cache never fills and each call queries the
	 * window manager again.
	 */
	public static int getScreenWidth() {
		if (screenWidth == 0)
			initScreenSize();

		return screenWidth;
	}

	/**
	 * 86,400 seconds. millisPerDay is derived from this value once, at class initialization, so a
	 * later change to this field does not reach it.
	 */
	public static int secondsPerDay = 60 * 60 * 24;

	/**
	 * 86,400,000 milliseconds, the divisor that turns shifted epoch times into day numbers.
	 */
	public static long millisPerDay = 1000L * secondsPerDay;

	/**
	 * Shifts the UTC epoch milliseconds by the default time zone's offset at that instant, then
	 * divides by a day, giving a local day count. Example: with a +8 h offset, 72,000,000 ms plus
	 * 28,800,000 is 100,800,000, which is day 1, though in UTC that instant is still day 0.
	 */
	private static long toDayNumber(long timeMilis) {
		long m = TimeZone.getDefault().getOffset(timeMilis) + timeMilis;
		return m / millisPerDay;
	}

	/**
	 * Puts the room item and refer key on the intent, adds AnchorId only when a broadcaster id is
	 * given, and returns the same intent for chaining.
	 */
	public static Intent putRoomExtras(Intent intent, MediaItem item,
			String roomBroadId, String referKey) {
		intent.putExtra("roomDetail", item);
		intent.putExtra("referKey", referKey);
		if (roomBroadId != null) {
			intent.putExtra("AnchorId", roomBroadId);
		}
		// setFlags replaces every flag already on the intent, so a flag such as NEW_TASK must be
		// added after this call, as enterRoom does.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		return intent;
	}

	/**
	 * build url extra.
	 */
	public static Intent putUrlExtra(Intent intent, String url) {
		// Keys the URL under WebViewActivity.URL_EXTRA and returns the same intent so the call can
		// be chained.
		intent.putExtra(WebViewActivity.URL_EXTRA, url);
		return intent;
	}

	/**
	 * Builds a MediaItem from the room fields, storing the parsed room id in its type field, then
	 * applies putRoomExtras; unlike enterRoom it neither checks the network nor starts anything.
	 */
	public static Intent buildRoomIntent(Intent intent, String roomId,
			String roomTitle, String roomIcon, String broadId, String referKey) {
		MediaItem item = new MediaItem();
		item.type = DisplayUtil.parseInt(roomId);
		item.title = roomTitle;
		item.url = roomIcon;
		putRoomExtras(intent, item, broadId, referKey);

		return intent;
	}

	/**
	 * Decode options built on the first loadRawDrawable call and reused for every later decode;
	 * the target density comes from the context passed on that first call.
	 */
	static BitmapFactory.Options decodeOptions = null;
	/**
	 * Shared empty drawable handed out whenever decoding fails, so every failing call gets the
	 * same instance.
	 */
	static BitmapDrawable emptyDrawable = null;

	/**
	 * 加载本地的资源图片
	 */
	public static Drawable loadRawDrawable(int resId, Context context) {
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory at
		// the cost of the alpha channel.
		if (decodeOptions == null) {
			decodeOptions = new BitmapFactory.Options();

			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

			// Purgeable with shareable input lets older Android versions reclaim the pixel memory;
			// newer versions ignore both flags.
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
			decodeOptions.inTargetDensity = context.getResources()
					.getDisplayMetrics().densityDpi;
			decodeOptions.inScaled = true;
		}
		try {
			InputStream is = context.getResources().openRawResource(resId);

			// decodeStream returns null for data it cannot decode, which falls through to the
			// empty drawable.
			Bitmap bm = BitmapFactory.decodeStream(is, null, decodeOptions);
			is.close();

			if (bm != null)
				return new BitmapDrawable(bm);

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e2) {
			// An OutOfMemoryError is absorbed: collection and finalization are requested and the
			// empty drawable is returned instead of the error spreading.
			System.gc();
			System.runFinalization();
		}
		if (emptyDrawable == null)
			emptyDrawable = new BitmapDrawable();
		return emptyDrawable;
	}

	/**
	 * Untitled variant: passing 0 as the title id makes showTitledDialog skip setTitle.
	 */
	public static MessageDialog showResourceDialog(Context context,
			DialogInterface.OnClickListener callback, int msgId,
			int positiveBtnId, int negativeBtnId) {
		return showTitledDialog(context, callback, 0, msgId, positiveBtnId,
				negativeBtnId);
	}

	/**
	 * Builds the dialog from resource ids; one callback serves both buttons, so it must tell them
	 * apart by its which argument. Any exception while building or showing is logged and null is
	 * returned, so callers must handle a null dialog.
	 */
	public static MessageDialog showTitledDialog(Context context,
			DialogInterface.OnClickListener callback, int titleId, int msgId,
			int positiveBtnId, int negativeBtnId) {
		MessageDialog dialog = null;
		try {
			Logger.debug("UIUtils", "showDialog:" + context.toString());
			DialogBuilder builder = new DialogBuilder(context);
			// Only positive ids set a title, so 0 or a negative id gives an untitled dialog.
			if (titleId > 0)
				builder.setTitle(context.getResources().getText(titleId));
			builder.setMessage(context.getResources().getText(msgId));
			builder.setPositiveButton(context.getResources().getText(
					positiveBtnId), callback);
			builder.setNegativeButton(context.getResources().getText(
					negativeBtnId), callback);
			builder.disableCancel();
			dialog = builder.show();
		} catch (Exception e) {
			Logger.error(e);
		}
		return dialog;
	}

	/**
	 * Like showTitledDialog but with a literal message and a single positive button; it also
	 * returns null if anything throws.
	 */
	public static MessageDialog showSingleButtonDialog(Context context,
			DialogInterface.OnClickListener callback, CharSequence msg,
			int buttonMsgId) {
		MessageDialog dialog = null;
		try {
			Logger.debug("UIUtils", "showDialog:" + context.toString());
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessage(msg);
			builder.setPositiveButton(context.getResources().getText(
					buttonMsgId), callback);
			builder.disableCancel();
			dialog = builder.show();
		} catch (Exception e) {
			Logger.error(e);
		}
		return dialog;
	}

	/**
	 * Literal message with two resource-labelled buttons sharing one callback; null is returned on
	 * failure.
	 */
	public static MessageDialog showTwoButtonDialog(Context context,
			DialogInterface.OnClickListener callback, CharSequence msg,
			int positiveBtnMsgId, int negativeBtnMsgId) {
		MessageDialog dialog = null;
		try {
			Logger.debug("UIUtils", "showDialog:" + context.toString());
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessage(msg);
			builder.setPositiveButton(context.getResources().getText(
					positiveBtnMsgId), callback);
			builder.setNegativeButton(context.getResources().getText(
					negativeBtnMsgId), callback);
			builder.disableCancel();

			dialog = builder.show();
		} catch (Exception e) {
			Logger.error(e);
		}
		return dialog;
	}

	/**
	 * Takes literal strings: a null title skips setTitle, and the negative button is given a null
	 * label together with the callback.
	 */
	public static MessageDialog showStringDialog(Context context,
			DialogInterface.OnClickListener callback, String title,
			String msg, String positiveButton) {
		MessageDialog dialog;
		try {
			Logger.debug("UIUtils", "showDialog:" + context.toString());
			DialogBuilder builder = new DialogBuilder(context);
			if (title != null)
				builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(positiveButton, callback);
			builder.setNegativeButton(null, callback);
			builder.disableCancel();

			dialog = builder.show();
		} catch (Exception e) {
			dialog = null;
			Logger.error(e);
		}
		return dialog;
	}

	/**
	 * Recharge prompt with buttons labelled from now_recharge and say_later, both sharing the
	 * callback. When webIcon is true, img is loaded into a RemoteImageView with disk caching but
	 * no memory caching and set as the custom view; otherwise img is ignored.
	 */
	public static MessageDialog showImageDialog(Context context,
			DialogInterface.OnClickListener callback, String msg,
			String img, boolean webIcon) {
		MessageDialog dialog = null;
		try {
			Logger.debug("UIUtils", "showDialog:" + context.toString());
			DialogBuilder builder = new DialogBuilder(context);
			builder.setMessage(msg);
			builder.setPositiveButton(
					context.getResources().getText(R.string.now_recharge),
					callback);
			builder.setNegativeButton(
					context.getResources().getText(R.string.say_later),
					callback);
			builder.disableCancel();
			if (webIcon) {
				RemoteImageView view = new RemoteImageView(context);
				DisplayImageOptions currentOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(false)
						.cacheOnDisc()
						.build();
				// Universal Image Loader loads asynchronously, so the dialog can appear before the
				// picture arrives.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img,
						view,currentOptions);
				builder.setCustomView(view);
			}
			dialog = builder.show();
		} catch (Exception e) {
			dialog = null;
			Logger.error(e);
		}
		return dialog;
	}

	/**
	 * Login prompt whose positive button starts login through LoginClickListener and whose
	 * negative button has no listener. Unlike the show*Dialog helpers it has no try block, so
	 * exceptions reach the caller.
	 */
	public static MessageDialog showLoginDialog(Context context,
			String loginSource) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setMessage(context.getResources().getText(
				R.string.text_alert_login));
		builder.setPositiveButton(
				context.getResources().getText(R.string.text_login),
				new LoginClickListener(context, loginSource));
		builder.setNegativeButton(
				context.getResources().getText(R.string.text_cancle),
				null);

		return builder.show();
	}

	/**
	 * Starts the activity named by the FromWhichActivity extra, or the current activity's own
	 * class when that extra is null or empty, then finishes the current one; CLEAR_TOP with
	 * SINGLE_TOP brings an existing instance forward and clears the screens above it.
	 */
	public static void returnToCaller(Activity currentActivity) {
		String callerActivityName = currentActivity.getIntent().getStringExtra(
				"FromWhichActivity");

		Intent intent;

		// If caller is set.
		boolean hasCallerSet = !TextUtils.isEmpty(callerActivityName);
		// setClassName resolves the name inside this app's package, so the extra must hold a fully
		// qualified class name.
		if (hasCallerSet) {
			intent = new Intent();
			intent.setClassName(currentActivity, callerActivityName);
		} else {
			intent = new Intent();
			intent.setClass(currentActivity, currentActivity.getClass());
		}

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		currentActivity.startActivity(intent);
		currentActivity.finish();
	}

	public static void enterRechargeByAmount(Activity activity,
			float needDiamondAmount, String roomId, String broadId) {
		// A positive shortfall is turned into coins by dividing by 600 and rounding up: 1,250
		// diamonds gives 2.08, so 3 coins. Zero or negative amounts go to enterRecharge, which
		// asks for no coins.
		if (needDiamondAmount > 0) {
			int needCoinAmount = (int) Math.ceil(needDiamondAmount / 600);
			enterSelectRechargeType(activity, "1", "", needCoinAmount,
					roomId, broadId, false, "");
		} else {
			enterRecharge(activity, roomId, broadId);
		}
	}

	/**
	 * Shows the pay-result dialog: continue reopens recharge through RechargeClickListener, finish
	 * returns to the caller through ActivityFinishListener. A positive diamondAmount builds an
	 * HTML-coloured message with the account id and amount; otherwise a red-diamond message is
	 * built, and AppState's type is set first when it is enabled. The message is applied only when
	 * isDiamond is true; otherwise the dialog gets the formatted current time as its submit time.
	 * The dialog cannot be cancelled.
	 */
	public static void showRechargeResult(final Activity currentActivity,
			final String pcid, final long diamondAmount,
			final boolean isDiamond) {
		DialogInterface.OnClickListener finishCallback = new ActivityFinishListener(
				currentActivity);

		DialogInterface.OnClickListener continueCallback = new RechargeClickListener(
				currentActivity);

		DialogBuilder builder = new DialogBuilder(currentActivity);
		builder.setSuccessTitle();
		String msg = "";
		if (diamondAmount > 0) {
			msg = "您本次为示例号["
					+ "<font color=\"#F64962\">"
					+ pcid
					+ "</font>]"
					+ "成功充入"
					+ "<font color=\"#F64962\">"
					+ diamondAmount
					+ "" + "";
		} else {
			Logger.info("UIUtils",
					"----------------->>是否需要传Type："
							+ AppState.getInstance().enabled);
			if (AppState.getInstance().enabled) {
				AppState.getInstance().setType("103");
			}
			msg = "您本次为示例号["
					+ "<font color=\"#F64962\">"
					+ pcid
					+ "</font>]"
					+ "充值红钻成功";
		}
		new BannerRequest("UIUtils").getStatusCode();
		// Both listeners are assigned as fields before show, so they are in place for the first
		// button press.
		PayResultDialog p= new PayResultDialog(currentActivity, isDiamond);
		 p.continueListener = continueCallback;
		 p.finishListener = finishCallback;
		 if (isDiamond) {
		 p.setMessage(msg);
		 } else {
			 SimpleDateFormat dateFormat= new SimpleDateFormat(
						"", Locale.CHINA);
		 p.setSubmitTime(dateFormat.format(new Date()));
		 }
			p.setCancelable(false);
		 p.show();
	}

	/**
	 * Asking for zero coins is what separates this entry from enterRechargeByAmount's shortfall
	 * path, which passes the rounded-up coin count.
	 */
	public static void enterRecharge(Activity activity,
			String roomId, String broadId) {
		enterSelectRechargeType(activity, "1", "", 0, roomId, broadId,
				false, "");
	}

	/**
	 * Retargets the caller's own intent to the order screen, so extras already on it are kept and
	 * these keys overwrite same-named ones; the result returns to the caller with request code
	 * 2300.
	 */
	public static void enterRechargeOrderPage(Activity activity,
			String payType, String phoneType, int coinAmount, String roomId, String broadId) {
		Intent intent = activity.getIntent();
		intent.setClass(activity, RechargeOrderActivity.class);
		intent.putExtra("pay_type", payType);
		intent.putExtra("phone_type", phoneType);
		intent.putExtra("coin", coinAmount);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		activity.startActivityForResult(intent,
				2300);
	}

	/**
	 * Same pattern as enterRechargeOrderPage: the caller's intent is changed in place and started
	 * at RechargeActivityV2 for a result with code 2300. Because the activity's own intent object
	 * changes, a later getIntent on the caller sees RechargeActivityV2 as its component and
	 * carries these extras.
	 */
	public static void enterSelectRechargeType(
			Activity activity, String defaultTypeId, String goodsId,
			int needCoinAmount, String roomId, String broadId,
			boolean diamondRecharge, String payedUserId) {
		Logger.debug("UIUtils", " enterSelectRechargeType");
		Intent intent = activity.getIntent();
		intent.setClass(activity, RechargeActivityV2.class);
		intent.putExtra("roomid", roomId);
		intent.putExtra("type", defaultTypeId);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("broadid", broadId);
		intent.putExtra("coin", needCoinAmount);
		intent.putExtra("hasMoney", diamondRecharge);
		intent.putExtra("payedUserId", payedUserId);
		activity.startActivityForResult(intent,
				2300);
	}

	/**
	 * Builds the Alipay web pay URL: a signature from Md5Util.md5Hex, then the user id, amount and
	 * signature as query parameters, with room, broadcaster, type, goods and agent ids added only
	 * when non-empty. Values are appended as given, so they must hold no characters that need URL
	 * encoding.
	 */
	public static void enterRechargeAlipayWebPage(Activity activity,
			String needCoinAmount, String roomId, String broadId,
			String pcidStr, String rechargeType, String platformUserId,
			String payId) {
		// The signed text joins a fixed leading field, then type, goods id, amount and user id,
		// with '|' between them in that order; changing the order or separator changes the
		// signature.
		String md5Sign = Md5Util.md5Hex("15|"
				+ rechargeType + "|" + pcidStr + "|" + needCoinAmount + "|"
				+ platformUserId + "");
		Logger.debug("UIUtils", "enterRechargeAlipayWebPage sign: " + md5Sign);
		StringBuilder url = new StringBuilder();
		url.append("http://hall.m.pay-host.example/pay/alicstowebpay.do");
		url.append("?guagua_id=" + platformUserId + "&amount=" + needCoinAmount + "&sign=" + md5Sign);
		if (!TextUtils.isEmpty(roomId)) {
			url.append("&roomid=" + roomId);
		}
		if (!TextUtils.isEmpty(broadId)) {
			url.append("&broadid=" + broadId);
		}
		if (!TextUtils.isEmpty(rechargeType)) {
			url.append("&type=" + rechargeType);
		}
		if (!TextUtils.isEmpty(pcidStr)) {
			url.append("&goods_id=" + pcidStr);
		}
		if (!TextUtils.isEmpty(payId)) {
			url.append("&agent_id=" + payId);
		}
		// The caller's intent is retargeted to WebRechargeActivity with the URL, amount and type;
		// the payUserId extra receives broadId, and the request code comes from
		// RechargeOrderActivity.webRechargeRequestCode.
		Intent intent = activity.getIntent();
		intent.putExtra("url",
				url.toString());
		intent.putExtra("payUserId", broadId);
		intent.putExtra("WebRechargeActivity_Money",
				needCoinAmount);
		intent.putExtra("type", rechargeType);
		intent.setClass(activity, WebRechargeActivity.class);
		activity.startActivityForResult(intent,
				RechargeOrderActivity.webRechargeRequestCode);
	}

	/**
	 * Shows the animated loading dialog: a visible LoadingDialog is dismissed first, and a new
	 * AnimLoadingDialog is created only when none is already showing, so repeated calls do not
	 * stack dialogs.
	 */
	public static void showLoadingDialog(final Context context) {
		// 如果正在显示LoadingDialog，先dismiss
		if (currentDialog != null && currentDialog.isShowing()
				&& currentDialog instanceof LoadingDialog) {
			currentDialog.dismiss();

		}
		// 没有正在显示的AnimLoadingDialog时，创建并显示
		if (currentDialog == null 
				|| !currentDialog.isShowing() 
				|| !(currentDialog instanceof AnimLoadingDialog)) {
			// Whatever was current is by now either not showing or just dismissed, so replacing
			// the reference leaves no visible dialog behind.
			currentDialog = new AnimLoadingDialog(context)
					.disableDismissOnBack()
					.disableDismissOnTouch()
					.enableShowOnStart();
			currentDialog.show();
		}
	}

	/**
	 * Sends nothing when action is null or empty; otherwise passes a parameter map to
	 * trackEventWithParams under the given category.
	 */
	public static void sendRoomStatistics(Context context, String category,
			String source, String action) {
		if (!TextUtils.isEmpty(action)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("", source);
			map.put("", action);
			AnalyticsTracker.trackEventWithParams(context, category, map);
		}
	}

	/**
	 * Starts the room screen: a null context does nothing, and with no network a toast is shown
	 * instead.
	 */
	public static void enterRoom(Context context, String roomId,
			String roomTitle, String roomIcon, String broadId, String referKey) {
		MediaItem item = new MediaItem();
		// The room id is parsed into MediaItem.type, the same mapping buildRoomIntent uses.
		item.type = DisplayUtil.parseInt(roomId);
		item.title = roomTitle;
		item.url = roomIcon;
		if (context != null) {
			if (DisplayUtil.isNetworkAvailable(context)) {
				Intent intent = new Intent(context, RoomActivity.class);
				putRoomExtras(intent, item, broadId, referKey);
				if (!(context instanceof Activity)) {
					// from the application context (the home web tab's page) the room needs a task of its own
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} else {
				ToastUtils.show(context, R.string.network_unreachable);
			}
		}
	}

	/**
	 * Shows the plain busy dialog unless a LoadingDialog is already visible, handing dismissOnBack
	 * to setAutoDismiss. Unlike showLoadingDialog it dismisses nothing first, so a visible
	 * AnimLoadingDialog stays up while currentDialog moves to the new LoadingDialog.
	 */
	public static void showBusyDialog(final Context context,
			final boolean dismissOnBack) {

		if (currentDialog == null 
				|| !currentDialog.isShowing() 
				|| !(currentDialog instanceof LoadingDialog)) {
			currentDialog = new LoadingDialog(
					context)
					.setFullScreen(false)
					.setAutoDismiss(dismissOnBack)
					.setCancelable();
			currentDialog.show();
		}
	}

	/**
	 * Selects the tab at index 3 by calling the bar's own onClick, so tabViews needs at least four
	 * entries; the sidebar click is queued on the bar's view with a 100 ms delay and runs on the
	 * main thread.
	 */
	public static void clickRoomGiftTab(final RoomActivity activity) {

		activity.roomTabBar
				.onClick(activity.roomTabBar.tabViews[3]);

		// click the side panel shortly after the tab switch
		activity.roomTabBar.postDelayed(new RoomClickRunnable(activity), 100);

	}

	/**
	 * 判断是否同一天
	 * 
	 * @param day1
	 *            毫秒数
	 * @param day2
	 *            毫秒数
	 * @return boolean
	 */
	public static boolean isSameDay(long day1, long day2) {

		// A gap of a full day or more returns false without computing day numbers; inside that
		// window the two local day counts decide. Example: 23:30 and 00:10 the next day are 40
		// minutes apart, pass the window, get different day numbers and return false.
		long diff = day1 - day2;
		if (diff < millisPerDay && diff > -1 * millisPerDay) {

			long tmp1 = toDayNumber(day1);
			long tmp2 = toDayNumber(day2);

			if (tmp1 == tmp2)
				return true;
		}

		return false;
	}

	/**
	 * Same lazy fill as getScreenWidth; both fields are set together, so whichever getter runs
	 * first loads both.
	 */
	public static int getScreenHeight() {
		if (screenHeight == 0)
			initScreenSize();

		return screenHeight;
	}

	/**
	 * Retargets the caller's intent to the failure page, so its existing extras go along; no
	 * result is requested.
	 */
	public static void enterRechargeFailPage(Activity activity) {
		Intent intent = activity.getIntent();
		intent.setClass(activity, RechargeFailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Retargets the caller's own intent to the phone pay screen with room and broadcaster ids and
	 * starts it without a result, unlike enterSelectRechargeType.
	 */
	public static void enterPhonePayRecharge(Activity activity,
			String roomId, String broadId) {
		Logger.debug("UIUtils", " enterSelectMobileRechargeType");
		Intent intent = activity.getIntent();
		intent.setClass(activity, RechargePhonePayActivity.class);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);

		activity.startActivity(intent);
	}

	/**
	 * Room login prompt: the positive button opens login through RoomLoginClickListener and the
	 * negative opens registration through RegisterClickListener, both labelled with the same
	 * source. Exceptions are not caught here.
	 */
	public static MessageDialog showLoginRegisterDialog(Context context,
			String loginSource) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setMessage(context.getResources().getText(
				R.string.text_alert_room_login));
		builder.setPositiveButton(
				context.getResources().getText(R.string.text_login),
				new RoomLoginClickListener(context, loginSource));
		builder.setNegativeButton(
				context.getResources().getText(R.string.text_rigster),
				new RegisterClickListener(context, loginSource));

		return builder.show();
	}

	/**
	 * Saves a history entry stamped with the current epoch milliseconds as a string, even when
	 * enterRoom did nothing because of a null context or no network.
	 */
	public static void enterRoomAndRecord(Context context, String roomId,
			String roomTitle, String roomIcon, String broadId, String referKey) {
		enterRoom(context, roomId, roomTitle, roomIcon, broadId, referKey);
		HistoryRoom room = new HistoryRoom();
		room.setRoomId(roomId);
		room.setRoomName(roomTitle);
		room.setRoomIcon(roomIcon);
		room.setVisitTime(String.valueOf(System.currentTimeMillis()));
		RoomHistoryDao.saveRoom(room);
	}

	/**
	 * Multiplying before dividing keeps precision: 1080 px gives 810, and 1079 gives 809.
	 */
	public static int getThreeQuarterWidth() {
		return getScreenWidth() * 3 / 4;
	}

	/**
	 * Unlike enterRedDiamondForResult, a fresh intent is built, so no caller extras travel along;
	 * pc_switch is set to 2 and no result is requested.
	 */
	public static void enterRedDiamondPage(Activity activity, String roomId, String broadId) {
		Intent intent = new Intent(activity, RedDiamondWithAristocraticPrivilegeActivity.class);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		intent.putExtra("pc_switch", 2);
		activity.startActivity(intent);
	}

	/**
	 * A null or empty URL does nothing; otherwise the in-app web page opens with it.
	 */
	public static void openWebView(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		if(!TextUtils.isEmpty(url)) {
			intent.putExtra(WebViewActivity.URL_EXTRA, url);
			context.startActivity(intent);	
		}
	}
	
	/**
	 * Shows a notice with its title and picture; when a link is given, the positive button opens
	 * it in the web page. The listener hears when the dialog goes away.
	 */
	public static Dialog createNoticeDialog(final Activity activity, DialogInterface.OnDismissListener listener,
			String title, String imageUrl, final String linkUrl) {
		android.widget.ImageView image = new android.widget.ImageView(activity);
		image.setAdjustViewBounds(true);
		// A null or empty image URL leaves the image view blank and skips loading.
		if (!TextUtils.isEmpty(imageUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, image);
		}
		DialogBuilder builder = new DialogBuilder(activity).setTitle(title).setCustomView(image)
				.setNegativeButton(R.string.text_cancle, null);
		// Without a link no positive button is added, so only the cancel button remains.
		if (!TextUtils.isEmpty(linkUrl)) {
			builder.setPositiveButton(R.string.text_determine, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openWebView(activity, linkUrl);
				}
			});
		}
		MessageDialog dialog = builder.show();
		// The dismiss listener is set after show, so it hears every later dismissal, from either
		// button or elsewhere.
		dialog.setOnDismissListener(listener);
		return dialog;
	}

	/**
	 * The reference is kept after dismissal, so the show helpers later find it not showing and
	 * replace it.
	 */
	public static void dismissDialog() {
		if (null != currentDialog && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
	}

	/**
	 * The caller's extras stay on the retargeted intent, and the result comes back with code 2300.
	 */
	public static void enterRedDiamondForResult(Activity activity, String roomId, String broadId) {
		Intent intent = activity.getIntent();
		// 更改intent目标
		intent.setClass(activity, RedDiamondWithAristocraticPrivilegeActivity.class);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		activity.startActivityForResult(intent, 2300);
	}

	/**
	 * The '?' is added unconditionally, so GlobalConfig.payUrl must not already carry a query
	 * string; userId becomes the type parameter.
	 */
	public static void openRechargeWebPage(Context context, String userId) {
		String url = GlobalConfig.payUrl + "?type=" + userId;
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	
	// 点击间隔时间
	private static final int FAST_CLICK_DELAY_TIME = 500;

	/**
	 * 连续点击间隔不能小于FAST_CLICK_DELAY_TIME，如果连续点击，设置为快速点击
	 */
	public static boolean isRapidClick() {
		// 数组左移，最后一个元素记录本次点击时间
		System.arraycopy(GlobalConfig.timestampsA, 1, GlobalConfig.timestampsA, 0, GlobalConfig.timestampsA.length - 1);
		// After the shift, index 0 holds the time from length minus 1 clicks ago. With a length of
		// 2 that is the previous click: a click at 1,000 ms, then one at 1,300 ms, gives 1,000 >=
		// 800, so true. Initial zeros compare false once uptime passes 500 ms.
		GlobalConfig.timestampsA[GlobalConfig.timestampsA.length - 1] = SystemClock.uptimeMillis();
		return (GlobalConfig.timestampsA[0] >= (SystemClock.uptimeMillis() - FAST_CLICK_DELAY_TIME));
	}

	/**
	 * Reads the default display's metrics through the application instance's window manager, so no
	 * activity is needed; the raw pixel values from the first call stay cached and are not
	 * refreshed on rotation.
	 */
	private static void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) GuaGuaApplication.getInstance2()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		UiUtils.screenWidth = dm.widthPixels;
		UiUtils.screenHeight = dm.heightPixels;
	}
}
