package com.quaranor.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class PixelUtil {

	/**
	 * dp 转 px
	 */
	public static int dp2px(float value, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}

	/**
	 * dip 转 px
	 */
	public static int dip2px(Context context, float dipValue) {
		return dp2px(dipValue, context);
	}
}
