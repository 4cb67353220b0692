/*
 * Reacts when a tab button in GTabBar's radio group becomes checked. It passes the button's
 * Integer tag to the tab bar's l listener, then walks the group's children to update the separator
 * images. Uncheck events are ignored.
 */
package com.eldanex.modules.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class TabCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final GTabBar tabBar;

	TabCheckListener(GTabBar gtabbar) {
        tabBar = gtabbar;
    }

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            if (tabBar.l != null) {
                Object obj = compoundbutton.getTag();
                // A button without an Integer tag sends no notification but still updates the
                // separators.
                if (obj instanceof Integer) {
                    int i = ((Integer) obj).intValue();
                    TabSelectListener tabselectlistener = tabBar.l;
                    RadioGroup radiogroup = tabBar.radioGroup;
                    tabselectlistener.onTabSelected(i);
                }
            }
            // Separators are shown everywhere except on both sides of the checked tab
            View view = null;
            int j = 0;
            int k = tabBar.radioGroup.getChildCount();
            for (; j < k; j++) {
                View view1 = tabBar.radioGroup.getChildAt(j);
                if (!(view1 instanceof RadioButton)) {
                    if (view1 instanceof ImageView) {
                        view1.setVisibility(View.VISIBLE);
                        // Each separator reached is made visible, and the latest one before the
                        // checked button is remembered.
                        view = view1;
                    }
                } else if (compoundbutton == view1) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    int i1 = j + 1;
                    if (i1 != k) {
                        // Advancing j past the following separator keeps the loop from showing it
                        // again. For children [tab, sep, tab, sep, tab] with the middle tab
                        // checked, both seps end up hidden.
                        j = i1;
                        View view2 = tabBar.radioGroup.getChildAt(j);
                        if (view2 instanceof ImageView) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }
    }

}
