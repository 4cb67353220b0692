/*
 * Supplies the register screen's pages through the activity's fields. With mobile registration off
 * there is one page, the GG fragment. With it on, page 0 is the phone fragment and page 1 the GG
 * fragment.
 */
package com.eldanex.guagua.ui.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class RegisterPagerAdapter extends FragmentPagerAdapter {
	final RegisterActivity activity;
		
		public RegisterPagerAdapter(RegisterActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}
		@Override
		public int getCount() {
			if (!activity.regMobileEnabled) {
				return 1;
			} else {
				return 2;
			}
		}

		@Override
		public Fragment getItem(int position) {
			RegisterBaseFragment fragment = null;
			// Each fragment is created once and stored on the activity, so the adapter and
			// activity share one instance; with mobile off any position gets the GG fragment.
			if (!activity.regMobileEnabled) {
				if (activity.ggFragment == null) {
					activity.ggFragment = RegisterGGFragment.newInstance();
				}
				fragment = activity.ggFragment;
			} else {
				if (position == 0) {
					if (activity.phoneFragment == null) {
						activity.phoneFragment = RegisterPhoneFragment.newInstance();
					}
					fragment = activity.phoneFragment;
				} else {
					if (activity.ggFragment == null) {
						activity.ggFragment = RegisterGGFragment.newInstance();
					}
					fragment = activity.ggFragment;
				}
			}
			return fragment;
		}
	}
