/*
 * Paints a RoomBackgroundSurfaceview's background once, from a worker thread. It draws a black
 * band across the screen width from the top down to marquee_height plus
 * UiUtils.getThreeQuarterWidth(), then white from there to the screen height. Work only happens
 * while the view's generation equals createdCount, and that check is repeated before each draw.
 * Exceptions are logged, and a canvas that was locked is posted.
 */
package com.eldanex.guagua.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

final class BackgroundDrawThread extends Thread {
    final RoomBackgroundSurfaceview surfaceView;
    private SurfaceHolder holder;

    protected BackgroundDrawThread(RoomBackgroundSurfaceview surfaceview, SurfaceHolder holder) {
        super();
        this.surfaceView = surfaceview;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // When the two counters differ at the start, the thread ends without locking a canvas.
        if (surfaceView.generation == surfaceView.createdCount) {
            synchronized (this) {
                Canvas canvas = null;

                try {
                    int mScreenHeight = UiUtils.getScreenHeight();
                    int mScreenWidth = UiUtils.getScreenWidth();
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    p.setStyle(Paint.Style.FILL);
                    int furnitureHeight = UiUtils
                            .getThreeQuarterWidth();
                    int margin = surfaceView.getResources()
                            .getDimensionPixelSize(R.dimen.marquee_height);
                    // Wait for a canvas, then paint the background once while the surface is still current
                    while (surfaceView.generation == surfaceView.createdCount) {
                        if (canvas == null) {
                            // lockCanvas can return null, so the loop retries every 200 ms until
                            // it gets a canvas or the counters diverge. A successful lock also
                            // waits 200 ms before drawing.
                            canvas = holder.lockCanvas();
                            Thread.sleep(200);
                            continue;
                        }
                        if (surfaceView.generation == surfaceView.createdCount) {
                            // Example: margin 40 and furnitureHeight 810 give a black band over
                            // rows 0 to 850.
                            canvas.drawRect(0, 0, mScreenWidth, margin
                                    + furnitureHeight, p);
                        }
                        p.setColor(surfaceView.getContext().getResources().getColor(
                                R.color.white));
                        if (surfaceView.generation == surfaceView.createdCount) {
                            // This starts where the black band ends, so the two fills meet without
                            // a gap.
                            canvas.drawRect(0, margin + furnitureHeight,
                                    mScreenWidth, mScreenHeight, p);
                        }
                        // Only one paint pass is made; the loop exists only for the canvas retry.
                        break;
                    }
                } catch (Exception e) {
                    Logger.debug("RoomBackgroundSurfaceview", e.toString());
                    Logger.error(e);
                } finally {
                    if (canvas != null) holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
