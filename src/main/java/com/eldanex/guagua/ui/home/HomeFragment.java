/*
 * Hosts the home screen's tab pager. It takes a Category from its arguments, fills tabs from it
 * and hands itself to HomeTabPagerAdapter, and createPageFragment turns a tab with layout 1 into a
 * grid page and layout 3 into a web page. Page changes go to the attached activity as an
 * IndexListener and to the optional HomeTabListener, and grid pages report category picks back
 * through HomeCategoryCallback. The pull-to-refresh list in the same layout is the placeholder
 * surface: showEmptyView reveals it with a centered empty view and hideEmptyView hides it.
 * onAttach casts the host activity to IndexListener, so any other activity throws
 * ClassCastException.
 */
package com.eldanex.guagua.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guagua.model.Category;
import com.eldanex.guagua.model.Tab;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.GPullToRefreshListView;
import com.eldanex.guagua.widget.TabSelectListener;
import com.eldanex.ydzbyyqp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends HomeBaseFragment implements
		ViewPager.OnPageChangeListener, HomeCategoryCallback, TabSelectListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	
	GPullToRefreshListView refreshList;
	ViewPager pager;
	
	/**
	 * 记录主页tab选项中, 网页部分不为空时，对应的fragment
	 */
	public HomeFragmentWeb webFragment;
	
	/** 主页对应的分类列表 */
	List<Tab> tabs = new ArrayList<Tab>();
	List<Fragment> fragments = new ArrayList<Fragment>();
	private static boolean hasLoaded = false;

	private HomeTabListener gridListener;
	private IndexListener host;

	/**
	 * Stores flag 1 and the category in the arguments; onCreateView builds tabs and the pager
	 * adapter only when flag is 1.
	 */
	public static final HomeFragment newInstance(Category cate) {
		HomeFragment homeFragment = new HomeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1);
		bundle.putSerializable("roomcate", cate);
		homeFragment.setArguments(bundle);
		return homeFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so onPageSelected can report the selected index to the activity; the cast fails for
		// activities that do not implement IndexListener.
		host = (IndexListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frament_todayshot, null);
		refreshList = (GPullToRefreshListView)contentView.findViewById(R.id.pullToRefreshListView);
		// A bare TextView is the empty view until showEmptyView swaps in the layout's centered
		// placeholder.
		refreshList.setEmptyView(new TextView(getActivity()));
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		pager = (ViewPager) contentView.findViewById(R.id.pager_container);
		// Keeps up to three pages on each side of the current one alive, so nearby tabs are not
		// recreated when swiping.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(this);
		Bundle cacheBundle = getArguments();
		int flag = cacheBundle.getInt("flag");
		if (flag == 1) {
			Category category = (Category) cacheBundle.getSerializable("roomcate");
			// The fragment instance outlives its view, so tabs is cleared first to avoid
			// duplicating tabs when the view is recreated.
			tabs.clear();
			tabs.addAll(category.getTabs());
			pager.setAdapter(new HomeTabPagerAdapter(this,
					getChildFragmentManager(), category));
		}
		// The busy dialog opened here is closed by showEmptyView or hideEmptyView, which both call
		// UiUtils.dismissDialog.
		UiUtils.showBusyDialog(getActivity(), false);
		
		// Only a listener set through setGridListener before the view is created gets this initial
		// onRefresh.
		if (gridListener != null) {
			gridListener.onRefresh();
		}
		return contentView;
	}

	/**
	 * Returns this so the call can be chained onto newInstance.
	 */
	public final HomeFragment setGridListener(HomeTabListener listener) {
		gridListener = listener;
		return this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (host != null) {
			host.onIndexChanged(position);
		}
		// Position 0 calls onError and every other position calls onEmpty on the listener.
		if (gridListener != null) {
			if (position == 0) {
				gridListener.onError();
			} else {
				gridListener.onEmpty();
			}
		}
		// Selecting position 1 also refreshes the web page most recently created by
		// createPageFragment, if one exists.
		if (position == 1) {
			if (webFragment != null) {
				webFragment.refresh();
			}
		}
	}

	/**
	 * Layout 1 gives a grid page wired back to this fragment, layout 3 a web page, and any other
	 * layout returns null.
	 */
	public final Fragment createPageFragment(int position, Category category) {
		Tab tab = tabs.get(position);
		HomeBaseFragment pageFragment = null;
		switch (tab.layout) {
		case 1:
			HomeFragmentGrid gfg = HomeFragmentGrid.newInstance(position, tab, category);
			gfg.setGridListener(this);
			pageFragment = gfg;
			break;
		case 3:
			// Each web tab overwrites webFragment, so it ends up holding the last web page built.
			webFragment = HomeFragmentWeb.newInstance(tab.tabUrl);
			pageFragment = webFragment;
			break;
		default:
			break;
		}
		return pageFragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (gridListener != null) {
			gridListener.onLoadMore();
		}
	}

	@Override
	public final void refresh() {
		if (pager != null && tabs.size() != 0) {
			// Returns when the current pager index has no entry in fragments, so fragments.get
			// below cannot go out of range.
			if (fragments == null || fragments.size() <= pager.getCurrentItem()) {
				return;
			}
			Fragment fragment = fragments.get(pager.getCurrentItem());
			if (fragment != null) {
				((HomeBaseFragment) fragment).refresh();
			}
		}
	}

	@Override
	public final void onTabSelected(int position) {
		if (pager.getCurrentItem() != position) {
			pager.setCurrentItem(position, false);
		}
	}

	/**
	 * Example: with tab ids [5, 8, 9], cateId 8 selects position 1, while cateId 7 leaves -1,
	 * which Math.max turns into 0.
	 */
	public final void selectTabById(int cateId, String cacheUrl) {
		int position = -1;
		for (int index = 0; index < tabs.size(); index++) {
			if (cateId == tabs.get(index).id) {
				position = index;
				break;
			}
		}
		position = Math.max(0, position);
		// After the clamp above, this only stops the method when tabs is empty.
		if (position < 0 || position >= tabs.size()) {
			return;
		}
		pager.setCurrentItem(position, true);
		// Returns after the pager moves but before any URL is opened when no page fragments are
		// recorded.
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		Fragment fragment = fragments.get(position);
		if (fragment instanceof HomeFragmentWeb) {
			((HomeFragmentWeb) fragment).openUrl(cacheUrl);
		}	
	}

	/**
	 * Only the first page is updated, and only when it is a grid page.
	 */
	public final void refreshGridCategory(Category category) {
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		Fragment fragment = fragments.get(0);
		if (fragment instanceof HomeFragmentGrid) {
			((HomeFragmentGrid) fragment).loadCategory(category);
		}
	}

	@Override
	public final void onCategorySelected(Category category) {
		if (gridListener != null) {
			gridListener.onCategorySelected(category);
		}
	}

	public final void openFirstItem() {
		if (fragments == null || fragments.size() <= 0) {
			return;
		}
		Fragment fragment = fragments.get(0);
		if (fragment instanceof HomeFragmentGrid) {
			((HomeFragmentGrid) fragment).openFirstItem();
		}
	}

	/**
	 * Needs onCreateView to have run, because pager is null before then.
	 */
	public final boolean isFirstPage() {
		return pager.getCurrentItem() == 0;
	}

	public final int getCurrentPosition() {
		return pager.getCurrentItem();
	}

	public final void showEmptyView() {
		UiUtils.dismissDialog();
		refreshList.setVisibility(View.VISIBLE);
		refreshList.onRefreshComplete();
		// findView and showView come from HomeBaseFragment and work on this fragment's view.
		View zeroView = findView(R.id.tv_impty);
		showView(zeroView);
		View zeroContainer = findView(R.id.empty);
		// The placeholder inside the empty container is centered in its parent before the
		// container becomes the list's empty view.
		View zeroDefaultView = zeroContainer.findViewById(R.id.tv_impty);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		zeroDefaultView.setLayoutParams(layoutParams);
		refreshList.setEmptyView(zeroContainer);
	}

	public final void hideEmptyView() {
		UiUtils.dismissDialog();
		// The visibility check makes repeated calls do nothing once the list is gone, apart from
		// closing the dialog.
		if (refreshList.getVisibility() != View.GONE) {
			hideView(findView(R.id.tv_impty));
			hideView(findView(R.id.empty));
			refreshList.onRefreshComplete();
			refreshList.setVisibility(View.GONE);
		}
	}
}
