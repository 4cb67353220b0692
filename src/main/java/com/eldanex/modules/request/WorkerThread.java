/*
 * Each worker waits with the pool's pendingTasks list as its monitor, so only a notify on that
 * list wakes it after a task is added.
 */
package com.eldanex.modules.request;

/**
 * A worker of WorkerPool: takes tasks from the pool's pending queue in order and runs them,
 * waiting on the queue while it is empty
 *
 */
final class WorkerThread extends Thread {
	private final WorkerPool pool;

	/**
	 * Counted as running from creation (under the pool's lock), so the pool never starts more
	 * workers than its maximum.
	 */
	WorkerThread(WorkerPool pool) {
		super("WorkerThread");
		this.pool = pool;
		pool.runningCount++;
		setDaemon(true);
	}

	@Override
	public final void run() {
		while (true) {
			WorkTask task;
			synchronized (pool.pendingTasks) {
				while (pool.pendingTasks.isEmpty()) {
					try {
						pool.pendingTasks.wait();
					} catch (InterruptedException e) {
						// An interrupt while waiting ends this worker.
						return;
					}
				}
				// Removing index 0 makes the queue first-in, first-out.
				task = pool.pendingTasks.remove(0);
			}
			// A task removed or cancelled meanwhile has running cleared and does nothing.
			if (task.running) {
				task.run();
			}
			synchronized (pool.pendingTasks) {
				// Counted for every task taken, whether it ran or was skipped.
				pool.finishedCount++;
			}
		}
	}
}
