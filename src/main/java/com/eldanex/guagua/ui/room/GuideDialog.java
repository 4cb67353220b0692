/*
 * Fullscreen dialog that shows the landscape guide layout; the first touch anywhere on that layout
 * dismisses it through GuideDismissListener.
 */
package com.eldanex.guagua.ui.room;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.eldanex.ydzbyyqp.R;

/**
 * 横屏下的引导页面
 *
 */
public final class GuideDialog extends Dialog {
    LinearLayout guideLayout;
    private Context context;
    private Window window;
    private View contentView;

    public GuideDialog(Context context) {
        super(context, R.style.DialogFullscreen);
        this.context = context;
        this.window = getWindow();
        // Inflated with no parent and then set as the window content, so findViewById below can
        // reach the guide layout inside it.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_guide_in_landscape, null, false);
        this.window.setContentView(this.contentView);
        this.guideLayout = (LinearLayout) this.findViewById(R.id.layout_dialog_guide_landscape);
        this.guideLayout.setOnTouchListener(new GuideDismissListener(this));
    }
}
