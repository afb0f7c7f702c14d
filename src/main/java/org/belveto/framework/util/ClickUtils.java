package org.belveto.framework.util;

/**
 * 防止连续点击
 */
public class ClickUtils {

	/** 两次点击的最小间隔(毫秒) */
	private static final int MIN_CLICK_DELAY_TIME = 800;
	private static long lastClickTime = 0;

	/**
	 * 距上次点击不到间隔时返回 true
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < MIN_CLICK_DELAY_TIME;
		if (!fast) {
			lastClickTime = time;
		}
		return fast;
	}
}
