/*
 * Caches one choose-count row's count, name and radio views plus its owning adapter.
 */
package com.eldanex.guagua.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

final class ChooseCountViewHolder {
	final ChooseCountAdapter adapter;
	TextView countText, nameText;
	RadioButton radioButton;
	
	ChooseCountViewHolder(ChooseCountAdapter adapter){
		this.adapter = adapter;
	}
}
