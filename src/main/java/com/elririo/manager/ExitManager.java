package com.elririo.manager;

import android.app.Activity;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开过的界面，退出登录或退出程序时一并关闭
 */
public class ExitManager {

	private static ExitManager instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitManager() {
	}

	public static synchronized ExitManager getInstance() {
		if (instance == null) {
			instance = new ExitManager();
		}
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<Activity> iterator = activityList.iterator();
		while (iterator.hasNext()) {
			if (isGone(iterator.next())) {
				iterator.remove();
			}
		}
		activityList.add(activity);
	}

	private static boolean isGone(Activity activity) {
		if (activity.isFinishing()) {
			return true;
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
	}

	/**
	 * 关闭记录的全部Activity
	 */
	public synchronized void finish() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
