/*
 * Applies server results for the followed-anchor list and for unfollow requests to the
 * AttentionAnchorView it holds. Every outcome ends that view's loading state. List results also
 * end its pull-to-refresh. Successful pages are appended and advance the view's page counter until
 * it reaches the reported total. A successful unfollow removes the row at the view's
 * selectedPosition.
 */
package com.eldanex.guagua.ui.personal;

import com.eldanex.guagua.chat.model.RoomInfo;
import com.eldanex.guagua.model.GuaguaUser;
import com.eldanex.guagua.callback.PersonalCallBackStub;
import com.eldanex.modules.request.Response;
import com.eldanex.ydzbyyqp.R;

import java.util.List;

final class AttentionCallback extends PersonalCallBackStub {
	
	AttentionCallback(AttentionAnchorView attentionAnchorView) {
		super();
		view = attentionAnchorView;
	}

	AttentionAnchorView view;

	@Override
    public final void onAttentionListFail(final int errCode, final String errMsg) {
		AttentionAnchorView.hideView(view.emptyImageView);
        view.showToast(errMsg);
        view.hideLoading();
        view.refreshListView.onRefreshComplete();
    }

	@Override
    public final void onAttentionListFinish(final List<GuaguaUser> list, final int total, final Response response) {
		// A cached response still loads its list below, but its message is shown as a toast first.
		if (response.fromCache) {
		    view.showToast(response.message);
		}
        AttentionAnchorView.hideView(view.emptyImageView);
        view.hideLoading();
        view.refreshListView.onRefreshComplete();
        view.appendAnchors(list);
        if (-1 == total) {
            view.refreshListView.a();
        }
        // total is compared with view.page as a page count: with page 2 and total 3, page becomes
        // 3 for the next load. Once page reaches total, it stops increasing.
        if (view.page >= total) {
            view.refreshListView.a(true);
        } else {
            view.refreshListView.a(false);
            view.page++;
        }
    }

    @Override
    public final void onCancleAttentionFail(final int errCode, final String errMsg) {
        view.hideLoading();
        view.showToast(errMsg);
    }

    @Override
    public final void onCancleAttentionFinish(final RoomInfo roomInfo) {
        // selectedPosition must already hold the index into anchors of the unfollowed row. A
        // negative value skips the removal, so only loading and the success toast are handled.
        if (view.selectedPosition >= 0) {
            view.anchors.remove(view.selectedPosition);
            view.adapter.notifyDataSetChanged();
        }
        view.hideLoading();
        view.showToastRes(R.string.text_cancle_anchor_success);
    }
}
