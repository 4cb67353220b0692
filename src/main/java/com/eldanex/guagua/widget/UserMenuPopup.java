/*
 * Shows a popup menu for a chosen user, placed just above a given screen point, with gift and
 * message entries. The constructor inflates and measures the menu once and wires both entries to
 * onClick. Each show call replaces the stored listener, sets the nickname title and places the
 * popup. A tap on either entry dismisses the popup first and then notifies the listener from the
 * latest show call.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;

public final class UserMenuPopup implements View.OnClickListener {
	private Context context;
	private UserMenuListener menuListener;
	private View menuView;
	private PopupWindow popupWindow;
	private String userName;

	public UserMenuPopup(Context context) {
		this.context = context;
		context.getResources().getDimension(R.dimen.choose_user_pop_width);
		menuView = LayoutInflater.from(context).inflate(R.layout.room_user_menu, null);
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		TextView giftView = (TextView) menuView.findViewById(R.id.user_menu_gift);
		TextView msgView = (TextView) menuView.findViewById(R.id.user_menu_msg);
		// Measured once here so that show can read getMeasuredHeight when placing the menu above
		// y.
		menuView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		giftView.setOnClickListener(this);
		msgView.setOnClickListener(this);
	}

	public final void show(View view, String userName, String nickname,
			int x, int y, UserMenuListener listener) {
		this.userName = userName;
		menuListener = listener;
		((TextView) menuView.findViewById(android.R.id.title)).setText(nickname);

		// Lifts the menu so its bottom sits 5 dp above the point. For example, with y 400, a
		// measured height of 120 and 5 dp equal to 10 px, the result is 400 − 120 − 10 = 270.
		y = y - menuView.getMeasuredHeight() - DisplayUtil.dip2px(context, 5.0F);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.update();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_menu_gift:
			popupWindow.dismiss();
			// The listener is null until show has been called with one.
			if (menuListener != null) {
				menuListener.onGiftClick();
			}
			break;
		case R.id.user_menu_msg:
			popupWindow.dismiss();
			if (menuListener != null) {
				menuListener.onMessageClick();
			}
			break;
		}
	}

}
