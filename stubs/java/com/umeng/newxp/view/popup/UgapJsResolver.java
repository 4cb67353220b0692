// Stand-in for the umeng exchange SDK's UgapJsResolver (the SDK, an ad service, is not served): the
// float window's pages ask for no SDK actions here, so no url is taken as one.
package com.umeng.newxp.view.popup;

import android.content.Context;

import org.json.JSONObject;

class UgapJsResolver {

	/** The action a url asks for, or null when it asks for none (always, in the stand-in). */
	static JSONObject isUgapUrl(String url) {
		return null;
	}

	static void resolve(JSONObject action, Context context) {
	}
}
