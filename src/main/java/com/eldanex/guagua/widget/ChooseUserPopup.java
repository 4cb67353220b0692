/*
 * Lets the user pick a target user from a list built from the room's occupied seats, then recent
 * picks, optionally headed by a "大家" entry with userId 0. The list appears either in a PopupWindow
 * above an anchor view or, after attachTo, inline inside a container whose visibility stands in
 * for the popup. The item-click and dismiss listeners read and write this object's package fields
 * and report to the ChooseUserListener. showAt rebuilds the list and its size on every call, and
 * setSelectedUser pushes the chosen title out through onUserTextChanged.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldanex.guagua.adapter.ChooseUserAdapter;
import com.eldanex.guagua.room.RoomManager;
import com.eldanex.guagua.chat.data.GiftOrder;
import com.eldanex.guagua.chat.model.UserInfo;
import com.eldanex.guagua.ui.room.RoomActivity;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.util.ArrayList;

public final class ChooseUserPopup {
    public ChooseUserAdapter adapter;
    public ChooseUserListener listener;
    public View contentView;
    public PopupWindow popupWindow;
    /**
     * Selects behaviour: 1 adds the "大家" entry, 2 also updates the room's gift dialog on
     * selection, and 3 skips history and takes the anchor's width.
     */
    int mode;
    /**
     * When positive, it picks which anchor prepareAnchors moves to the front.
     */
    int sortMode;
    /**
     * Non-null once attachTo has been called; from then on the list is shown inline and
     * showingInline tracks whether it is visible.
     */
    LinearLayout container;
    UserInfo selectedUser;
    /**
     * Recent picks, newest first; addHistory keeps it at four entries at most.
     */
    ArrayList<UserInfo> history = new ArrayList();
    ArrayList<UserInfo> userList = new ArrayList();
    boolean showingInline = false;
    Context context;
    private View popLayout;
    private View anchorView;
    private AdapterView.OnItemClickListener itemClickListener = new ChooseUserItemClickListener(this);
    private PopupWindow.OnDismissListener dismissListener = new ChooseUserDismissListener(this);
    private ListView listView;
    /**
     * Seat status of each anchor added, used only to test for status 2 when exactly two anchors
     * are seated.
     */
    private ArrayList<Short> micIndexes;

    public ChooseUserPopup(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.adapter = new ChooseUserAdapter(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.choose_user_popup, null);
        this.popLayout = this.contentView.findViewById(R.id.pop_layout);
        this.popupWindow = new PopupWindow(this.contentView);
        // A background is set so that the outside-touch setting below lets taps outside the window
        // dismiss it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(this.dismissListener);
        this.listView = ((ListView) this.contentView.findViewById(R.id.userListView));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // Mode 1 starts with the "大家" entry already selected.
        if (mode == 1) {
            UserInfo everyone = new UserInfo();
            everyone.userId = 0L;
            everyone.title = "大家";
            this.selectedUser = everyone;
        }
    }

    /**
     * Rebuilds userList from scratch: seated anchors first, then history, then the optional "大家"
     * entry at the front, and hands the result to the adapter.
     */
    private void prepareAnchors(boolean includeEveryone) {
        Logger.debug("RequestSongDialog", "prepare anchor data");
        this.userList.clear();
        this.micIndexes = new ArrayList();
        GiftOrder[] seats = RoomManager.getInstance().getSeats();
        if (seats != null) {
            for (int i = 0; i < seats.length; i++) {
                GiftOrder seat = seats[i];
                if ((seat != null) && (seat.gift != null)) {
                    // Seats without a gift are skipped, so empty seats never appear in the list.
                    UserInfo anchor = new UserInfo(seat.gift.roomId, seat.gift.password);
                    this.userList.add(anchor);
                    Logger.debug("RequestSongDialog", "anchor name: " + anchor.title + "; anchor micIndex: " + seat.status);
                    this.micIndexes.add(Short.valueOf(seat.status));
                }
            }
        }
        // move the anchor selected by sortMode to the top of the list
        if (this.userList.size() > 1 && this.sortMode > 0) {
            // With three anchors, sortMode is the index moved to the front: for [A, B, C] and
            // sortMode 2 the list becomes [C, A, B].
            if (this.userList.size() == 3) {
                UserInfo moved = this.userList.remove(this.sortMode);
                this.userList.add(0, moved);
                Logger.debug("RequestSongDialog", "Sort 1");
            } else if (this.userList.size() == 2) {
                if ((this.sortMode == 1) && (!this.micIndexes.contains(Short.parseShort("2")))) {
                    UserInfo moved = this.userList.remove(1);
                    this.userList.add(0, moved);
                    Logger.debug("RequestSongDialog", "Sort 2");
                } else if ((this.sortMode == 2) && (this.micIndexes.contains(Short.parseShort("2")))) {
                    UserInfo moved = this.userList.remove(1);
                    this.userList.add(0, moved);
                    Logger.debug("RequestSongDialog", "Sort 3");
                }
            }
        }
        // History users are looked up again in the room and kept only while still present, so
        // anyone who has left drops out.
        if (this.mode != 3) {
            for (int i = 0; i < this.history.size(); i++) {
                UserInfo historyUser = this.history.get(i);
                if (historyUser != null) {
                    UserInfo user = RoomManager.getInstance().findUser(historyUser.userId);
                    if ((user != null) && (!RoomManager.getInstance().isUserLeft(user))) {
                        this.userList.add(user);
                    }
                }
            }
        }
        if ((this.mode == 1) && (includeEveryone)) {
            UserInfo everyone = new UserInfo();
            everyone.userId = 0L;
            everyone.title = "大家";
            this.userList.add(0, everyone);
        }
        this.adapter.setList(this.userList);
        // An empty list clears the selection, which also sends an empty text to the listener.
        if (this.userList.size() == 0) {
            setSelectedUser(null);
        }
    }

    /**
     * Returns the list height in pixels: up to four rows of 35dp, plus 15 raw pixels of padding
     * and the dividers between rows. If 35dp is 70px and 1dp is 2px, no users gives 70+15+2=87,
     * two give 140+15+2=157, and five or more are capped at 280+15+6=301. For one to three users
     * the window height is set to wrap content here, but callers set the returned value afterwards
     * anyway.
     */
    private int computeHeight() {
        int height = 0;
        int userCount = this.userList.size();
        int itemHeight = DisplayUtil.dip2px(this.context, 35.0F);
        int divider = DisplayUtil.dip2px(this.context, 1.0F);
        if (userCount == 0) {
            height = itemHeight + 15 + divider;
            this.popupWindow.setHeight(height);
        } else if (userCount > 0 && userCount < 4) {
            height = itemHeight * userCount + 15 + divider * (userCount - 1);
            this.popupWindow.setHeight(-2);
        } else if (userCount >= 4) {
            height = itemHeight * 4 + 15 + divider * 3;
            this.popupWindow.setHeight(height);
        }
        return height;
    }

    public final UserInfo getSelectedUser() {
        return this.selectedUser;
    }

    /**
     * Inline mode reports onDismissed itself, since no PopupWindow dismiss listener fires there;
     * the popup path reaches it through ChooseUserDismissListener.
     */
    public final void hide() {
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
            this.showingInline = false;
            if (this.listener != null) {
                this.listener.onDismissed();
            }
        } else if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public final void showAt(View anchor, boolean includeEveryone) {
        this.anchorView = anchor;
        prepareAnchors(includeEveryone);
        int width = (int) this.context.getResources().getDimension(R.dimen.choose_user_pop_width);
        int height = computeHeight();
        // Mode 3 matches the anchor's width instead of the fixed dimension.
        if (this.mode == 3) {
            width = anchor.getWidth();
        }
        this.popupWindow.setWidth(width);
        this.popupWindow.setHeight(height);
        if (this.container != null) {
            this.contentView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            this.container.setVisibility(View.VISIBLE);
            this.showingInline = true;
            return;
        }
        // The vertical offset moves the window from below the anchor to above it, overlapping the
        // anchor's top edge by 5 pixels.
        this.popupWindow.showAsDropDown(anchor, 0, -(height + anchor.getHeight()) + 5);
    }

    /**
     * Switches to inline display; the content view becomes a child of the container.
     */
    public final void attachTo(LinearLayout container) {
        this.container = container;
        container.addView(this.contentView);
    }

    /**
     * Users who occupy a seat are not recorded, because prepareAnchors already lists them as
     * anchors.
     */
    public final void addHistory(UserInfo user) {
        if (user != null) {
            Logger.debug("ChooseUserView", "history Size:" + this.history.size());
            GiftOrder[] seats = RoomManager.getInstance().getSeats();
            int i = 0;
            if (seats != null) {
                for (int j = 0; j < seats.length; j++) {
                    GiftOrder seat = seats[j];
                    if ((seat != null) && (seat.gift != null) && (seat.gift.roomId == user.userId)) {
                        i = 1;
                        break;
                    }
                }
            }
            if (i == 0)
                if (this.history.size() < 4) {
                    this.history.remove(user);
                    this.history.add(0, user);
                } else {
                    this.history.remove(-1 + this.history.size());
                    this.history.add(0, user);
                }
        }
    }

    public final boolean isShowing() {
        // Inline mode has no PopupWindow state to ask, so it relies on the flag.
        return container != null ? showingInline : popupWindow.isShowing();
    }

    public final void setChooseUserListener(ChooseUserListener listener) {
        this.listener = listener;
    }

    /**
     * While the list is showing it is rebuilt and the window is resized and moved above
     * anchorView, so showAt must have run first.
     */
    public final void setSelectedUser(UserInfo user) {
        Logger.debug("ChooseUserView", "from: " + mode + "; setSelectedUser");
        selectedUser = user;
        if (selectedUser == null){
            setUserText("");
        } else {
            setUserText(selectedUser.title);
            if (isShowing()) {
                if (mode == 1)
                    prepareAnchors(true);
                else if (mode == 3)
                    prepareAnchors(false);
                else if (mode == 2)
                    prepareAnchors(false);
                int height = computeHeight();
                popupWindow.update(anchorView, 0, -(height + anchorView.getHeight()) + 5, anchorView.getWidth(), height);
            }
            // In mode 2 the context must be a RoomActivity; a positive count in its send-count
            // field is written back in its parsed form.
            if (mode == 2)
                if (((RoomActivity) context).giftDialog != null && ((RoomActivity) context).giftDialog.sendCountEdit != null) {
                    String numString = ((RoomActivity) context).giftDialog.sendCountEdit.getText().toString();
                    if (numString != null) {
                        int num = DisplayUtil.parseInt(numString);
                        if (num > 0)
                            ((RoomActivity) context).giftDialog.sendCountEdit.setText(String.valueOf(num));
                    }
                }
        }
    }

    /**
     * content must be non-null; the text "大家" also replaces the selection with a fresh userId 0
     * entry.
     */
    public final void setUserText(String content) {
        Logger.debug(content, "auto to setUserText");
        if (content.equals("大家")) {
            UserInfo u = new UserInfo();
            u.userId = 0L;
            u.title = "大家";
            selectedUser = u;
        }
        if (listener != null)
            listener.onUserTextChanged(content);
    }

}
