/*
 * WebView client for AristocraticPrivilegeFragment that routes web commands to the fragment's
 * rechargeHelper and dismisses the UiUtils dialog when a page finishes loading.
 */
package com.eldanex.guagua.ui.personal;

import android.webkit.WebView;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.d.BaseWebViewClient;

final class PrivilegeWebClient extends BaseWebViewClient {
	final AristocraticPrivilegeFragment fragment;

	public PrivilegeWebClient(AristocraticPrivilegeFragment fragment) {
		this.fragment = fragment;
		// fragment.rechargeHelper must already be set when this client is constructed, because it
		// is read only here.
		setWebCmdHandler(fragment.rechargeHelper);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		UiUtils.dismissDialog();
	}
}
