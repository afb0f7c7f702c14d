package org.belveto.framework.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 用代码生成的纯色、描边、渐变背景
 */
public class DrawableUtils {

	/**
	 * 圆角纯色背景
	 * 
	 * @param radius
	 *            圆角半径(像素)
	 */
	public static GradientDrawable getDrawable(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * 圆角纯色背景 带描边
	 * 
	 * @param strokeWidth
	 *            描边宽度(像素)
	 */
	public static GradientDrawable getDrawable(int color, int strokeWidth,
			int strokeColor, int radius) {
		GradientDrawable drawable = getDrawable(color, radius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	/**
	 * 自上而下的渐变背景
	 * 
	 * @param colors
	 *            渐变的颜色
	 * @param topLeft
	 *            左上圆角, 其后依次为右上、右下、左下
	 */
	public static GradientDrawable getGradientBgTopToBottom(int[] colors,
			int topLeft, int topRight, int bottomRight, int bottomLeft) {
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight,
				topRight, bottomRight, bottomRight, bottomLeft, bottomLeft });
		return drawable;
	}
}
