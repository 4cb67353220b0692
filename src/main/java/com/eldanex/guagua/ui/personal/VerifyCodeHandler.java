/*
 * Receives the verify-code loader's result messages and updates the GG register fragment. It holds
 * the fragment through a weak reference, so a queued message does not keep it alive.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldanex.ydzbyyqp.R;

import java.lang.ref.WeakReference;

final class VerifyCodeHandler extends Handler {
	WeakReference<RegisterGGFragment> fragmentRef;
	
	VerifyCodeHandler(RegisterGGFragment fragment) {
		fragmentRef = new WeakReference<RegisterGGFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		RegisterGGFragment fragment = fragmentRef.get();
		// Once the fragment has been collected, the message is ignored.
		if(fragment != null) {
			// 1000: 验证码图片加载成功, 2000: 加载失败
			switch (msg.what) {
			case 1000:
				Bundle b = msg.getData();
				// On success the cookie value is stored in the fragment's mobile field, the image
				// is shown and enabled, and the refresh countdown starts.
				fragment.mobile = b.getString("verify_code");
				Bitmap bitmap = b.getParcelable("vericodeBitmap");
				fragment.verifyCodeImage.setImageBitmap(bitmap);
				RegisterGGFragment.hideView(fragment.verifyProgress);
				fragment.verifyCodeImage.setEnabled(true);
				RegisterGGFragment.startCountDown(fragment);
				break;
			// On failure the progress is hidden, the image cleared and the refresh text shown.
			case 2000:
				fragment.showToastRes(R.string.text_load_verificode_error);
				RegisterGGFragment.hideView(fragment.verifyProgress);
				fragment.verifyCodeImage.setImageBitmap(null);
				RegisterGGFragment.showView((View) fragment.refreshCodeText);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
