/*
 * Caches one row's name text view and refers back to its adapter.
 */
package com.eldanex.guagua.adapter;

import android.widget.TextView;

final class ChooseUserViewHolder {
	final ChooseUserAdapter adapter;
	TextView nameText;

	ChooseUserViewHolder(ChooseUserAdapter adapter){
		this.adapter = adapter;
	}
}
