package org.belveto.framework.controller.net.bitmap.tsz.bitmap.core;

import android.graphics.Bitmap;

/**
 * 图片显示配置: 加载中与加载失败的图片、显示尺寸、圆角
 */
public class BitmapDisplayConfig {

	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;
	private int bitmapWidth;
	private int bitmapHeight;
	private int cornerPx;

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}

	/**
	 * 设置显示的尺寸(像素) 图片按此尺寸解码
	 */
	public void setViewSize(int width, int height) {
		this.bitmapWidth = width;
		this.bitmapHeight = height;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public int getCornerPx() {
		return cornerPx;
	}

	/**
	 * 圆角半径(像素) 0 为直角
	 */
	public void setCornerPx(int cornerPx) {
		this.cornerPx = cornerPx;
	}

	/**
	 * 复制一份配置
	 */
	public BitmapDisplayConfig copy() {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.loadingBitmap = loadingBitmap;
		config.loadfailBitmap = loadfailBitmap;
		config.bitmapWidth = bitmapWidth;
		config.bitmapHeight = bitmapHeight;
		config.cornerPx = cornerPx;
		return config;
	}
}
