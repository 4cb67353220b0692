/*
 * Keeps a process-wide list of activities in creation order, fed by ActivityHelper on create and
 * destroy. Any code can use it to finish every activity, look one up by class name or get the most
 * recently added one without holding its own references.
 */
package com.eldanex.modules.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity容器
 * 
 * 用于管理项目中所有的Activity的Helper。使用该类方便管理Activity并无须储存Activity引用可以关闭整个App。
 * 
 */
public final class ActivityStack {
	/** Activity列表 */
	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 关闭App内所有Activity
	 */
	public static void finishAll() {
		// Entries are not removed here; each activity leaves the list only when its own destroy
		// calls removeActivity.
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	/**
	 * 移出Activity
	 * 
	 * 该Activity出现在Activity列表内时移除该Activity。
	 * 
	 * @param activity
	 *            要移除的Activity
	 */
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 判断是否存在该Activity
	 * 
	 * @param strClassName
	 *            Activity的完整Class路径名称
	 * @return true表示存在，false表示未存在
	 */
	public static boolean containsActivity(String strClassName) {
		if (strClassName != null) {
			for (Activity activity : activities) {
				// Compares against Class.getName, so the argument must be the fully qualified
				// class name, not the simple name.
				if (activity.getClass().getName().equals(strClassName)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 获得最顶层Activity
	 * 
	 * @return 最顶层Activity对象
	 */
	public static Activity getTopActivity() {
		if (activities != null && activities.size() > 0) {
			// The last element is the most recently added activity that has not yet been
			// destroyed.
			return activities.get(activities.size() - 1);
		} else {
			return null;
		}
	}

	/**
	 * 将Activity添加到列表中以便管理。
	 * 
	 * @param activity
	 *            需要添加的Activity
	 */
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}
