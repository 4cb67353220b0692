/*
 * Drives an app-update download and reacts to its progress. startUpdate registers this object as
 * the manager's only listener, picks a cache directory and enqueues the URL. Each task then calls
 * onProgress on the handler thread. onProgress reads the first queued task (index 0), maps its
 * TaskState to a status text, and posts that text as a notification when the task asked for
 * notifications. When size is -1 it opens the package installer for the saved file and removes the
 * job whose id matches the jobId argument from the shared queue.
 */
package com.eldanex.guagua.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.eldanex.guagua.GuaGuaApplication;
import com.eldanex.guagua.model.ActivityBanner;
import com.eldanex.guagua.util.AppStorage;
import com.eldanex.guagua.util.NotificationHelper;
import com.eldanex.modules.util.Logger;
import com.eldanex.ydzbyyqp.R;

import java.io.File;
import java.util.List;

/**
 * 版本
 *
 */
public final class AppInstallHelper implements ProgressListener {

    private Context context;

    /**
     * Holds what enqueue returned: an id of at least 1, or -2 when the same URL was already
     * queued.
     */
    private int jobId;

    public AppInstallHelper(Context context) {
        this.context = context;
    }

    /**
     * Static, so it is shared by every instance; it is reassigned from the head of the job queue
     * on each callback.
     */
    private static DownloadTask currentTask;

    @Override
    public final void onProgress(int jobId, int size) {

        // An empty queue means there is nothing to report, for example after an earlier -1
        // callback already removed the finished job.
        if (DownloadJobManager.getInstance().getJobs().size() != 0) {
            currentTask = DownloadJobManager.getInstance().getJobs().get(0);

        } else {
            return;
        }
        if (currentTask == null) {
            return;
        }
        String result = null;
        // download sends -1 once, right after setting FINEISHED, and then sends the byte count
        // again; only the -1 message passes this test and starts the install.
        if (currentTask.getStatus() == TaskState.FINEISHED && size == -1) {
            NotificationHelper.showNotification(this.context, "ui.home.SplashActivity", 0, "下载完成");

            // With notifications on, the progress notification is replaced by one whose tap opens
            // the installer for the APK; without them, only the package name is handed to
            // ActivityBanner.
            if (currentTask.isShowNotification()) {
                NotificationHelper.cancelNotification(this.context);
                Context appContext = GuaGuaApplication.getInstance2();
                NotificationManager notificationManager = (NotificationManager) appContext
                        .getSystemService(appContext.NOTIFICATION_SERVICE);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(new File(currentTask.getDirectory().getPath() + "/" + currentTask.getFileName())),
                        "application/vnd.android.package-archive");
                // Request code 0 and flags 0, so a later call with an identical intent reuses the
                // same PendingIntent.
                PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
                Notification notification = new Notification(R.drawable.icon, "示例直播", System.currentTimeMillis());
                notification.setLatestEventInfo(appContext, "准备安装", "下载完成,准备安装新版本", contentIntent);

                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // The app_name string resource serves as the notification id, so a repeated
                // completion replaces this notification instead of stacking a second one.
                notificationManager.notify(R.string.app_name, notification);
            } else {
                ActivityBanner.setRemindSetupRecommendApp(currentTask.getPackageName());
            }

            // The installer is started in both branches, from this.context; the path joins the
            // task directory and the file name that DownloadTask.prepare resolved.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.fromFile(new File(currentTask.getDirectory().getPath() + "/" + currentTask.getFileName())),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);

            result = "下载完成";
        } else if (currentTask.getStatus() == TaskState.ERRO) {
            if (currentTask.isShowNotification()) {
                NotificationHelper.showNotification(this.context, "ui.home.SplashActivity", 0, "地址无效或服务器无响应");
                result = "地址无效或服务器无响应";
            } else {
                result = null;
            }
        } else if (currentTask.getStatus() == TaskState.CONNING) {
            result = "连接中...";
        } else if (currentTask.getStatus() == TaskState.SETTING) {
            result = "初始化文件...";
        } else if (currentTask.getStatus() == TaskState.SETERRO) {
            result = "初始化文件失败,请检查sd卡剩余空间.";
        } else if (currentTask.getStatus() == TaskState.DOWDING) {
            // The float cast keeps the division from truncating to 0: 5,000,000 of 20,000,000
            // bytes gives 0.25 * 100 = 25, shown as "已下载:25%".
            result = "已下载:"
                    + (int) ((float) currentTask.getDownloaded() / currentTask.getTotalSize() * 100)
                    + "%";
        } else if (currentTask.getStatus() == TaskState.PASUE) {
            int percent = (int) ((float) currentTask.getDownloaded()
                    / currentTask.getTotalSize() * 100);
            // A pauseRequest of 1 means a pause the user asked for; any other value while the task
            // is PASUE is shown as waiting.
            if (currentTask.pauseRequest == 1) {
                result = "任务暂停   " + "已下载:" + percent + "%";
            } else {
                result = "任务等待   " + "已下载:" + percent + "%";
            }
        }
        // 下载完成后，从下载列表清除
        if (size == -1) {
            // The removal uses the callback's jobId, not currentTask, and stops at the first
            // match, since ids are unique.
            List<DownloadTask> downloadTasks = DownloadJobManager.getInstance().getJobs();
            for (int i = 0; i < downloadTasks.size(); i++) {
                if (downloadTasks.get(i).getJobId() == jobId) {
                    downloadTasks.remove(i);
                    break;
                }
            }
        }
        // The finished text is not posted again here because the completion notification was
        // already shown above.
        if (!TextUtils.isEmpty(result) && !"下载完成".equals(result)) {
            if (currentTask.isShowNotification()) {
                NotificationHelper.showNotification(this.context, "ui.home.SplashActivity", 0, result);
            }
        }
        Logger.debug("SystemUpdate", "SystemUpdateresult:" + result);
    }

    /**
     * Replaces any earlier listener, because the manager keeps only one and every task reports to
     * it.
     */
    public final void startUpdate(String url, String packageName, boolean showNotification) {
        DownloadJobManager.getInstance().setListener(this);
        DownloadJobManager downManager = DownloadJobManager.getInstance();
        File externalCacheDir = null;
        if (AppStorage.isSdCardMounted()) {
            externalCacheDir = this.context.getExternalCacheDir();
        }
        // A null result covers both an unmounted card and getExternalCacheDir returning null;
        // either way the download falls back to a fixed app-data directory.
        if (externalCacheDir == null) {
            externalCacheDir = new File("/data/data/com.eldanex.guagua/guagua");
        }
        if (!externalCacheDir.exists()) {
            externalCacheDir.mkdirs();
        }
        // resid is always "1" from here; the manager reports -2 instead of queueing a URL twice.
        jobId = downManager.enqueue(this.context, "1", url, externalCacheDir, packageName, showNotification);
    }
}
