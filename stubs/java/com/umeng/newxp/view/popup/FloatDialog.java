// Stand-in for the umeng exchange SDK's FloatDialog (the SDK is not served): the dialog that holds a
// float window's content.
package com.umeng.newxp.view.popup;

import android.app.Dialog;
import android.content.Context;

public class FloatDialog extends Dialog {

	public FloatDialog(Context context) {
		super(context);
	}
}
