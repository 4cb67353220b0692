/*
 * Keeps one in-memory queue of DownloadTask jobs and the single ProgressListener they all report
 * to. The first getInstance call creates the instance and starts a JobScheduler thread that works
 * through the queue. enqueue adds a task unless its URL is already queued, then wakes the
 * scheduler through lock if it is waiting with paused set.
 */
package com.eldanex.guagua.download;

import android.content.Context;

import com.eldanex.modules.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadJobManager {

	private String tag="DownloadJobManager";
	private int status = -1;
	private Context context;
	private ProgressListener listener = null;
	/**
	 * Shared directly with JobScheduler and AppInstallHelper, which read, reorder and remove
	 * entries.
	 */
	List<DownloadTask> jobs = new ArrayList<DownloadTask>();
	/**
	 * Ids start at 1 and rise by one per job; removing a job never makes its id reusable.
	 */
	private int jobCounter = 0;
	boolean paused = false;
	Object lock = new Object();
	int sequence = 0;
	private static DownloadJobManager instance = null;
	public DownloadJobManager() {
	}

	public static DownloadJobManager getInstance() {
		if (instance == null) {
			instance = new DownloadJobManager();
			JobScheduler scheduler = new JobScheduler(instance);
			new Thread(scheduler).start();
		}
		return instance;
	}

	public final int enqueue(Context context, String resid, String url,
			File directory,String packageName,boolean showNotification) {
		this.context = context;;
		for(int i=0;i<jobs.size();i++){
			// -2 marks a duplicate and can't collide with a real id, because addJob only returns
			// values of at least 1.
			if(jobs.get(i).getUrl().equals(url)){
				// a job for this url is already queued
				return -2;
			}
		}
		return addJob(new DownloadTask(context, resid, url, directory,packageName,showNotification));
	}

	public final void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public final void resetStatus() {
		status = 0;
	}

	private int addJob(DownloadTask job) {
		jobCounter = jobCounter + 1;
		jobs.add(job);
		job.setJobId(jobCounter);

		Logger.debug(tag, "job=" + jobCounter);
		// paused is cleared before notify, so the scheduler's wait loop sees false when it wakes
		// and exits.
		paused = false;
		if (jobs.size() > 0) {
			try {
				synchronized (lock) {
					lock.notify();
				}
			} catch (Exception e) {
				Logger.debug("DownloadJobManager--", e.toString());
			}
		}
		return jobCounter;
	}

	public final List<DownloadTask> getJobs() {
		return jobs;
	}

	public final ProgressListener getListener() {
		return listener;
	}

}
