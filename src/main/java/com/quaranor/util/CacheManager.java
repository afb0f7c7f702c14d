/*
 * Saves and reads cached response text by name. Writes run on a background DataCacheUtils thread.
 * Reads run on the calling thread, from a ".dat" file in the "dataCache" disk cache directory, and
 * return null when no file exists.
 */
package com.quaranor.util;

import com.elririo.cmd.DataCacheUtils;
import com.elririo.cmd.ReadCacheThread;
import com.elririo.main.MyApplication;

import java.io.File;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;

/**
 * <p>描述: CacheManager 管理缓存数据，包括保存和读取</p>
 */
public class CacheManager {

	/**
	 * Built once from the application's save path; the read path below uses the disk cache
	 * directory instead.
	 */
	public static final String CachePath = new StringBuilder().append(MyApplication.DATA_BASE_SAVE_PATH)
			.append(File.separator).append("cache").append(File.separator).toString();
	
	public static void saveStringCacheData(byte[] btData,final String fName)
	{
		// Null or empty data is not written, so an empty reply never creates a cache file.
		if(btData == null || btData.length < 1)
			return;
		
		// The write runs on its own thread, so a read made right after it may not see the new data
		// yet.
		new DataCacheUtils(btData, fName).start();
	}
	
	public static String readStringCacheData(String fName)
	{
		String strPath = new StringBuilder().append(BitmapUtils.getDiskCacheDir(MyApplication.getInstance(), "dataCache").getAbsolutePath()).append(File.separator)
				.append(fName).append(".dat").toString();
		File readFile = new File(strPath) ;
		
		if(readFile == null || ! readFile.exists()){
			return null ;
		}
		
		return ReadCacheThread.readData(readFile) ;
	}

	/**
	 * 保存一次请求的回包
	 */
	public static void saveCache(String data, String fName)
	{
		if(data == null)
			return;
		// getBytes uses the platform default charset.
		saveStringCacheData(data.getBytes(), fName);
	}

	/**
	 * 一次请求的缓存名: 模块、方法与参数的 MD5
	 */
	public static String getCacheName(String op, String function, String params)
	{
		// The parts are joined without separators before hashing, so op "ab" with function "c"
		// gives the same name as op "a" with function "bc".
		return StringUtil.MD5(op + function + params);
	}
}
