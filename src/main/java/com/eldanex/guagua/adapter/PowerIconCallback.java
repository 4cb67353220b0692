/*
 * Completion callback that the user list passes to its role-icon loader. It places the drawable it
 * receives on the view that comes with it.
 */
package com.eldanex.guagua.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldanex.guagua.util.ImageCallback;

final class PowerIconCallback implements ImageCallback {
	final UserListAdapter adapter;

	PowerIconCallback(UserListAdapter obj) {
		adapter = obj;
	}
	
	@Override
	public final void onImageLoaded(Drawable drawable, ImageView view) {
		view.setImageDrawable(drawable);
	}
}
