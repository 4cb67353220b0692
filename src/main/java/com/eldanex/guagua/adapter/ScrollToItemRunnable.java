/*
 * Posted after a user row is toggled. It smooth-scrolls the user list to the position after that
 * row so the opened panel can be seen.
 */
package com.eldanex.guagua.adapter;

final class ScrollToItemRunnable implements Runnable {
	private final UserViewHolder viewHolder;
	final UserItemClickListener listener;
	
	ScrollToItemRunnable(UserItemClickListener variable, UserViewHolder holder) {
		listener = variable;
		viewHolder = holder;
	}

	@Override
	public final void run() {
		this.listener.adapter.listView.smoothScrollToPosition(this.viewHolder.position + 1);
	}
}
