/*
 * Holds process-wide static state: the current activity and context, hall and passport addresses,
 * pay amount choices and VIP products, a fixed code table, the guest identity, values from the
 * init reply and page-refresh flags. Fields are plain statics with no locking, except vipLoaded,
 * which is volatile. The guest helpers read and write the guest_id and guest_name keys in the
 * "guagua" preferences through GuaGuaApplication.getInstance2(), so they need that call to return
 * the application. initAuthFrame builds the login-platform settings and is called from
 * GuaGuaApplication.initAppInfo.
 */
package com.eldanex.guagua;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eldanex.guagua.model.LoginPlatform;
import com.eldanex.guagua.model.LoginPlatformConfig;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.modules.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class GlobalConfig {

	public static Activity currentActivity = null;

	/** The application, set in GuaGuaApplication.onCreate. */
	public static Context appContext = null;

	public static boolean flagE = false;
	public static boolean flagW = false;
	public static boolean flagY = false;
	public static boolean flagZ = false;
	public static boolean flagA = false;
	public static boolean flagF = false;
	public static boolean flagB = true;
	public static boolean flagC = true;
	public static boolean flagD = false;
	public static String textE;
	public static String textF;
	public static String textG;
	public static String textH;
	public static String textI;
	public static String textJ;
	public static String textK;
	public static String textL;

	public static String[] payParams = null;

	public static String verifyCodeUrl = "http://hall.app.example/system/verifycode.do";

	public static String hallHost = "http://hall.app.example";
	/**
	 * payUrl and vipUrl are built from hallHost once, when the class loads; assigning hallHost
	 * later leaves them unchanged.
	 */
	public static String payUrl = hallHost + "/system/phonepayindex.do";
	public static final String vipUrl = hallHost + "/pay/pay_viewvip.do";
	public static String passportVerifyUrl = "http://passport.app.example/verify/v2/0.gif";

	/** Number of song gifts one song request sends. */
	public static int giftCount = 1;
	/** When the room's media became ready (ms); set by the room event handler. */
	public static long mediaReadyTime = 0;

	public static String payKey = "0000000000000000000000000000000000000000000000000000000000000000";
	public static int vipAppId = 205811;
	public static int amountAppId = 205811;

	public static String serviceTitle = "增值服务咨询";

	public static boolean refreshing = false;

	/**
	 * Preset pay amounts as decimal strings, filled in ascending order by the static block below.
	 */
	public static ArrayList<String> amountOptionsA = new ArrayList<String>();
	public static ArrayList<String> amountOptionsB = new ArrayList<String>();
	public static ArrayList<String> amountOptionsC = new ArrayList<String>();
	public static ArrayList<String> amountOptionsD = new ArrayList<String>();
	public static ArrayList<String> amountOptionsE = new ArrayList<String>();
	public static ArrayList<String> amountOptionsF = new ArrayList<String>();

	public static ArrayList<String> vipProductList;
	public static int defaultVipIndex = 1;

	public static int selectedAmountA = -1;
	public static int selectedAmountB = -1;
	public static int selectedAmountC = -1;

	public static int selectedIndex;
	public static volatile boolean vipLoaded = false;

	/**
	 * Two-element timestamp arrays, both zero until written.
	 */
	public static long[] timestampsA = new long[2];
	public static long[] timestampsB = new long[2];

	public static LoginPlatformConfig authFrame;

	static {
		amountOptionsA.add("50");
		amountOptionsA.add("100");

		amountOptionsB.add("20");
		amountOptionsB.add("30");
		amountOptionsB.add("50");
		amountOptionsB.add("100");
		amountOptionsB.add("300");
		amountOptionsB.add("500");

		amountOptionsC.add("10");
		amountOptionsC.add("20");
		amountOptionsC.add("30");
		amountOptionsC.add("50");
		amountOptionsC.add("100");
		amountOptionsC.add("300");
		amountOptionsC.add("500");

		amountOptionsD.add("10");
		amountOptionsD.add("50");
		amountOptionsD.add("100");
		amountOptionsD.add("200");
		amountOptionsD.add("300");
		amountOptionsD.add("500");

		amountOptionsE.add("30");
		amountOptionsE.add("50");
		amountOptionsE.add("100");
		amountOptionsE.add("300");
		amountOptionsE.add("500");

		amountOptionsF.add("50");
		amountOptionsF.add("100");
		amountOptionsF.add("300");
		amountOptionsF.add("500");
		amountOptionsF.add("1000");
		amountOptionsF.add("2000");

		vipProductList = new ArrayList<String>();

		// Each product entry is four fields joined by "::".
		vipProductList.add("3540::200::一年 200元:: (送100000金币)");
		vipProductList.add("3539::120::半年 120元:: (送50000金币)");
		vipProductList.add("3538::30::一月 30元:: (送6500金币)");
	}

	/**
	 * Sixteen keys, 145 to 160, each map to a distinct value from 0 to 15: keys 145–152 map to the
	 * odd values and 153–160 to the even ones.
	 */
	public static Map<Integer, Integer> codeMap = new HashMap<Integer, Integer>();
	static {
		codeMap.put(145, 3);
		codeMap.put(146, 1);
		codeMap.put(147, 5);
		codeMap.put(148, 7);
		codeMap.put(149, 15);
		codeMap.put(152, 11);
		codeMap.put(151, 9);
		codeMap.put(150, 13);

		codeMap.put(153, 0);
		codeMap.put(154, 2);
		codeMap.put(155, 4);
		codeMap.put(156, 6);
		codeMap.put(157, 8);
		codeMap.put(158, 10);
		codeMap.put(159, 12);
		codeMap.put(160, 14);
	}

	public static long guestId;
	public static long playTime;
	public static long guestIdCache;
	public static String guestName;
	public static String guestSignature = "";

	/** Values from the init reply: see SystemRequest.parseInitializeJson. */
	public static int reg = -1;
	public static int init = -1;
	public static String[] forceRooms;
	public static String baseUrl;
	public static String regCode;
	public static String emailNum;
	public static String addressNum;
	public static String qqNum;
	public static String businessNum;
	public static String weiboNum;
	public static String contactUs;
	public static int serviceRoomId = -1;
	public static String serviceRoomName;
	public static int pcSwitch;
	public static boolean appRecommendEnabled = false;
	public static boolean sweepstakeEnabled = false;
	public static boolean sweepStakeEnabled = false;
	public static boolean recommendEnabled = false;
	public static String recommendPackage;
	public static String recommendUrl;

	public static boolean payGradsLoaded = false;

	/** Personal pages: login, register, tasks and web recharge. */
	public static boolean guaguaLoginClosed = false;
	public static boolean registerFinished = false;
	public static boolean fromRegister = false;
	public static boolean initialRefresh = true;
	public static boolean loginRefreshPending = false;
	public static boolean rewardClaimed = false;
	/** Part of the Alipay web pay page's address (see RechargeCheckRunnable). */
	public static String payPageKeyword = "alicstowebpay.do";
	public static boolean analyticsEnabled = true;

	/** Home screen (MainActivity): open the mission page when the personal state is refreshed. */
	public static boolean newMission = false;
	/** Home screen: refresh the home page once on the next resume. */
	public static boolean needHomeRefresh = false;
	/** The grey-release test group has been reported to analytics in this process. */
	public static boolean rayscaleTested = false;

	/**
	 * Restores the saved guest if it passes loadGuest's checks, otherwise makes a fresh one in
	 * memory only; genGuest never writes preferences, so a new guest is lost on restart unless
	 * setGuest saves it.
	 */
	public static void genGuest() {
		loadGuest();
		Logger.debug("guest",
				"genGuest, guestId = " + guestId + ", guestName = " + guestName);
		if (guestId < 10000000000L || TextUtils.isEmpty(guestName)) {
			Random random = new Random(System.currentTimeMillis());
			// Ids fall in 10000010000..10899999999 (the nextInt bound of 899990000 is exclusive),
			// above loadGuest's minimum of 10000000000; the Random is seeded with the clock, so
			// two calls in the same millisecond give the same guest.
			guestId = 10000000000L + 10000 + random.nextInt(899990000);
			// The name suffix is 1000..9999, so it always has four digits; for example, nextInt
			// giving 234 yields 1234.
			int nowGuestName = 1000 + random.nextInt(9000);

			guestName = "游客" + nowGuestName;
			Logger.debug("guest", "genGuest  2222" + ", guestId = " + guestId
					+ ", guestName = " + guestName);
		}
	}

	/**
	 * Sets the in-memory guest and saves both values as strings; a null name is stored as the text
	 * "null", which loadGuest would accept as non-empty.
	 */
	public static void setGuest(long id, String name) {
		Logger.debug("guest", "setGuest, guestId = " + id + ", guestName = " + name);
		guestId = id;
		guestName = name;
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		PrefsUtils.putString(app, "guagua",
				"guest_id", String.valueOf(id));
		PrefsUtils.putString(app, "guagua",
				"guest_name", String.valueOf(name));
	}

	/**
	 * Loads any saved guest, then replaces authFrame with a new config holding the passport frame
	 * address, the success and error pages, and three platforms, each built from a name-and-tid
	 * JSON literal.
	 */
	public static void initAuthFrame() {
		loadGuest();
		authFrame = new LoginPlatformConfig();
		authFrame.setPreUrl("http://passport.app.example/interfaces/authFrame.jsp?");
		authFrame.setSuccessUrl("http://www.app.example/");
		authFrame.setErrorUrl("http://www.error.com/");

		ArrayList<LoginPlatform> platforms = new ArrayList<LoginPlatform>();

		try {
			platforms
					.add(new LoginPlatform(new JSONObject(
							"{\"name\":\"qq\",\"tid\":2230}")));
			platforms.add(new LoginPlatform(new JSONObject(
					"{\"name\":\"weibo\",\"tid\":2229}")));
			platforms
					.add(new LoginPlatform(new JSONObject(
							"{\"name\":\"renren\",\"tid\":2227}")));
		} catch (JSONException e) {
			Logger.error(e);
		}

		authFrame.setPlatforms(platforms);
	}

	/**
	 * Adopts the stored guest only when the id parses to at least 10000000000 and the name is
	 * non-empty; otherwise guestId and guestName keep their current values.
	 */
	private static void loadGuest() {
		GuaGuaApplication app = GuaGuaApplication.getInstance2();
		String tempid = PrefsUtils.getString(app, "guagua",
				"guest_id");
		String tempname = PrefsUtils.getString(app, "guagua",
				"guest_name");
		long currentGuestId = DisplayUtil.parseLong(tempid);
		if (currentGuestId >= 10000000000L && !TextUtils.isEmpty(tempname)) {
			guestId = currentGuestId;
			guestName = tempname;
		}
	}

}
