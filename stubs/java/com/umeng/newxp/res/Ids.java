// Stand-in for the umeng exchange SDK's Ids (the SDK is not served): view ids of the banner layout,
// resolved by name.
package com.umeng.newxp.res;

import android.content.Context;

/**
 * Each method resolves a view id of that name in the app's package; a missing id gives 0.
 */
public class Ids {

	public static int switcher(Context context) {
		return ResIds.get(context, "id", "umeng_xp_switcher");
	}

	public static int firstSlot(Context context) {
		return ResIds.get(context, "id", "umeng_xp_first_slot");
	}

	public static int secondSlot(Context context) {
		return ResIds.get(context, "id", "umeng_xp_second_slot");
	}

	public static int bannerImage(Context context) {
		return ResIds.get(context, "id", "umeng_xp_banner_image");
	}

	public static int flipper(Context context) {
		return ResIds.get(context, "id", "umeng_xp_flipper");
	}

	public static int icon(Context context) {
		return ResIds.get(context, "id", "umeng_xp_icon");
	}

	public static int title(Context context) {
		return ResIds.get(context, "id", "umeng_xp_title");
	}

	public static int size(Context context) {
		return ResIds.get(context, "id", "umeng_xp_size");
	}

	public static int adWords(Context context) {
		return ResIds.get(context, "id", "umeng_xp_ad_words");
	}
}
