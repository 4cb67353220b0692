/*
 * Base fragment for the home screens. It offers empty refresh and click hooks, toast helpers that
 * stay silent unless the fragment is resumed, null-tolerant show and hide helpers for views, and
 * registration of home callbacks on the shared event bus.
 */
package com.eldanex.guagua.ui.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.eldanex.guagua.callback.HomeCallbackStub;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.ToastUtils;
import com.eldanex.ydzbyyqp.R;

public class HomeBaseFragment extends Fragment implements View.OnClickListener {
	public void refresh() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * True only between onResume and onPause; gates both toast helpers.
	 */
	private boolean resumed = false;

	public final void showToast(String prompt) {
		if (resumed) {
			ToastUtils.show(getActivity(), prompt);
		}
	}

	protected final void showNetworkUnavailableToast() {
		if (resumed) {
			ToastUtils.show(getActivity(),
					R.string.text_network_unavailable);
		}
	}

	protected final View findView(int id) {
		// Searches the host activity's whole view tree, not just this fragment's view, and needs
		// the fragment to be attached, or getActivity returns null.
		return getActivity().findViewById(id);
	}

	protected static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// Toasts are cancelled on pause as well as suppressed afterwards by the cleared flag.
		ToastUtils.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Null is ignored, so callers may pass a stub that was never created. Each addListener call
	 * should be paired with this one.
	 */
	protected static void removeListener(HomeCallbackStub homeCallbackStub) {
		if (homeCallbackStub != null) {
			EventBus.getInstance().getCallbacks()
					.unregister(homeCallbackStub);
		}
	}

	protected static void addListener(HomeCallbackStub homeCallbackStub) {
		if (homeCallbackStub != null) {
			EventBus.getInstance().getCallbacks()
					.register(homeCallbackStub);
		}
	}
}
