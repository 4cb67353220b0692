/*
 * Runs forever on the thread that DownloadJobManager.getInstance starts, downloading the head of
 * the queue one job at a time. It blocks on manager.lock while paused, then sleeps 5 seconds
 * before each batch. After download returns, a user-paused job (pauseRequest 1) moves to the back
 * when others are queued; otherwise the scheduler pauses itself. paused is also set when the queue
 * is empty or every job is user-paused or in ERRO.
 */
package com.eldanex.guagua.download;

import com.eldanex.modules.util.Logger;

final class JobScheduler implements Runnable {

	final DownloadJobManager manager;

	JobScheduler(DownloadJobManager downloadManager) {
		this.manager = downloadManager;

	}

	@Override
	public final void run() {
		while (true) {
			try {
				if (manager.paused) {
					synchronized (manager.lock) {
						while (manager.paused) {
							manager.lock.wait();
						}
					}
				}
				Thread.sleep(5000L);
				while (manager.jobs.size() > 0 && !manager.paused) {
					DownloadTask job = manager.jobs.get(0);

					if (job.pauseRequest == 0) {
						if (job.getStatus() == TaskState.WAIT
								|| job.getStatus() == TaskState.PASUE) {
							manager.resetStatus();
							job.download();
							if (job.getStatus() == TaskState.PASUE && 1 == job.pauseRequest) {

								if (manager.jobs.size() != 1) {
									manager.jobs.remove(0);
									manager.jobs.add(job);
								} else {
									Logger.debug("DownloadJobManager--", "PAUSE++"
											+ job.pauseRequest);
									manager.paused = true;
								}

							} else if (job.getStatus() == TaskState.PASUE && 2 == job.pauseRequest) {
								// A resume request (2) is cleared to 0, so the next pass downloads
								// the PASUE job again from its saved offsets.
								job.pauseRequest = 0;
							}
						}
					}
					if (manager.jobs.size() == 0) {
						manager.paused = true;
					}
					int all = 0;
					for (int i = 0; i < manager.jobs.size(); i++) {

						if (manager.jobs.get(i).pauseRequest == 1 || manager.jobs.get(i).getStatus() == TaskState.ERRO) {
							all++;
						}

					}
					if (manager.jobs.size() == all) {
						manager.paused = true;
					}
				}
			} catch (Exception e) {
				// Exceptions are logged and the loop continues, so the scheduler thread never
				// exits.
				Logger.debug(e.toString());
			}
		}
	}
}
