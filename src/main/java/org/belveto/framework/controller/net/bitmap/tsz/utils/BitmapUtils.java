package org.belveto.framework.controller.net.bitmap.tsz.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录工具
 */
public class BitmapUtils {

	/**
	 * 取缓存目录: 有外部存储时用应用的外部缓存目录, 否则用内部缓存目录
	 * 
	 * @param uniqueName
	 *            子目录名
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (context != null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				cacheDir = context.getExternalCacheDir();
			}
			if (cacheDir == null) {
				cacheDir = context.getCacheDir();
			}
		}
		if (cacheDir == null) {
			cacheDir = new File(System.getProperty("java.io.tmpdir"));
		}
		return new File(cacheDir.getPath() + File.separator + uniqueName);
	}
}
