/*
 * Shows a reminder dialog for one randomly chosen entry of RoomLoader's user list, skipping
 * entries whose actType contains "21:4" while the song view is hidden. The chosen entry's desc
 * becomes the message, and its actType picks the label of the second button. Any dialog already
 * showing is hidden first, and the new one is stored in RoomLoader.dialog. A null or empty list,
 * or one left empty after filtering, shows nothing.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.room.RoomLoader;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

/**
 * @see Runnable
 * <p/>
 * Description: 充值提醒任务
 */
final class RechargeRemindTask implements Runnable {
    final RoomActivity activity;

    RechargeRemindTask(final RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (null != RoomLoader.getInstance().userList && RoomLoader.getInstance().userList.size() != 0) {
            Logger.debug("RoomActivity", "alert Recharge Remind:" + (System.currentTimeMillis() - this.activity.lastRecommendTime));
            final ArrayList<ActivityBanner> currentItem = new ArrayList<ActivityBanner>();
            for (int i = 0; i < RoomLoader.getInstance().userList.size(); i++) {
                currentItem.add(RoomLoader.getInstance().userList.get(i));
            }
            if (!this.activity.songsViewVisible) {
                // 倒序删除，保证剩余元素的下标不变
                for (int i = RoomLoader.getInstance().userList.size() - 1; i >= 0; i--) {
                    if (RoomLoader.getInstance().userList.get(i).actType.contains("21:4")) {
                        currentItem.remove(i);
                    }
                }
            }
            if (currentItem.isEmpty()) {
                return;
            }

            // 生成区间【0，size）的随机数
            final int random = (int) (Math.random() * currentItem.size());
            final ActivityBanner info = currentItem.get(random);
            Logger.debug("RoomActivity", info.actType);
            // Stays 0 when actType contains neither "21:4" nor "21:6".
            int cancelDesc = 0;
            if (info.actType.contains("21:4")) {
                cancelDesc = R.string.request_song;
            } else if (info.actType.contains("21:6")) {
                cancelDesc = R.string.support_anchor;
            }
            if (RoomLoader.getInstance().dialog != null && RoomLoader.getInstance().dialog.isShowing()) {
                RoomLoader.getInstance().dialog.hide();
            }
            RoomLoader.getInstance().dialog = UiUtils.showTwoButtonDialog(this.activity, new RechargeDialogListener(this, info),
                    info.desc, cancelDesc, R.string.close);
        }

    }
}
