/*
 * Pager adapter that serves fragments from its fragments list by index and leaves position
 * handling to the base class.
 */
package com.eldanex.guagua.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * Passes null as the fragment manager to the base constructor.
	 */
	protected MyFragmentPagerAdapter() {
		super(null);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
