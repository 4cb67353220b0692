/*
 * Passes a non-empty payment payload with the activity to com.unionpay.a_2.a and, when that
 * returns 2 or -1, shows an AlertDialog offering to install the UnionPay plugin; a null or empty
 * payload sends the activity to the recharge failure page instead.
 */
package com.eldanex.guagua.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.eldanex.modules.util.Logger;

public final class UnionPayUtils {

	public static void payWithUnionPay(final Activity context, final String out) {
		Logger.info("UpPayUtils", "" + out);
		if (null != out && out.length() != 0) {
			final int ret = com.unionpay.a_2.a(context, out, "");
			// 当返回-1（没有安装控件）或2（需要升级控件）的时候,
			// APP需自己提示用户安装控件
			if (ret == 2 || ret == -1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
				builder.setNegativeButton("",
						new UnionPayClickListener(context));
				builder.setPositiveButton("",
						new DismissClickListener());
				builder.create().show();
			}
		} else {
			UiUtils.enterRechargeFailPage(context);
		}
	}
}
