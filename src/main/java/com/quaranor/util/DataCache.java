package com.quaranor.util;

import android.content.Context;
import android.util.LruCache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 接口数据缓存: 内存缓存(LRU) 与磁盘缓存(LRU, 存于应用缓存目录)
 */
public class DataCache {

	/** 应用以此名称通过 getSystemService 提供共用的缓存 */
	public static final String SERVICE_NAME = "com.quaranor.util.DataCache";

	private static final int DISK_CACHE_INDEX = 0;

	private DataCacheParams mCacheParams;
	private LruCache<String, String> mMemoryCache;
	private DiskLruCache mDiskLruCache;
	private final Object mDiskCacheLock = new Object();

	public DataCache(DataCacheParams cacheParams) {
		mCacheParams = cacheParams;
		mMemoryCache = new LruCache<String, String>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, String value) {
				return value.length() * 2;
			}
		};
	}

	/**
	 * 取应用共用的缓存, 没有时按默认参数新建
	 */
	public static DataCache findOrCreateCache(Context context) {
		Object cache = context.getApplicationContext().getSystemService(
				SERVICE_NAME);
		if (cache instanceof DataCache) {
			return (DataCache) cache;
		}
		return new DataCache(new DataCacheParams(context, "dataCache"));
	}

	/**
	 * 初始化磁盘缓存(有磁盘操作 不要在主线程调用)
	 */
	public void initDiskCache() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
				File diskCacheDir = mCacheParams.diskCacheDir;
				if (diskCacheDir != null) {
					if (!diskCacheDir.exists()) {
						diskCacheDir.mkdirs();
					}
					try {
						mDiskLruCache = DiskLruCache.open(diskCacheDir, 1, 1,
								mCacheParams.diskCacheSize);
					} catch (Exception e) {
						mCacheParams.diskCacheDir = null;
						Logs.logE(e);
					}
				}
			}
		}
	}

	/**
	 * 保存数据到内存与磁盘缓存
	 */
	public void addHttpDataToCache(String data, String content) {
		if (data == null || content == null) {
			return;
		}
		mMemoryCache.put(data, content);
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				String key = hashKeyForDisk(data);
				try {
					DiskLruCache.Editor editor = mDiskLruCache.edit(key);
					if (editor != null) {
						editor.set(DISK_CACHE_INDEX, content);
						editor.commit();
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
	}

	/**
	 * 从内存缓存取数据 没有时为 null
	 */
	public String getHttpDataFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	/**
	 * 从磁盘缓存取数据 没有时为 null
	 */
	public String getHttpDataFromDiskCache(String data) {
		String key = hashKeyForDisk(data);
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					DiskLruCache.Value value = mDiskLruCache.get(key);
					if (value != null) {
						return value.getString(DISK_CACHE_INDEX);
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
		return null;
	}

	/**
	 * 从磁盘缓存取数据流 没有时为 null
	 */
	public InputStream getHttpInputStreamFromDiskCache(String data) {
		String key = hashKeyForDisk(data);
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					DiskLruCache.Value value = mDiskLruCache.get(key);
					if (value != null) {
						return new FileInputStream(
								value.getFile(DISK_CACHE_INDEX));
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
		return null;
	}

	/**
	 * 清空内存与磁盘缓存
	 */
	public void clearCache() {
		mMemoryCache.evictAll();
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
				try {
					mDiskLruCache.delete();
				} catch (Exception e) {
					Logs.logE(e);
				}
				mDiskLruCache = null;
			}
		}
		initDiskCache();
	}

	public void flush() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					mDiskLruCache.flush();
				} catch (Exception e) {
					Logs.logE(e);
				}
			}
		}
	}

	public void close() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					if (!mDiskLruCache.isClosed()) {
						mDiskLruCache.close();
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
				mDiskLruCache = null;
			}
		}
	}

	/**
	 * 缓存名转为磁盘文件名(MD5 十六进制)
	 */
	public static String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			byte[] bytes = digest.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * 缓存参数: 磁盘目录与大小, 内存大小
	 */
	public static class DataCacheParams {
		public int memCacheSize = 1024 * 1024;
		public long diskCacheSize = 10 * 1024 * 1024;
		public File diskCacheDir;

		public DataCacheParams(Context context, String uniqueName) {
			diskCacheDir = BitmapUtils.getDiskCacheDir(context, uniqueName);
		}

		/**
		 * 内存缓存占最大可用内存的比例(0.01 到 0.8)
		 */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException(
						"setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}
}
