/*
 * Wraps a two-button RadioGroup inflated from title_tab_bar as a tab bar. setTabNames sets both
 * labels, checks the first tab and stores the callback. From then on, each button that becomes
 * checked posts a TabSwitchTask with that button's id, so the switch is handled after the current
 * check change finishes.
 */
package com.eldanex.guagua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

public class TitleTabBar extends FrameLayout implements OnCheckedChangeListener{

	private RadioButton tab1Button;
	private RadioButton tab2Button;
	
	private RadioGroup radioGroup ;
	TabSelectListener callback;
	public TitleTabBar(Context context) {
		super(context);
		initViews();
		Logger.debug("TitleTabBar", "init ");
	}

	public TitleTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.title_tab_bar, this);
		
		// Relies on the RadioGroup being the first child of the inflated layout.
		radioGroup = (RadioGroup) getChildAt(0);
		
		tab1Button = (RadioButton) findViewById(R.id.title_tab_1);
		tab2Button = (RadioButton) findViewById(R.id.title_tab_2);
		
		tab1Button.setOnCheckedChangeListener(this);
		tab2Button.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Indices other than 0 and 1 are ignored and leave the current check unchanged.
	 */
	public final void selectTab(int index) {
		if(index == 0)
		{
			radioGroup.check(R.id.title_tab_1);
		}else if(index == 1)
		{
			radioGroup.check(R.id.title_tab_2);
		}
		
	}

	public final void setTabNames(String[] tabNames, TabSelectListener callback) {
		// Anything other than exactly two names is ignored entirely, including the new callback.
		if (tabNames != null && tabNames.length == 2) {
			Logger.debug("tabName", tabNames[0] + "  " + tabNames[1]);
			if(tab1Button != null){
				tab1Button.setText(tabNames[0]);
			}
			if (tab2Button != null) {
				tab2Button.setText(tabNames[1]);
			}
			// The first tab is checked before the new callback is stored. On a first call, that
			// initial check therefore posts no switch task.
			selectTab(0);
			this.callback = callback;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the button becoming checked acts; the matching uncheck of the other button is
		// ignored.
		if(isChecked && callback != null)
		{
			int checkId = buttonView.getId();
			TabSwitchTask task = new TabSwitchTask(this,checkId);
			post(task);
		}
	}
	
}
