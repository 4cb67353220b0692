/*
 * Keeps one shared FIFO queue of animations and hands them to the registered listener one at a
 * time. enqueue starts playback only for the first item when nothing is running. After that, the
 * next animation is taken only when playNext is called again. reset clears the queue, the listener
 * and the flag.
 */
package com.eldanex.guagua.drivanim;

import com.eldanex.anim.widget.AnimIds;
import com.eldanex.modules.util.Logger;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 特效管理 带队列
 * 
 */
public final class DrivAnimManager {

	private static DrivAnimManager instance;
	private Queue<DrivAnim> queue = new LinkedBlockingQueue<DrivAnim>();
	private DrivAnimListener listener;
	public boolean running;

	private DrivAnimManager() {

	}

	/**
	 * 获取实例
	 */
	public static DrivAnimManager getInstance() {
		if (instance == null) {
			instance = new DrivAnimManager();
		}
		return instance;
	}

	/**
	 * 设置监听
	 * 
	 * @param iDrivAnimManager
	 */
	public final void setiDrivAnimManager(
			DrivAnimListener iDrivAnimManager) {
		this.listener = iDrivAnimManager;
	}

	/**
	 * 添加到队列
	 * 
	 * @param drivAnim
	 */
	public final synchronized void enqueue(DrivAnim drivAnim) {
		queue.add(drivAnim);
		// A size of 1 right after the add means the queue was empty before this call.
		if (queue.size() == 1 && !running) {
			running = true;
			playNext();
		}
	}

	/**
	 * 播放
	 */
	public final synchronized void playNext() {
		// The listener is called here, so it must be set before the first enqueue.
		DrivAnim drivAnim = queue.poll();
		if (drivAnim != null) {
			Logger.info("drivAnims", "drivAnims szie " + queue.size());
			listener.playAnim(drivAnim);
		}
	}

	/**
	 * 移除
	 */
	public final synchronized void removeById(int id) {
		for (DrivAnim drivAnim : queue) {
			if (drivAnim != null && drivAnim.getAnimId() == id) {
				queue.remove(drivAnim);
				break;
			}
		}
	}

	/**
	 * 重置
	 */
	public final void reset() {
		queue.clear();
		listener = null;
		running = false;
	}

	/**
	 * 是否支持动画
	 */
	public static boolean isSupportedAnim(int id) {
		return Arrays.asList(AnimIds.getIds()).contains(
				id);
	}

}
