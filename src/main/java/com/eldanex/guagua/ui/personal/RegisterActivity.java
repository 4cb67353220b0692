/*
 * Registration screen with one or two pages in a ViewPager. When the reg_mobile preference is 1
 * there is a mobile tab and a guagua-number tab in a TitleTabBar; otherwise there is just a title
 * and the RegisterGGFragment page. Every touch is first passed to the current page fragment's
 * dispatchTouch and then dispatched as usual. Page changes keep the tab highlight, the GG
 * fragment's countdown listener and the current fragment in step. A result for request code 0
 * closes this screen with RESULT_OK, and onDestroy sets GlobalConfig.registerFinished.
 */
package com.eldanex.guagua.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.ui.BaseFragmentActivity;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.TabSelectListener;
import com.eldanex.guagua.widget.TitleTabBar;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.ydzbyyqp.R;

public class RegisterActivity extends BaseFragmentActivity implements OnPageChangeListener, TabSelectListener {
	
	private ViewPager pager;
	boolean regMobileEnabled;
	private TitleTabBar titleTabBar;
	private TouchInterceptor currentFragment;
	

	@Override
	public final void onTabSelected(int index) {
	    pager.setCurrentItem(index);
	}
	

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentFragment != null) {
            // The fragment's return value is ignored; the event always goes on to
            // super.dispatchTouchEvent.
            currentFragment.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 0, whatever its resultCode, ends registration with RESULT_OK
		// and no exit animation.
		if(requestCode == 0){
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);

		// Any value other than 1 gives the single-page form.
		regMobileEnabled = PrefsUtils.getInt(this, "guagua", "reg_mobile") == 1;
		
		ggFragment = RegisterGGFragment.newInstance();
		if (regMobileEnabled) {
		    // phoneFragment exists only in two-page mode and stays null otherwise.
		    phoneFragment = RegisterPhoneFragment.newInstance();
    		titleTabBar = new TitleTabBar(this);
    		String[] tabNames = { getString(R.string.text_rigsterby_mobile), getString(R.string.text_rigsterby_guaguanum) };
    		titleTabBar.setTabNames(tabNames, this);
    		
    		FrameLayout f = (FrameLayout) findViewById(R.id.title_custom_view);
    		f.removeAllViews();
    		f.setVisibility(View.VISIBLE);
    		int width = UiUtils.getScreenWidth() * 3 / 5;
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
    		params.gravity = Gravity.CENTER;
    		f.addView(titleTabBar, params);
    		f.setVisibility(View.VISIBLE);
        } else {
        	setTitle(R.string.regist);
    	}
		
		pager = (ViewPager) findViewById(R.id.pager_container);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new RegisterPagerAdapter(this, getSupportFragmentManager()));
        pager.setOnPageChangeListener(this);
        
        // Picks the touch target for the starting page; later page changes update it through
        // onPageSelected.
        updateCurrentFragment();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        GlobalConfig.registerFinished = true;
    }

    RegisterGGFragment ggFragment;
    RegisterPhoneFragment phoneFragment;
    
    private void updateCurrentFragment() {
        if (regMobileEnabled) {
            // Page 0 is the phone form and page 1 the GG form, in the same order as the tab names.
            currentFragment = (pager.getCurrentItem() == 0 ? phoneFragment : ggFragment);
        } else {
            currentFragment = ggFragment;
        }
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		titleTabBar.selectTab(arg0);
		
		if (ggFragment != null) {
		    // Page 1, the GG form, gets onCountdownFinished and any other page gets
		    // onCountdownCancelled; getRegisterCallback returns null until the GG fragment's
		    // onCreateView has run.
		    if (arg0 == 1) {
		        ggFragment.getRegisterCallback().onCountdownFinished();
		    } else {
		        ggFragment.getRegisterCallback().onCountdownCancelled();
		    }
		    
		    updateCurrentFragment();
		}
	}
	
	
}
