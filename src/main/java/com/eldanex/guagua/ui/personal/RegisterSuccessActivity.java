/*
 * Post-registration screen that requires a LoginCredentials extra, records the user as logged in,
 * and shows the new account id with a coloured span. Its button sets the register flag and asks
 * the system request to jump to a room. onCreate registers a BannerCallback on the EventBus and
 * creates the banner and system requests. The static helpers showBanners and showPopupDialog take
 * a list of ActivityBanner items and fill a looping pager with dots and auto-scroll, or build a
 * notice dialog. The handler and scroll task are static, shared by all instances, and cleared in
 * finish, which onStop also calls.
 */
package com.eldanex.guagua.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guagua.GlobalConfig;
import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.adapter.BannerPagerAdapter;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.model.LoginCredentials;
import com.eldanex.guagua.callback.CommonCallback;
import com.eldanex.guagua.request.BannerRequest;
import com.eldanex.guagua.request.SystemRequest;
import com.eldanex.guagua.ui.BaseActivity;
import com.eldanex.guagua.util.AccountHelper;
import com.eldanex.guagua.util.UiUtils;
import com.eldanex.guagua.widget.EnableChildSlideFrameLayout;
import com.eldanex.guagua.widget.Marker;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.ydzbyyqp.R;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class RegisterSuccessActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Marker {

    /**
     * Static, so it outlives any single activity. finish sets it to null and onCreate recreates
     * it, bound to the looper of the creating thread.
     */
    static Handler uiHandler = new Handler();

    /**
     * Single shared task. showBanners builds it once with that call's activity and page count, and
     * later calls reuse it unchanged until finish sets it back to null.
     */
    static BannerAutoScroll autoScrollTask;

    private LinearLayout bannerContainer;

    LoopViewPager bannerPager;

    LinearLayout indicatorContainer;

    Dialog noticeDialog;

    /**
     * Holds the status code read from the BannerRequest right after it is constructed.
     */
    int pendingCount;

    private BannerRequest dataLoader;

    private SystemRequest userLoader;

    private CommonCallback eventListener;

    private LoginCredentials userInfo;

    /**
     * 显示轮播图及指示点，多于一张时自动轮播
     */
    static void showBanners(RegisterSuccessActivity activity, ArrayList list) {
        // Only items passing filterRegSuccess become pages; a null or empty result hides the
        // pager.
        List bannerList = ActivityBanner.filterRegSuccess(list);
        if (bannerList != null && bannerList.size() > 0) {
            activity.bannerPager.setVisibility(View.VISIBLE);
            // The adapter receives the filtered list, the same one the visibility check uses.
            // The page count is therefore the filtered list's count.
            activity.bannerPager.setAdapter(new BannerPagerAdapter(bannerList, activity));
        } else {
            activity.bannerPager.setVisibility(View.GONE);
        }
        int count;
        if (activity.bannerPager.getVisibility() == View.VISIBLE) {
            count = activity.bannerPager.getAdapter().getCount();
        } else {
            // The count stays 0 whenever the pager is hidden, so both branches below need a
            // visible pager with at least two pages.
            count = 0;
        }
        // Dots appear only for two or more pages, so a single banner shows no dots and does not
        // scroll. For example, 3 pages with current item 0 give one selected dot followed by two
        // normal ones.
        if (activity.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
            activity.indicatorContainer.setVisibility(View.VISIBLE);
            int currentItem = activity.bannerPager.getCurrentItem();
            // Old dots are removed first, so repeated calls do not stack indicators.
            activity.indicatorContainer.removeAllViews();
            // 10 dp converted to pixels serves as both the container padding and each dot's left
            // margin. Weight 1 spreads the dots across the row.
            int padding = DisplayUtil.dip2px(activity, 10.0F);
            activity.indicatorContainer.setPadding(padding, padding, padding, padding);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(activity);
                if (i == currentItem) {
                    dot.setImageResource(R.drawable.dot_selected);
                } else {
                    dot.setImageResource(R.drawable.dot_normal);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0F;
                params.setMargins(padding, 0, 0, 0);
                activity.indicatorContainer.addView(dot, params);
            }
        } else {
            activity.indicatorContainer.removeAllViews();
            activity.indicatorContainer.setVisibility(View.GONE);
        }
        if (activity.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
            if (autoScrollTask == null) {
                autoScrollTask = new BannerAutoScroll(activity, count);
            }
            // Any pending run of the shared task is cleared before a new one is scheduled 5000 ms
            // out, so repeated calls do not queue duplicates.
            uiHandler.removeCallbacks(autoScrollTask);
            uiHandler.postDelayed(autoScrollTask, 5000L);
        } else {
            // With one page or none, any pending scroll is cancelled.
            uiHandler.removeCallbacks(autoScrollTask);
        }
    }

    static void showPopupDialog(RegisterSuccessActivity activity, ArrayList list) {
        // Only the first item passing filterAfterReg is used. Its title, image and action type
        // fill the dialog, which is stored in noticeDialog. With no match, noticeDialog keeps its
        // previous value.
        List noticeList = ActivityBanner.filterAfterReg(list);
        if (noticeList != null && noticeList.size() > 0) {
            activity.noticeDialog = UiUtils.createNoticeDialog(activity, new NoticeDialogListener(activity),
                    ((ActivityBanner) noticeList.get(0)).title, ((ActivityBanner) noticeList.get(0)).img,
                    ((ActivityBanner) noticeList.get(0)).actType);
        }
    }

    @Override
    public void finish() {
        // Nulls the static handler and task so they do not hold a dead activity. onCreate
        // creates the handler again when needed. Cleanup runs only when both the handler and
        // the task exist.
        if (uiHandler != null && autoScrollTask != null) {
            uiHandler.removeCallbacks(autoScrollTask);
            autoScrollTask = null;
            uiHandler = null;
        }

        // RESULT_OK is set before super.finish so the caller receives it. The transition has no
        // enter animation and slides this screen out to the right.
        setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    EnableChildSlideFrameLayout slideLayout;

    /**
     * 注册已完成，标题栏不再提供返回
     */
    private void initTitleBar() {
        hideLeftButton();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_regist_success:
                // The flag is set before requestJumpRoom, so it is already true while the request
                // runs.
                GlobalConfig.fromRegister = true;

                userLoader.requestJumpRoom();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is recreated here because an earlier finish may have set the static handler
        // to null.
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        setContentView(R.layout.activity_register_success);
        setTitle("注册成功");
        initTitleBar();

        // Without credentials the screen closes at once, and the return skips all the setup below.
        userInfo = (LoginCredentials) getIntent().getSerializableExtra("user_info");
        if (userInfo == null) {
            finish();
            return;
        }

        // The login-success broadcast is sent before the credentials are stored through
        // AccountHelper and the application restores its login.
        sendBroadcast(new Intent("com.eldanex.action.LOGINSECCESS"));
        AccountHelper.setLogin(userInfo);
        ((GuaGuaApplication) getApplicationContext()).restoreLogin();

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerPager = (LoopViewPager) findViewById(R.id.banner_pager);

        if (null != bannerPager) {
            Display mDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplay.getMetrics(mDisplayMetrics);

            ViewGroup.LayoutParams imgParams = bannerPager.getLayoutParams();
            imgParams.width = mDisplayMetrics.widthPixels;
            // The height keeps a 720:338 ratio to the screen width. A 1080-pixel-wide screen gives
            // 1080 * 338 / 720 = 507 pixels, with integer division truncating any remainder.
            imgParams.height = imgParams.width * 338 / 720;

            bannerPager.setLayoutParams(imgParams);
        }

        bannerPager.setOnPageChangeListener(this);
        indicatorContainer = (LinearLayout) findViewById(R.id.ll_indicatior_container);

        slideLayout = (EnableChildSlideFrameLayout) findViewById(R.id.enableChildSlideFrameLayout);
        slideLayout.disableSlide();

        TextView showIdText = (TextView) findViewById(R.id.tv_show_registnum);
        SpannableString span = null;

        // If guaguaId is empty, span stays null and the text view is set to null, so no id line is
        // shown.
        if (!TextUtils.isEmpty(userInfo.guaguaId)) {
            String showNumStr = getString(R.string.text_regist_shownum) + userInfo.guaguaId;

            span = new SpannableString(showNumStr);
            // The pink colour runs from the last non-breaking space (U+00A0) in the combined
            // string to its end, so the string must contain one. When the resource prefix ends
            // with that space, exactly the id is coloured.
            span.setSpan(new ForegroundColorSpan(0xFFFF349A), showNumStr.lastIndexOf("\u00a0"), showNumStr.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        showIdText.setText(span);

        eventListener = new BannerCallback(this);
        EventBus.getInstance().getCallbacks().register(eventListener);

        // Both requests are tagged with this activity's toString().
        dataLoader = new BannerRequest(toString());
        pendingCount = dataLoader.getStatusCode();
        userLoader = new SystemRequest(toString());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int index) {
        // The page-change listener is set before indicatorContainer is looked up, so a callback
        // can arrive while the container is still null.
        if (null == indicatorContainer) {
            return;
        }
        // The index argument is ignored: the highlight follows getCurrentItem, and null children
        // are skipped.
        int currentIndex = bannerPager.getCurrentItem();

        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView view = (ImageView) indicatorContainer.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (i == currentIndex) {
                view.setImageResource(R.drawable.dot_selected);
            } else {
                view.setImageResource(R.drawable.dot_normal);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing on every stop means the screen does not survive going to the background, and
        // finish also clears the shared handler and task.
        finish();
    }


}
