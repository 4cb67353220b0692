/*
 * Handles a tap in the user list: it records and reports the tapped user, then closes the list by
 * hiding the inline container or dismissing the popup.
 */
package com.eldanex.guagua.widget;

import android.view.View;
import android.widget.AdapterView;

final class ChooseUserItemClickListener
        implements AdapterView.OnItemClickListener {
    final ChooseUserPopup owner;

    ChooseUserItemClickListener(ChooseUserPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The selection is only updated when a listener is set; index maps straight into userList
        // because the adapter is given that same list.
        if (owner.listener != null) {
            owner.selectedUser = owner.userList.get(index);
            owner.listener.onUserSelected(owner.selectedUser);
        }
        if (owner.container != null) {
            owner.container.setVisibility(View.GONE);
            owner.showingInline = false;
        } else {
            owner.popupWindow.dismiss();
        }
    }
}
