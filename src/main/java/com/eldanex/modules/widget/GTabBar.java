/*
 * Segmented tab bar. A RadioGroup inflated from the tabBar layout gets one radio button per title,
 * with the first, middle and last buttons styled differently and divider images between them. Each
 * button's id and tag equal its index, so selectTab and the initial check work by position. Text
 * colour, text size and minHeight are read while setTabs builds the buttons, so they must be set
 * before it.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.eldanex.ydzbyyqp.R;

public class GTabBar extends RelativeLayout {
    RadioGroup radioGroup;
    private String[] tabs;
    private int reserved1;
    private int reserved2;
    private int reserved3;
    private int reserved4;
    private int textColorRes;
    private float textSize;
    public int minHeight;

    public GTabBar(Context context) {
        super(context);
        reserved1 = reserved2 = reserved3 = reserved4 = -1;
        textColorRes = -1;
        textSize = -1;
        initView();
    }

    public GTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reserved1 = reserved2 = reserved3 = reserved4 = -1;
        textColorRes = -1;
        textSize = -1;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.getContext()).inflate(LayoutIds.tabBar, this, true);
        // The inflated layout's first child must be the RadioGroup.
        radioGroup = (RadioGroup) this.getChildAt(0);
    }


    /**
     * textColorRes is -1 until this is called, and setTabs applies a colour only when it is
     * positive.
     */
    public final void setTextColorRes() {
        textColorRes = R.color.room_gtabbar_text_color_selector;
    }

    public final void selectTab(int index) {
        radioGroup.check(index);
    }

    public final void setTabs(final String[] tabs, final TabSelectListener l) {
        // Fewer than two titles leave the bar unchanged.
        if (radioGroup == null || tabs == null || tabs.length < 2
                ) {
            return;
        }
        this.tabs = tabs;
        radioGroup.removeAllViews();
        int count = tabs.length;

        // Zero width with equal weights shares the row evenly among buttons; dividers are 1 pixel
        // wide.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(1,
                LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {
            RadioButton button;
            if (i == 0) {
                button = (RadioButton) LayoutInflater.from(
                        this.getContext()).inflate(
                        LayoutIds.tabFirst, null);
            } else if (i == count - 1) {
                button = (RadioButton) LayoutInflater.from(
                        this.getContext()).inflate(
                        LayoutIds.tabLast, null);
            } else {
                button = (RadioButton) LayoutInflater.from(
                        this.getContext()).inflate(
                        LayoutIds.tabMiddle, null);
            }
            if (this.minHeight > 0)
                button.setMinHeight(minHeight);
            button.setText(tabs[i]);
            button.setTag(Integer.valueOf(i));
            button.setId(i);
            if (this.textColorRes > 0)
                button.setTextColor(this.getResources().getColorStateList(textColorRes));

            if (this.textSize > 0)
                button.setTextSize(textSize);
            else
                button.setTextSize(15f);

            radioGroup.addView(button, params);

            // Dividers go only between buttons, so three titles give button, divider, button,
            // divider, button.
            if (i + 1 != count) {
                ImageView tv = new ImageView(this.getContext());
                tv.setImageResource(DrawableIds.dialogBackground); // 分隔线
                radioGroup.addView(tv, dividerParams);
            }
            button.setOnCheckedChangeListener(new TabCheckListener(this));
        }
        // The first tab is checked before the new listener is stored, so l is still the previous
        // one during this check.
        this.radioGroup.check(0);
        this.setOnCheckedChangeListener(l);
    }
    TabSelectListener l;

    public void setOnCheckedChangeListener(TabSelectListener l) {
        this.l = l;
    }
}
