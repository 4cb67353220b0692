package com.eldanex.modules.request;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * WorkThreadPool controlled worker thread life cycle
 * 
 */
public final class WorkerPool {
	private int maxThreads = 6;
	ConcurrentLinkedQueue<WorkerThread> threads = new ConcurrentLinkedQueue<WorkerThread>();
	volatile int finishedCount = 0;
	volatile int runningCount = 0;
	List<WorkTask> pendingTasks = new LinkedList<WorkTask>();
	List<WorkTask> finishedTasks = new LinkedList<WorkTask>();

	/**
	 * constructor with number of max thread 
	 * @param max
	 */
	public WorkerPool(int max) {
		this.maxThreads = max;
	}

	/**
	 * get a task into pending task queue if current current running thread
	 *  number less than pre=defined max number, or ...
	 * @param item
	 */
	public final void execute(WorkTask item) {
		synchronized (pendingTasks) {
			Log.d("threpro", "length:" + runningCount);
			// Below the limit a new worker thread starts for every task; at the limit the task
			// only waits in the queue.
			if (runningCount >= maxThreads) {
				pendingTasks.add(item);
				pendingTasks.notify();
			} else if (runningCount < maxThreads) {
				WorkerThread t = new WorkerThread(this);
				synchronized (threads) {
					threads.add(t);
				}
				t.start();
				pendingTasks.add(item);
				pendingTasks.notify();
			}
		}
	}

	/**
	 * remove a  task from current queue of pending task
	 * @param item
	 */
	public final void remove(WorkTask item) {
		synchronized (pendingTasks) {// synchronized block to avoid concurrent issue
			pendingTasks.remove(item);
		}
		// Clearing running makes the task a no-op even if a worker has already taken it.
		item.running = false;
	}

	public final String toString() {
		return "WorkThread number:" + runningCount + "  finished task number:"
				+ finishedCount + "  wait task number:" + pendingTasks.size();
	}
}
