/*
 * Appends queued log lines to the statistics log file on a background thread that starts on demand
 * and stops after idling or on an error. enqueue adds to a shared list under the object's lock and
 * launches a worker if none is running. run drains the list in order and opens the file in append
 * mode for each line. File writes hold the same lock that StatisticsReporter.rotateLog takes, so a
 * rename never lands in the middle of a write.
 */
package com.eldanex.guagua.statistics;

import android.os.Process;
import android.text.TextUtils;

import com.eldanex.modules.util.DisplayUtil;
import com.eldanex.modules.util.IoUtils;
import com.eldanex.modules.util.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 打印日志文件到本地文件中
 *
 */
final class FileLogWriter implements Runnable {
    private Thread thread;
    /**
     * Read and set under this object's lock in enqueue, where it decides whether a new worker
     * thread must be started.
     */
    private boolean running;
    private ArrayList<String> queue = new ArrayList<String>();

    private String dequeue() {
        synchronized (this) {
            if (queue.size() > 0) {
                return queue.remove(0);
            }
            return null;
        }
    }

    public final void enqueue(String item) {
        synchronized (this) {
            queue.add(item);
            if (!running) {
                running = true;
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        int sleepCount = 0;
        BufferedWriter writer = null;
        FileOutputStream stream = null;
        // An empty poll sleeps two seconds; sleepCount is never reset, so the seventh empty poll
        // over the thread's life ends it, and the next enqueue then starts a new thread.
        while (true) {
            String item = dequeue();
            if (!running) {
                break;
            }
            if (!TextUtils.isEmpty(item)) {
                Logger.debug("StatisticsAgent", "FileLogger, write log = " + item);
                try {
                    synchronized (this) {
                        File file = new File(StatisticsReporter.getLogPath());
                        DisplayUtil.ensureDirectory(file.getParentFile());
                        if (!file.exists()) {
                            Logger.debug(
                                    "StatisticsAgent",
                                    "FileLogger createNewFile log file path:"
                                            + file.getPath());
                            file.createNewFile();
                        }
                        // Opened per line in append mode and closed in finally, so no file handle
                        // outlives one write and a renamed log is replaced by a new file on the
                        // next line.
                        stream = new FileOutputStream(file, true);
                        writer = new BufferedWriter(new OutputStreamWriter(stream));
                        writer.write(item);
                        writer.newLine();
                    }
                } catch (Throwable e) {
                    Logger.error(e);
                    // Any failure ends the worker; lines still queued stay in the list until a
                    // later enqueue starts another thread.
                    break;
                } finally {
                    IoUtils.closeQuietly(writer);
                    IoUtils.closeQuietly(stream);
                }
                try {
                    // Pauses 200 milliseconds between written lines.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            } else {
                if (sleepCount > 5) {
                    break;
                }

                sleepCount++;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            }
        }
        running = false;
        thread = null;
    }
}
