/*
 * System settings screen: each row or button handled in click() opens another screen, a market
 * page, the upgrade URL or an asset web page, or asks to clear the cache. On create it chooses
 * between the latest-version text and the upgrade button based on the session data, then starts a
 * LoadTask thread once cacheDir is set. Clearing shows a progress dialog and runs CacheClearTask
 * on a new thread. A CacheEventListener stays registered on the EventBus from onCreate until
 * onDestroy.
 */
package com.eldanex.guagua.ui.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.request.AppVersionRequest;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.modules.event.EventBus;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.eldanex.modules.widget.MessageDialog;
import com.eldanex.ydzbyyqp.R;

import java.io.File;

public class SystemSettingActivity extends PersonBaseActivity {

    /**
     * 当前最新版本
     */
    TextView latestVersionText;
    Button upgradeButton;

    CacheEventListener cacheListener;

    AppVersionRequest appLoader;

    Button cacheButton;

    /**
     * 缓存目录中文件与数据库文件的总大小
     */
    static long calculateCacheSize(SystemSettingActivity activity) {
        // listFiles returns null when cacheDir is not an existing directory, so that directory
        // must exist before this runs.
        File[] files = activity.cacheDir.listFiles();
        long size = 0L;
        // Only top-level entries are summed, and File.length of a subdirectory does not count the
        // files inside it. For example, files of 1000 and 2500 bytes plus a 4096-byte database
        // give 7596.
        for (File file : files) {
            if (file != null) {
                size += file.length();
            }
        }
        // The database named guagua is added; a missing file has length 0.
        File databasePath = activity.getDatabasePath("guagua");
        return databasePath != null ? size + databasePath.length() : size;
    }

    protected final void scheduleUpdateCheck() {
        // InitRunnable runs 300 ms later on the looper of the thread that calls this method.
        new Handler().postDelayed(new InitRunnable(this), 300);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_message_push:
                startActivity(new Intent(this, PushMessageSettingActivity.class));
                break;
            case R.id.rl_comment:
                final String appPackage = getPackageName();

                try {
                    // The market URI uses this app's own package name. ActivityNotFoundException,
                    // raised when no installed app handles it, becomes a toast.
                    Uri uri = Uri.parse("market://details?id=" + appPackage);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    showToast(getString(R.string.text_no_marketplace_alert));
                }

                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.btn_upgrade:
                Intent intent = new Intent();
                // The upgrade URL is read from the application's session data at click time.
                String strUrl = ((GuaGuaApplication) getApplicationContext()).getSessionData().getUrl();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strUrl));

                startActivity(intent);
                break;
            case R.id.rl_service_clause:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "guagua://com.eldanex.action_viewweb/file:///android_asset/webhtml/cause.html")));
                break;
            case R.id.rl_about:
                // When the new-version tip is visible, the value 1 is stored under
                // new_version_tip, keyed with this class's simple name. The tip is then hidden
                // before AboutActivity opens.
                if (newVersionTip.getVisibility() == View.VISIBLE) {
                    PrefsUtils.putInt(this, "new_version_tip", this.getClass().getSimpleName(), 1);

                    hideView(newVersionTip);
                }
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_cache:
                DialogBuilder dialog = new DialogBuilder(this);

                // Clearing starts only from the positive button's CacheClearConfirmListener; the
                // negative button is given no listener.
                dialog.setMessage(getResources().getString(R.string.text_alert_clearcache))
                        .setPositiveButton(getResources().getString(R.string.text_determine),
                                new CacheClearConfirmListener(this))
                        .setNegativeButton(getResources().getString(R.string.text_cancle), null);
                dialog.create().show();
                break;
            default:
                break;
        }
    }

    File cacheDir;

    long cacheSize;

    final void clearCacheAsync() {
        MessageDialog msgDialog = new DialogBuilder(this).setMessage(getResString(R.string.text_clearcache_ing)).show();
        // progressDialog is assigned before the worker thread starts, so the reference is already
        // set when CacheClearTask begins.
        progressDialog = msgDialog;
        new Thread(new CacheClearTask(this)).start();
    }

    MessageDialog progressDialog;

    private TextView newVersionTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);

        setTitle(R.string.text_syssetting);

        cacheButton = (Button) findViewById(R.id.btn_cache);
        newVersionTip = (TextView) findViewById(R.id.tv_alert_new);
        latestVersionText = (TextView) findViewById(R.id.tv_latest_ver);
        upgradeButton = (Button) findViewById(R.id.btn_upgrade);
        // When a newer version is known, the latest-version text is hidden and the upgrade button
        // shown. Otherwise the text reads as latest and the button keeps its layout state.
        if (((GuaGuaApplication) getApplicationContext()).getSessionData().hasNewVersion()) {
            hideView(latestVersionText);
            showView(upgradeButton);
        } else {
            latestVersionText.setText(getResString(R.string.text_latest_version));
        }

        // cacheDir is assigned before the LoadTask thread starts, so the field is already set for
        // any code that thread runs.
        cacheDir = AppStorage.getImageDir();
        new Thread(new LoadTask(this)).start();

        cacheListener = new CacheEventListener(this);
        EventBus.getInstance().getCallbacks().register(cacheListener);

        appLoader = new AppVersionRequest(toString());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        EventBus.getInstance().getCallbacks().unregister(cacheListener);
        super.onDestroy();
    }
}
