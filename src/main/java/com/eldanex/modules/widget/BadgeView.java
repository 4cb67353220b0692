/*
 * Shows a small red badge with rounded corners and bold white text, and hides itself when given
 * null text. setTargetView lays it over another view in one of two ways. If the view's parent is a
 * FrameLayout, the badge goes into that parent. Otherwise the view is wrapped in a new
 * FrameLayout. In both cases the badge's own top-right gravity puts it in the corner.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.modules.util.Logger;

import java.util.Arrays;

public class BadgeView extends TextView
{

    /**
     * When true, null text hides the badge with GONE; any non-null text, even empty, shows it.
     */
    private boolean visibleWhenEmpty;

    public BadgeView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        visibleWhenEmpty = true;
        // Get the frameLayoutParams
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams))
        {
            setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }

        // Style the badge
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1));

        final int badgeColour = Color.parseColor("#d3321b");

        int radius = dpToPx(9);
        // Eight values, an x and a y radius per corner, all equal, so every corner is rounded by
        // 9dp.
        float[] radiusArray = new float[8];
        Arrays.fill(radiusArray, radius);
        RoundRectShape roundRect = new RoundRectShape(radiusArray, null, null);

        final ShapeDrawable badgeBackground = new ShapeDrawable(roundRect);
        badgeBackground.getPaint().setColor(badgeColour);

        setBackgroundDrawable(badgeBackground);
        setGravity(Gravity.CENTER);
        visibleWhenEmpty = true;
        // Refresh the badge
        setText(getText());

    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 5dp is 7.5 + 0.5 = 8 pixels.
     */
    private int dpToPx(float dp)
    {
        int px = (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
        return px;
    }

    public void setTargetView(View target)
    {

        // Detaches from any earlier parent first, so a second call moves the badge and a null
        // target just removes it.
        if (getParent() != null)
        {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null)
        {
            return;
        }
        else if (target.getParent() instanceof FrameLayout)
        {
            ((FrameLayout) target.getParent()).addView(this);
        }
        else if (target.getParent() instanceof ViewGroup)
        {
            // The new FrameLayout takes the target's index and layout params, then holds the
            // target with the badge added after it, on top.
            ViewGroup group = (ViewGroup) target.getParent();
            int index = group.indexOfChild(target);

            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, target.getLayoutParams());
            container.addView(target);
            container.addView(this);

        }
        else if (target.getParent() == null)
        {
            Logger.error(getClass().getSimpleName(), "ParentView is needed");
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        if (visibleWhenEmpty && text == null)
        {
            setVisibility(View.GONE);
        }
        else
        {
            setVisibility(View.VISIBLE);
        }

        super.setText(text, type);
    }
}
