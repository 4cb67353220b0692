// Stand-in for the umeng exchange SDK's Anims (the SDK is not served): the banner's flip animations,
// resolved by name.
package com.umeng.newxp.res;

import android.content.Context;

/**
 * Each method looks up an anim resource by name in the app's package through ResIds; a missing
 * name gives 0.
 */
public class Anims {

	public static int style1In(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style1_in");
	}

	public static int style1Out(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style1_out");
	}

	public static int style2In(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style2_in");
	}

	public static int style2Out(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style2_out");
	}

	public static int style3In(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style3_in");
	}

	public static int style3Out(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style3_out");
	}

	public static int style4In(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style4_in");
	}

	public static int style4Out(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style4_out");
	}

	public static int style6In(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style6_in");
	}

	public static int style6Out(Context context) {
		return ResIds.get(context, "anim", "umeng_xp_style6_out");
	}
}
