// Stand-in for the umeng common SDK's ImageLoader (the SDK, an ad service, is not served): ad images
// are not fetched, the view keeps what it shows.
package com.umeng.common.ufp.net;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.common.ufp.Log;

public class ImageLoader {

	public static void load(Context context, ImageView view, String url, boolean cache) {
		// Umeng's loader fetches the url into the view; here view and cache go unused.
		Log.debug("ImageLoader", "ad image not loaded by the stand-in: " + url);
	}
}
