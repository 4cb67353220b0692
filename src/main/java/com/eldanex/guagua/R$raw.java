/*
 * Raw resource IDs, type byte 0x05, entries 0 to 3, opened via Resources.openRawResource.
 */
package com.eldanex.guagua;

public final class R$raw {
	public static final int coin=0x7f050000;
	public static final int selectedawardcompleted=0x7f050001;
	public static final int selectedawardjump=0x7f050002;
	public static final int sweepstake_bgm=0x7f050003;
}
