/*
 * Answers whether this app's package owns a running task and whether it owns the front task, both
 * from the first two tasks the activity manager reports; the background check combines the two
 * answers.
 */
package com.eldanex.guagua.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * 应用程序任务工具类
 */
public final class AppTaskUtils {
	
	/**
	 * 是否处于任务列表中（搜索所有的Task）
	 */
	public static boolean isAppRunningInTasks(Context context) {
		List<ActivityManager.RunningTaskInfo> runningTaskList = getRunningTaskList(context);
		if(null == runningTaskList || runningTaskList.isEmpty()) {
			return false;
		}
		
		Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskList.iterator();
		while(iterator.hasNext()) {
			ActivityManager.RunningTaskInfo task = iterator.next();
			// Matches on the task's base activity, the one that started the task, so a task
			// started by this package counts even if another app's activity sits on top of it.
			if(context.getPackageName().equals(task.baseActivity.getPackageName())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 是否处于最顶部（只搜索前一个Task）
	 */
	public static boolean isAppOnTop(Context context) {
		List<ActivityManager.RunningTaskInfo> runningTaskList = getRunningTaskList(context);
		if(null == runningTaskList || runningTaskList.isEmpty()) {
			return false;
		}
		
		// Index 0 is the most recent task, and its top activity is the one in front.
		ComponentName cn = runningTaskList.get(0).topActivity;
		if(context.getPackageName().equals(cn.getPackageName())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 是否已经在后台运行
	 */
	public static boolean isAppInBackground(Context context) {
		// True when a task of this package is among the two listed but is not the first one.
		return ((!isAppOnTop(context)) && isAppRunningInTasks(context));
	}
	
	/**
	 * 获取运行任务列表
	 * @param context 上下文环境
	 */
	private static List<ActivityManager.RunningTaskInfo> getRunningTaskList(Context context) {
		// 获得当前运行的task,最多只获取两个
		ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskList = aManager.getRunningTasks(2);
		if(null == runningTaskList || runningTaskList.isEmpty()) {
			return null;
		}
		
		return runningTaskList;
	}
}
