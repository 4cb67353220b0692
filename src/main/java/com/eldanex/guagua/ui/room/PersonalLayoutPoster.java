/*
 * Defers the three-video personal layout. Running it queues a PersonalLayoutTask through the
 * activity's videoGroup.post, carrying the main view, its x and y size values, the shared width
 * and height for the three side views, the margin and the player manager.
 */
package com.eldanex.guagua.ui.room;

import com.eldanex.guagua.PlayerManager;
import com.eldanex.guagua.widget.VideoPlayerView;

final class PersonalLayoutPoster implements Runnable {
    final RoomActivity activity;
    private final PlayerManager callback;
    private final int height;
    private final int margin;
    private final VideoPlayerView view;
    private final int width;
    /**
     * The task uses x and y as the main view's width and height, not as a position.
     */
    private final int x;
    private final int y;

    PersonalLayoutPoster(RoomActivity context, VideoPlayerView videoPlayerView, int i, int i2, int i3, int i4, int i5, PlayerManager playerManager) {
        this.activity = context;
        this.view = videoPlayerView;
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
        this.margin = i5;
        this.callback = playerManager;
    }

    @Override
    public final void run() {
        this.activity.videoGroup.post(new PersonalLayoutTask(this, this.view, this.x, this.y, this.width, this.height, this.margin, this.callback));
    }
}
