package com.eldanex.modules.request;

/**
* WorkTask is an executable abstract object for WorkerPool
*/
public abstract class WorkTask  implements Runnable {
	/**
	 * Increment is not atomic, so tasks created at the same moment on different threads can get
	 * equal ids.
	 */
	private static volatile int nextTaskId = 1;
	protected int taskId = 0;
	protected boolean running = true;

	public WorkTask() {
		super();
		// Ids start at 1 and increase per task across all pools.
		taskId = nextTaskId++;
	}

	/**
	 * get task ID
	 * 
	 * @return
	 */
	public final int getTaskId() {
		return taskId;
	}

	/**
	 * do real operation
	 */
	public abstract void run();
}
