/*
 * Base for FrameLayout views that refresh their own content. It gives subclasses null-tolerant
 * show and hide of child views, registration of PersonalCallBackStub listeners on the shared
 * EventBus callback list, toasts, string lookup and a loading dialog. Subclasses pair
 * registerListener with unregisterListener over the view's lifetime.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.guagua.widget.LoadingDialog;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.ToastUtils;

public abstract class BaseRefreshView extends FrameLayout {

	LoadingDialog loadingDialog;

	public BaseRefreshView(Context context) {
		super(context);
	}

	protected static void showView(View view) {
		if(view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected static void hideView(View view) {
		if(view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * A null callback is ignored. A non-null one stays on the global EventBus list until
	 * unregisterListener is called with the same object.
	 */
	protected static void registerListener(PersonalCallBackStub dataCallBack) {
		if(dataCallBack != null) {
			EventBus.getInstance().getCallbacks().register(dataCallBack);
		}
	}

	protected static void unregisterListener(PersonalCallBackStub dataCallBack) {
		if(dataCallBack != null) {
			EventBus.getInstance().getCallbacks().unregister(dataCallBack);
		}
	}

	protected final void showToast(String toastMsg) {
		ToastUtils.show(getContext(), toastMsg);
	}

	/**
	 * Every call builds a new LoadingDialog and keeps only the newest one in loadingDialog, so
	 * hideLoading reaches only that latest dialog.
	 */
	protected final void showLoading(boolean fullScreen) {
		loadingDialog = new LoadingDialog(getContext()).setFullScreen(fullScreen);
		loadingDialog.show();
	}

	protected final void hideLoading() {
		// Does nothing before the first showLoading, or when the dialog is already closed.
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	protected final void showToastRes(int msgRes) {
		ToastUtils.show(getContext(), msgRes);
	}

	protected final String getStringRes(int msgRes) {
		return getResources().getString(msgRes);
	}

}
