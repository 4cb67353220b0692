/*
 * Handles the banner-list reply for a HomeFragmentGrid and updates the personal state on
 * MainActivity from it. A reply is acted on only when its request id equals the grid's
 * savedScrollPosition, and each pass also needs a non-null banner list and a bannerPager. The
 * first pass sets the static task flag from qualified "ucenter" banners and hands the full list to
 * HomeFragmentGrid.showBanners. A later pass handles qualified banners whose activityId is "24"
 * and opens the sign task dialog for a logged-in user. Failures only show the server message as a
 * toast.
 */
package com.eldanex.guagua.ui.home;

import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.callback.CommonCallbackStub;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.modules.request.Response;

import java.util.ArrayList;
import java.util.List;

final class HomeBannerListener extends CommonCallbackStub {
    
    HomeBannerListener(HomeFragmentGrid fragment) {
        super();
        this.grid = fragment;
    }

    @Override
    public void onGetBannerFinish(ArrayList<ActivityBanner> banners, Response response) {
        // LoginStateReceiver writes savedScrollPosition from bannerLoader.getStatusCode(), so a
        // reply with any other id is dropped whole.
        if (grid.savedScrollPosition == response.request.requestId.intValue()) {
            if (banners != null && grid.bannerPager != null) {
                // The grid must be attached to a MainActivity here, as getActivity() is cast to
                // it.
                List<ActivityBanner> ucenterBanners = ActivityBanner.filterUcenter(banners);
                ((MainActivity) grid.getActivity()).refreshPersonalPage();
                // The flag is cleared after the loop only if no banner qualified; for example, two
                // ucenter banners with one qualified leave it true.
                boolean hasActiveUcenterBanner = false;
                for (ActivityBanner banner : ucenterBanners) {
                    // A banner counts only if its type is "ucenter" and it is qualified; a
                    // withCoin of "1" is passed on as true.
                    if (!"ucenter".equals(banner.type) || !banner.qualified) continue;
                    ActivityBanner.setTaskFlag(true);
                    ((MainActivity) grid.getActivity()).refreshPersonalState("1".equals(banner.withCoin));
                    hasActiveUcenterBanner = true;
                }
                if (!hasActiveUcenterBanner) {
                    ActivityBanner.setTaskFlag(false);
                }
                HomeFragmentGrid.showBanners(grid, banners);
            }
            if (banners != null && grid.bannerPager != null) {
                ArrayList<ActivityBanner> indexBanners = ActivityBanner.filterIndexBig(banners);
                if (indexBanners != null && indexBanners.size() > 0) {
                    ActivityBanner firstBanner = indexBanners.get(0);
                    if (firstBanner.qualified) {
                    }
                }
            }
            if (banners != null && grid.bannerPager != null) {
                ArrayList<ActivityBanner> indexBanners2 = ActivityBanner.filterIndexBig2(banners);
                ((MainActivity) grid.getActivity()).refreshPersonalPage();
                // This pass never clears the flag set above. refreshPersonalState runs even for a
                // logged-out user; only the dialog needs a login.
                for (ActivityBanner banner : indexBanners2) {
                    if (!"24".equals(banner.activityId) || !banner.qualified) continue;
                    ActivityBanner.setTaskFlag(true);
                    ((MainActivity) grid.getActivity()).refreshPersonalState("1".equals(banner.withCoin));
                    if (!AccountHelper.isLoggedIn()) continue;
                    HomeFragmentGrid.showSignTaskDialog(grid, banner);
                }
            }
        }
    }

    @Override
    public void onGetBannerFinishFail(int code, String message) {
        grid.showToast(message);
    }

    private final HomeFragmentGrid grid;

}
