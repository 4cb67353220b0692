/*
 * Runnable that captures four bounds when it is built and passes them, with its fragment, to
 * AristocraticPrivilegeFragment.applyBounds when run, so a delayed post still applies the values
 * from construction time.
 */
package com.eldanex.guagua.ui.personal;

final class PrivilegeProgressTask implements Runnable {
	final AristocraticPrivilegeFragment fragment;
	private final int left, top, right, bottom;

	PrivilegeProgressTask(AristocraticPrivilegeFragment fragment, final int left,
			final int top, final int right, final int bottom) {
		this.fragment = fragment;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final void run() {
		AristocraticPrivilegeFragment.applyBounds(this.fragment, left, top, right, bottom);
	}
}
