/*
 * Full-screen, untitled dialog that plays a frame animation while loading and offers a close
 * button that ends the owning activity. onCreate inflates the layout, looks up the
 * AnimationDrawable and posts a StartAnimationRunnable to start it once the image view is
 * attached. dismiss stops the animation again. The constructor context doubles as the close target
 * unless setCloseContext replaces it.
 */
package com.eldanex.guagua.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.eldanex.guagua.util.UiUtils;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

/**
 * 动画加载提示框
 */
public final class AnimLoadingDialog
        extends Dialog
        implements View.OnClickListener {
    /**
     * Null until onCreate has run; both dismiss and StartAnimationRunnable check for that before
     * touching it.
     */
    AnimationDrawable animation;
    boolean dismissOnBack = true;
    boolean dismissOnTouch = false;
    boolean showOnStart = false;

    private Context closeContext;
    private ImageView animImage;
    private Button closeButton;

    public AnimLoadingDialog(Context context) {
        super(context, R.style.AnimDialogLoading);
        // The context must be an Activity, since this cast is unchecked.
        setOwnerActivity((Activity) context);
        closeContext = context;
    }

    public final AnimLoadingDialog disableDismissOnBack() {
        dismissOnBack = false;
        return this;
    }

    public final AnimLoadingDialog disableDismissOnTouch() {
        dismissOnTouch = false;
        return this;
    }

    public final AnimLoadingDialog enableShowOnStart() {
        showOnStart = true;
        return this;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (animation != null) {
            animation.stop();// 停止动画，可用start()再开启动画。
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_net_close:
                if (closeContext != null && closeContext instanceof Activity) {
                    // Dismiss comes first so the animation stops and the window goes away before
                    // its activity finishes.
                    dismiss();
                    ((Activity) closeContext).finish();
                }
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.animloading_with_close, null), new ViewGroup.LayoutParams(UiUtils.getScreenWidth(), UiUtils.getScreenHeight()));
        closeButton = (Button) findViewById(R.id.btn_no_net_close);
        closeButton.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        animImage = (ImageView) findViewById(R.id.imageView_dialog_with_close_loading);
        animation = (AnimationDrawable) animImage.getDrawable();
        // Posted rather than started here because an AnimationDrawable does not run until its view
        // is attached to a window.
        animImage.post(new StartAnimationRunnable(this));
    }

    public final void setCloseContext(Context context) {
        closeContext = context;
    }

    @Override
    public final void show() {
        // Failures are logged, not rethrown, so a show on a window that can no longer take it
        // leaves the dialog hidden without crashing the caller.
        try {
            super.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
