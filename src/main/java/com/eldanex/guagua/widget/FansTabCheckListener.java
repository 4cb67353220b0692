/*
 * Maps the checked radio button to the popup's tabIndex, 0 for day and 1 for week, then calls
 * refreshTab to show the matching list; other ids are ignored.
 */
package com.eldanex.guagua.widget;

import android.widget.RadioGroup;

import com.eldanex.ydzbyyqp.R;

final class FansTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FansPopupView owner;

    FansTabCheckListener(FansPopupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:
                this.owner.tabIndex = 0;
                this.owner.refreshTab();
                break;
            case R.id.rb_week:
                this.owner.tabIndex = 1;
                this.owner.refreshTab();
                break;
        }
    }
}
