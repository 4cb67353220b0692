/*
 * Implements WebCmdCallback with every command as a no-op, so a WebCmdHandler given this object
 * swallows all commands.
 */
package com.eldanex.modules.d;

public class WebCmdAdapter implements WebCmdCallback {

	@Override
	public final void onCallback(String callbackId, String data) {
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onOpenLink(String linkParam, String param) {
	}

	@Override
	public final void onPayPlugin(String orderId, String money, String signId,
			String subject) {
	}

	/**
	 * The only non-final method here, so onRecharge is the one command a subclass can react to;
	 * every other callback stays empty.
	 */
	@Override
	public void onRecharge(String money, String signId) {
	}

	@Override
	public final void onRechargeWithFlag(String money, String signId) {
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onRefreshAll() {
	}

	@Override
	public final void onReload() {
	}

	@Override
	public final void onSelectTab(int index) {
	}

	@Override
	public final void onSetValue(int id, String value) {
	}

	@Override
	public final void onShare(String imgUrl, String title, String content) {
	}
}
