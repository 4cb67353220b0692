/*
 * Shows a network-error layout with a retry button and hides itself once the network is available.
 * A check runs during construction and again on each retry click. When the network is up, the
 * check calls the registered callback and sets the view GONE; otherwise the view stays VISIBLE.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

public class NoNetView extends LinearLayout implements View.OnClickListener {

    private CompleteCallback netViewListener;

    Button retryButton;

    public NoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoNetView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.net_error, this);
        retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        // Runs from the constructor, before setNetViewListener can be called, so this first check
        // never reaches a callback; only retry clicks can trigger it.
        checkNetwork();
    }

    private void checkNetwork() {
        if (DisplayUtil.isNetworkAvailable(getContext())) {
            if (netViewListener != null) {
                netViewListener.onComplete();
            }
            setVisibility(View.GONE);

        } else {
            setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        checkNetwork();

    }

    public void setNetViewListener(CompleteCallback netViewListener) {
        this.netViewListener = netViewListener;
    }

}
