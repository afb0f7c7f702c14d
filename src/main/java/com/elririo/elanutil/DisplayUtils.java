package com.elririo.elanutil;

import android.content.Context;

/**
 * dip 与像素的换算
 */
public class DisplayUtils {

	public static int dipTopx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
