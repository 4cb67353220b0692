/*
 * Fixed two-page adapter for the red diamond activity: position 0 builds a recharge fragment, any
 * other position an aristocratic privilege fragment. FragmentPagerAdapter calls getItem only for
 * pages not yet added.
 */
package com.eldanex.guagua.ui.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class RedDiamondPagerAdapter extends FragmentPagerAdapter{
	final RedDiamondWithAristocraticPrivilegeActivity activity;
	
	public RedDiamondPagerAdapter(RedDiamondWithAristocraticPrivilegeActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		if(position==0){
			return RechargeRedDiamondFragment.newInstance();
		}else{
			return AristocraticPrivilegeFragment.newInstance();
		}
	}
}
