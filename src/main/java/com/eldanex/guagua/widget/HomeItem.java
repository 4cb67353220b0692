/*
 * Builds a horizontal row of two identical room cells entirely in code, and exposes each cell's
 * views through the public final fields of leftItem and rightItem. Each Cell owns a FrameLayout
 * whose children stack in the order they are added, so the name bar and the rank badges draw over
 * the cover image.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.modules.util.DisplayUtil;

/**
 * One row of the home room grid: two room cells side by side.
 */
public class HomeItem extends LinearLayout {
    public final Cell leftItem;
    public final Cell rightItem;

    public HomeItem(Context context) {
        this(context, null);
    }

    public HomeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftItem = new Cell(context);
        rightItem = new Cell(context);
        int margin = DisplayUtil.dip2px(context, 4f);
        // A width of 0 with weight 1 on both cells splits the row width into equal halves,
        // whatever the content.
        LayoutParams left = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // Outer edges get the full margin and inner edges half each, so the gap between the cells
        // equals the outer margin. With density 2, margin is 8 px and the gap is 4 + 4 = 8 px.
        // There is no bottom margin, so the next row's top margin spaces the rows.
        left.setMargins(margin, margin, margin / 2, 0);
        addView(leftItem.root, left);
        LayoutParams right = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        right.setMargins(margin / 2, margin, margin, 0);
        addView(rightItem.root, right);
    }

    /**
     * Views of one room: cover, name with the new-anchor label, online count and the three rank
     * badges of which at most one is shown.
     */
    public static final class Cell {
        public final FrameLayout root;
        public final ImageView cover;
        public final TextView nameView;
        public final TextView newAnchorLabel;
        public final TextView onlineView;
        public final ImageView rankFirst;
        public final ImageView rankSecond;
        public final ImageView rankThird;

        Cell(Context context) {
            root = new FrameLayout(context);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover has a fixed 120 dp height, and CENTER_CROP fills it by cropping whatever
            // overflows.
            root.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(context, 120f)));

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            // Alpha 0x80 is half-transparent black, which keeps the white text readable over any
            // cover.
            bar.setBackgroundColor(0x80000000);
            nameView = new TextView(context);
            nameView.setTextColor(Color.WHITE);
            nameView.setSingleLine(true);
            // Weight 1 gives the name all leftover width, pushing the label and the online count
            // to the right end.
            bar.addView(nameView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            newAnchorLabel = new TextView(context);
            newAnchorLabel.setText("新");
            newAnchorLabel.setTextColor(Color.WHITE);
            newAnchorLabel.setBackgroundColor(0xFFFF6600);
            newAnchorLabel.setVisibility(View.GONE);
            bar.addView(newAnchorLabel);
            onlineView = new TextView(context);
            onlineView.setTextColor(Color.WHITE);
            bar.addView(onlineView);
            // Gravity.BOTTOM pins the bar to the lower edge of the cover.
            root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

            int badge = DisplayUtil.dip2px(context, 24f);
            // All three badges share one size and the same top-left spot; if several were visible,
            // the one added later would draw above.
            rankFirst = addBadge(context, badge, 0xFFFFD700);
            rankSecond = addBadge(context, badge, 0xFFC0C0C0);
            rankThird = addBadge(context, badge, 0xFFCD7F32);
        }

        private ImageView addBadge(Context context, int size, int color) {
            ImageView badge = new ImageView(context);
            badge.setBackgroundColor(color);
            badge.setVisibility(View.GONE);
            // Added after the bar, so a badge draws above both the cover and the bar.
            root.addView(badge, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
            return badge;
        }
    }
}
