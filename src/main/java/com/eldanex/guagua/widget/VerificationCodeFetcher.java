package com.eldanex.guagua.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldanex.guagua.GlobalConfig;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Downloads the code image and keeps the first cookie as the session for the submit request.
 */
final class VerificationCodeFetcher implements Runnable {
	final VerificationCodeDialog dialog;

	VerificationCodeFetcher(VerificationCodeDialog codeDialog) {
		dialog = codeDialog;
	}

	@Override
	public final void run() {
		try {
			HttpGet httpGet = new HttpGet(GlobalConfig.passportVerifyUrl);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpGet);
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			// Throws when no cookie is returned; the catch then clears the image and stops the
			// spinner, as after a network failure, so the code can be asked again.
			dialog.sessionCookie = cookies.get(0).getValue();
			dialog.handler.post(new VerificationImageUpdater(this, bitmap));
		} catch (Exception ex) {
			ex.printStackTrace();
			dialog.handler.post(new VerificationImageUpdater(this, null));
		}
	}
}
