/*
 * Runs on the player's handler after an animation ends. It detaches the finished view from its
 * container, clears the matching slot of GiftAnimPlayer and starts the next queued item.
 */
package com.eldanex.guagua.gift;

import android.content.Context;
import android.view.WindowManager;

import com.eldanex.anim.widget.QuotaGiftAnimView;
import com.eldanex.anim.widget.RepeatGiftAnimView;
import com.eldanex.anim.widget.SingleGiftAnimView;
import com.eldanex.guagua.room.RoomLoader;

final class GiftViewRemover implements Runnable {
	final GiftAnimPlayer owner;
	private final int actionCode;

	GiftViewRemover(final GiftAnimPlayer owner, int action) {
		this.owner = owner;
		actionCode = action;
	}

	// 5: GIF 文件动画, 3: 图形动画, 9: 礼物特效视图
	public final void run() {
		if (actionCode == 5) {
			if (owner.gifParentLayout != null && owner.gifView != null) {
				owner.gifParentLayout.removeView(owner.gifView);
				owner.gifView = null;
			}
			// Called even when nothing was removed, so the GIF queue keeps draining.
			owner.playNext(5);
		} else if (actionCode == 3) {
			if (owner.mainParentLayout != null && owner.shapeView != null) {
				owner.mainParentLayout.removeView(owner.shapeView);
				owner.shapeView = null;
			}
			owner.playNext(3);
		} else if (actionCode == 9) {
			// Single and quota containers are separate windows, so after the view is removed the
			// whole window is taken off and the layout set to null. The next such item builds a
			// new one.
			if (owner.currentView != null && owner.currentView instanceof SingleGiftAnimView
					&& owner.singleParentLayout != null) {
				owner.singleParentLayout.removeView(owner.currentView);
				WindowManager windowManager = (WindowManager) RoomLoader.getInstance().activity
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeView(owner.singleParentLayout);
				owner.singleParentLayout = null;
			} else if (owner.currentView != null && owner.currentView instanceof QuotaGiftAnimView
					&& owner.quotaParentLayout != null) {
				owner.quotaParentLayout.removeView(owner.currentView);
				WindowManager windowManager = (WindowManager) RoomLoader.getInstance().activity
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeView(owner.quotaParentLayout);
				owner.quotaParentLayout = null;
			} else if (owner.currentView != null && owner.currentView instanceof RepeatGiftAnimView
					&& owner.repeatParentLayout != null) {
				// The combo finish listener fires once and is then cleared, so a later combo needs
				// it set again. The combo container stays for reuse.
				if (owner.repeatFinishListener != null) {
					owner.repeatFinishListener.onFinish();
					owner.repeatFinishListener = null;
				}
				owner.repeatParentLayout.removeView(owner.currentView);
			}
			// The slot is cleared in every case so the next effect can start; playNext(3) pulls
			// from the shared normal queue.
			owner.currentView = null;
			owner.playNext(3);
		}
	}
}
