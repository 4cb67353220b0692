/*
 * Downloads a verify-code image and reports it to the fragment's refreshCodeTask handler. Message
 * 1000 carries the first cookie value and the decoded bitmap, and message 2000 signals any
 * failure. The request is a blocking network call.
 */
package com.eldanex.guagua.ui.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.eldanex.guagua.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

final class VerifyCodeLoader implements Runnable {
	final RegisterGGFragment fragment;

	VerifyCodeLoader(RegisterGGFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			// Appending the current time as r makes each request URL differ, so every call asks
			// for a new image.
			String url = GlobalConfig.verifyCodeUrl + "?r="
					+ System.currentTimeMillis();
			HttpRequestBase httpRequest = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			// The first cookie in the client's store is taken as the session value. With no
			// cookies get(0) throws, and the failure message is sent instead.
			String jssionId = cookies.get(0).getValue();
			InputStream inputStream = httpEntity.getContent();
			BufferedInputStream bis = new BufferedInputStream(inputStream,
					32 * 1024);
			// decodeStream returns null for data it cannot decode, and that null bitmap is still
			// sent with 1000.
			Bitmap bitmap = BitmapFactory.decodeStream(bis);
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("verify_code", jssionId);
			b.putParcelable("vericodeBitmap", bitmap);
			msg.setData(b);
			// 1000: 验证码图片加载成功, 2000: 加载失败
			msg.what = 1000;
			fragment.refreshCodeTask.sendMessage(msg);
		} catch (Exception e) {
			fragment.refreshCodeTask
					.sendEmptyMessage(2000);
			e.printStackTrace();
		}
	}
}
