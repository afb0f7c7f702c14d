package com.quaranor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片处理
 */
public class ImageUtil {

	/**
	 * 字节解码为图片
	 */
	public static Bitmap getimage(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 居中裁成正方形并缩放到 edgeLength 边长
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (bitmap == null || edgeLength <= 0) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = Math.max(width, height);
		int scaledWidth = width * edgeLength / Math.min(width, height);
		int scaledHeight = height * edgeLength / Math.min(width, height);
		if (longer <= edgeLength) {
			scaledWidth = width;
			scaledHeight = height;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth,
				scaledHeight, true);
		int side = Math.min(Math.min(scaledWidth, scaledHeight), edgeLength);
		return Bitmap.createBitmap(scaled, (scaledWidth - side) / 2,
				(scaledHeight - side) / 2, side, side);
	}
}
