/*
 * Turns each DrivAnim into a view from GuaGuaAnimFactory, adds it to drivAnimLayout and marks the
 * manager as running. GuaAnimDriverListener later clears the layout and, through AnimRestartTask,
 * resets the flag and plays the next animation.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.anim.widget.GuaGuaAnimFactory;
import com.eldanex.anim.widget.GuaGuaAnimView;
import com.eldanex.guagua.drivanim.DrivAnim;
import com.eldanex.guagua.drivanim.DrivAnimListener;
import com.eldanex.guagua.drivanim.DrivAnimManager;
import com.eldanex.modules.util.Logger;

final class GuaAnimListener implements DrivAnimListener {
    final RoomActivity activity;

    GuaAnimListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playAnim(final DrivAnim anim) {
        GuaGuaAnimView guaAnimView = GuaGuaAnimFactory.create(
                this.activity, anim.getAnimId());
        if (guaAnimView != null) {
            Logger.info("guaAnimView",
                    "guaAnimView  not is null carId " + anim.getAnimId());
            // The flag stays set until AnimRestartTask clears it. When the factory returns null,
            // the flag is left as it was and no playNext is scheduled from here.
            DrivAnimManager.getInstance().running = true;
            this.activity.drivAnimLayout.addView(guaAnimView);
            // In full screen the view is added but not started.
            if (!this.activity.isFullScreen) {
                guaAnimView.startAnim();
            }
            guaAnimView.setOnDriverListener(new GuaAnimDriverListener(this));
        } else {
            Logger.info("guaAnimView",
                    "guaAnimView is null carId " + anim.getAnimId());
        }
    }
}
