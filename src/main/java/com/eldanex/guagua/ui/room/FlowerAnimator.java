/*
 * Flies a flower image from just above the send-flower button to the centre of the video area,
 * fading it in and then shrinking it along a curve. addFlower queues requests in pendingCount and
 * starts a flight only for the first one; FlowerAnimationListener calls showFlower again after
 * each flight until the count runs out. A single ImageView on the room root serves every flight.
 */
package com.eldanex.guagua.ui.room;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.bezier.BezierAnimation;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

/**
 * 鲜花动画辅助类
 *
 */
public final class FlowerAnimator {
    /**
     * Filled on the first flight and reused after that; set this or videoLocation to null to make
     * the next flight measure again.
     */
    public int[] buttonLocation = null;
    public int[] videoLocation = null;
    ImageView flowerView;
    int pendingCount = 0;

    final void showFlower(final RoomActivity activity) {
        Bitmap bitmapFlower = null;
        try {
            // A failed decode is only logged, and without a bitmap nothing is shown.
            bitmapFlower = BitmapFactory.decodeResource(activity.getResources(), R.drawable.room_anim_flower);
        } catch (Exception e) {
            Logger.error(e);
        }
        // 创建缓存图片
        if (bitmapFlower != null) {
            if (this.buttonLocation == null || this.videoLocation == null) {
                this.buttonLocation = new int[2];
                this.videoLocation = new int[2];
                View btnFlowerGift = activity.findViewById(R.id.btnSendFlower);
                View videoViewGroup = activity.findViewById(R.id.videoViewGroup);
                btnFlowerGift.getLocationOnScreen(this.buttonLocation);
                videoViewGroup.getLocationOnScreen(this.videoLocation);
                // Turns the video area's top-left corner into its centre, which is where every
                // flight ends.
                this.videoLocation[0] += videoViewGroup.getWidth() / 2;
                this.videoLocation[1] += videoViewGroup.getHeight() / 2;
            }
            ViewGroup room_view_root = (ViewGroup) activity.findViewById(R.id.room_root_layout);
            if (this.flowerView == null) {
                this.flowerView = new ImageView(activity);
                this.flowerView.setImageBitmap(bitmapFlower);
                room_view_root.addView(this.flowerView);
            }
            // Centres the flower horizontally at its 1.5x starting size and puts its bottom at the
            // button's top; e.g. a screen 1080 wide and a 100×80 bitmap give startX = 540 - 75 =
            // 465 and startY = buttonY - 120.
            float startX = UiUtils.getScreenWidth() / 2 - bitmapFlower.getWidth() * 1.5f / 2f;
            float startY = this.buttonLocation[1] - bitmapFlower.getHeight() * 1.5f;
            float endY = this.videoLocation[1];
            float endX = this.videoLocation[0];
            // 透明度动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            // 缩放动画, 0.2f是最终的比例
            ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 0.2f, 1.5f, 0.2f);
            scaleAnim.setDuration(1000);
            // Scaling and the path both wait for the 300 ms fade-in to finish, so a full flight
            // lasts 1300 ms.
            scaleAnim.setStartOffset(300);

            ArrayList<PointF> points = new ArrayList<PointF>();
            points.add(new PointF(startX, startY));
            // The middle point sits halfway between endX and the right screen edge and is lowered
            // by startY / 5; e.g. a width of 1080 and endX = 540 give x = 810.
            points.add(new PointF((UiUtils.getScreenWidth() - endX) / 2 + endX, endY + startY / 5));
            points.add(new PointF(endX, endY));
            BezierAnimation bezierAnimation = new BezierAnimation(points);
            bezierAnimation.setDuration(1000);
            bezierAnimation.setStartOffset(300);

            AnimationSet set = new AnimationSet(false);
            set.addAnimation(alphaAnimation);
            set.addAnimation(scaleAnim);
            set.addAnimation(bezierAnimation);
            this.flowerView.startAnimation(set);
            set.setAnimationListener(new FlowerAnimationListener(this, room_view_root, activity));
        }
    }

    public final void addFlower(final RoomActivity activity) {
        this.pendingCount++;
        if (this.pendingCount <= 1) {
            this.showFlower(activity);
        }
    }
}
