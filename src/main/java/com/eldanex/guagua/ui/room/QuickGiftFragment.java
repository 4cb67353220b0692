/*
 * Fragment for the quick-gift button. It shows the gift icon and remaining count when
 * QuickGiftHelper has a current gift with a positive count, and a gray empty background otherwise.
 * In onCreate it restores helper state, then registers itself as the helper's update listener so
 * each onUpdate redraws the view; onDestroy unregisters it. Touches go to a GiftTouchListener, and
 * the icon loads through Universal Image Loader with a GiftImageLoadListener.
 */
package com.eldanex.guagua.ui.room;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guagua.gift.OnUpdateListener;
import com.eldanex.guagua.gift.QuickGiftHelper;
import com.eldanex.ydzbyyqp.R;

@SuppressLint("NewApi")
public class QuickGiftFragment extends Fragment implements OnUpdateListener {
    View rootView;
    private ImageView iconView;
    private TextView countText;
    private Bitmap bitmap;
    View.OnClickListener clickListener;
    /**
     * View.setAlpha exists only from API 11 (Honeycomb), so on older devices alpha changes are
     * skipped.
     */
    boolean supportsAlpha = false;

    /**
     * Ignored before onCreate has set supportsAlpha and on pre-Honeycomb devices; otherwise
     * iconView must already be inflated.
     */
    final void setAlphaValue(float alpha) {
        if (supportsAlpha) {
            iconView.setAlpha(alpha);
        }
    }

    /**
     * Does nothing until onCreateView has set rootView, so an onUpdate that arrives earlier is
     * dropped. The view catches up when onCreateView calls this method.
     */
    private void refreshView() {
        if (rootView != null) {
            // Both a gift and a count above zero are needed; for example, quickGiftNum 0 with a
            // gift set still shows the gray state.
            if (QuickGiftHelper.currentGift != null && QuickGiftHelper.quickGiftNum > 0) {
                rootView.setBackgroundResource(R.drawable.room_quick_gift_bg_selector);
                iconView.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(QuickGiftHelper.currentGift.imageUrl, iconView, new GiftImageLoadListener(this));
                countText.setText(String.valueOf(QuickGiftHelper.quickGiftNum));
            } else {
                rootView.setBackgroundResource(R.drawable.room_quick_gift_bg_gray);
                iconView.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUpdate() {
        refreshView();
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuickGiftHelper.restore(getActivity());
        QuickGiftHelper.setUpdateListener(this);
        supportsAlpha = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_quick_gift, null);
        iconView = (ImageView) rootView.findViewById(R.id.ivQuickGiftIcon);
        countText = (TextView) rootView.findViewById(R.id.txtQuickGiftNum);
        setAlphaValue(0.5f);
        rootView.setOnTouchListener(new GiftTouchListener(this));
        refreshView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters by passing null to the same setter that onCreate used.
        QuickGiftHelper.setUpdateListener(null);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
