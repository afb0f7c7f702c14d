package org.belveto.framework.util;

import android.content.Context;

import org.belveto.framework.controller.util.imp.FrameworkApplication;

/**
 * 应用级的屏幕信息
 */
public class FrameWorkApplication {

	private static FrameWorkApplication mInstance;

	public static synchronized FrameWorkApplication sharedInstance() {
		if (mInstance == null) {
			mInstance = new FrameWorkApplication();
		}
		return mInstance;
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public int getScreenWidth() {
		Context context = FrameworkApplication.getFrameworkInstance();
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
