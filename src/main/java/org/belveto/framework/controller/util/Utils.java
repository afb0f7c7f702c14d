package org.belveto.framework.controller.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Utils {

	/**
	 * dip 转 px
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
