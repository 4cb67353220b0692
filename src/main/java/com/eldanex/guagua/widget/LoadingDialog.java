/*
 * Loading dialog that plays an animated spinner image from its layout, with chainable setters and
 * with show and dismiss swallowing failures. fullScreen must be set before the first show, because
 * onCreate reads it only once.
 */
package com.eldanex.guagua.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public final class LoadingDialog extends Dialog {
    boolean autoDismiss = false;
    boolean cancelable = false;
    AnimationDrawable animation;
    private ImageView loadingImage;
    boolean fullScreen = true;

    public LoadingDialog(Context context) {
        super(context, R.style.AnimDialogLoading);
    }

    public final LoadingDialog setCancelable() {
        this.cancelable = true;
        return this;
    }

    public final LoadingDialog setFullScreen(boolean z) {
        this.fullScreen = z;
        return this;
    }

    public final LoadingDialog setAutoDismiss(boolean z) {
        this.autoDismiss = z;
        return this;
    }

    @Override
    public final void dismiss() {
        // Any exception from dismissing or stopping is swallowed. The null check covers a dialog
        // dismissed before onCreate has run.
        try {
            super.dismiss();
            if (this.animation != null) {
                this.animation.stop();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.fullScreen) {
            // Both window flags are added only when fullScreen is true, and each call passes its
            // value as its own mask so only that bit changes.
            getWindow().setFlags(32, 32);
            getWindow().setFlags(262144, 262144);
        }
        setContentView(R.layout.animloading);
        setCanceledOnTouchOutside(false);
        this.loadingImage = (ImageView) findViewById(R.id.imageView_dialog_loading);
        this.animation = (AnimationDrawable) this.loadingImage.getDrawable();
        // Starting is posted to the image's queue rather than done here, so it runs once the view
        // is attached.
        this.loadingImage.post(new AnimationStarter(this));
    }

    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
