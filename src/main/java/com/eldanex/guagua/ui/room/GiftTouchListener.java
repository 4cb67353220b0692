/*
 * Gives the quick-gift fragment's root view its own press effect and click handling. Touching down
 * brightens the view and marks it pressed. Moving out of bounds or cancelling dims it again.
 * Lifting while still pressed dims it and fires the fragment's click listener.
 */
package com.eldanex.guagua.ui.room;

import android.view.MotionEvent;
import android.view.View;

final class GiftTouchListener implements View.OnTouchListener {
    final QuickGiftFragment fragment;

    GiftTouchListener(final QuickGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                this.fragment.setAlphaValue(1);
                this.fragment.rootView.setPressed(true);
                // Consuming the down event is what lets this listener receive the following move
                // and up events; every other branch returns false.
                return true;

            case android.view.MotionEvent.ACTION_UP:
                // A move out of bounds or a cancel has already cleared the pressed state, so such
                // a lift does nothing.
                if (!this.fragment.rootView.isPressed()) {
                    return false;
                }
                this.fragment.setAlphaValue(0.5f);
                this.fragment.rootView.setPressed(false);
                // 未能获取焦点时才触发点击
                boolean shouldClick = false;
                // As in a standard view, a tap first tries to take focus: the click fires only if
                // the view is not focusable in touch mode, is already focused, or cannot take
                // focus, so the first tap on an unfocused focusable view only focuses it.
                if (!(this.fragment.rootView.isFocusable() && this.fragment.rootView.isFocusableInTouchMode())
                        || this.fragment.rootView.isFocused()) {
                    shouldClick = true;
                } else {
                    shouldClick = !this.fragment.rootView.requestFocus();
                }

                if (shouldClick) {
                    if (null != this.fragment.clickListener) {
                        this.fragment.clickListener.onClick(this.fragment.rootView);
                    }
                }
                break;

            case android.view.MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                try {
                    float left;
                    float top;
                    if (this.fragment.supportsAlpha) {
                        left = this.fragment.rootView.getX();
                        top = this.fragment.rootView.getY();
                    } else {
                        left = this.fragment.rootView.getLeft() + this.fragment.rootView.getTranslationX();
                        top = this.fragment.rootView.getTop() + this.fragment.rootView.getTranslationY();
                    }
                    float right = left + this.fragment.rootView.getWidth();
                    float bottom = top + this.fragment.rootView.getHeight();
                    // Touch coordinates are view-local; shift them into the parent's coordinates.
                    final float px = left + x;
                    final float py = top + y;

                    // Because px is left plus the local x, the test trips when x falls outside
                    // 0..width or y outside 0..height; e.g. a width of 200 and x = 210 give px =
                    // left + 210 > right.
                    if (px < left || px > right || py < top || py > bottom) {
                        this.fragment.rootView.setPressed(false);
                        this.fragment.setAlphaValue(0.5f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case android.view.MotionEvent.ACTION_CANCEL:
                this.fragment.rootView.setPressed(false);
                this.fragment.setAlphaValue(0.5f);
                break;

            default:
                break;
        }
        return false;
    }
}
