package com.quaranor.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Thin wrapper around one DataCache. Every lookup and write is a no-op or returns null while no
 * cache is set or after closeCache has finished.
 */
public class HttpDataCacheWorker {
	private static final int MESSAGE_CLEAR = 0;
	private static final int MESSAGE_INIT_DISK_CACHE = 1;
	private static final int MESSAGE_FLUSH = 2;
	private static final int MESSAGE_CLOSE = 3;

	private DataCache mDataCache;
	/** 是否提前退出任务 */
	private boolean mExitTasksEarly = false;
	/** 是否暂停任务 */
	protected boolean mPauseWork = false;
	/** 暂停/唤醒任务所用的锁 */
	private final Object mPauseWorkLock = new Object();

	public void addHttpDataCache(Context context) {
		// The cache must be set before the task starts, because the background init reads
		// mDataCache.
		setDataCache(DataCache.findOrCreateCache(context));
		new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
	}

	public synchronized void setDataCache(DataCache imageCache) {
		this.mDataCache = imageCache;
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public boolean ismExitTasksEarly() {
		return mExitTasksEarly;
	}

	/**
	 * 从内存缓存中取数据。
	 * 
	 * @param data
	 *            缓存的key。
	 * @return 缓存的内容，没有缓存时返回null。
	 */
	public synchronized String getHttpDataFromMemoryCache(Object data) {
		String content = null;
		if (mDataCache != null) {
			// Keys go through String.valueOf, so a null key looks up the entry stored under
			// "null".
			content = mDataCache.getHttpDataFromMemCache(String.valueOf(data));
		}
		return content;
	}

	/**
	 * 从磁盘缓存中取数据。
	 * 
	 * @param data
	 *            缓存的key。
	 * @return 缓存的内容，没有缓存时返回null。
	 */
	public synchronized String getHttpDataFromDiskCache(Object data) {
		String content = null;
		if (mDataCache != null) {
			content = mDataCache.getHttpDataFromDiskCache(String
					.valueOf(data));
		}
		return content;
	}

	/**
	 * 从磁盘缓存中取数据流。
	 * 
	 * @param data
	 *            缓存的key。
	 * @return 缓存的数据流，没有缓存时返回null。
	 */
	public synchronized InputStream getHttpInputStreamFromDiskCache(Object data) {
		InputStream content = null;
		if (mDataCache != null) {
			content = mDataCache
					.getHttpInputStreamFromDiskCache(String.valueOf(data));
		}
		return content;
	}

	/**
	 * Adds new data to the cache.
	 * 
	 * @param data
	 *            The data identifier.
	 * @param content
	 *            The content to cache.
	 */
	public synchronized void addHttpDataToCache(String data, String content) {
		if (mDataCache != null) {
			mDataCache.addHttpDataToCache(data, content);
		}
	}

	/**
	 * 暂停时阻塞当前线程，直到 setPauseWorkNotify(false) 或 isTaskCanclled() 唤醒。
	 */
	public void setPauseWorkWait(boolean isCanclled) {
		synchronized (mPauseWorkLock) {
			// isCanclled is read once per call. True returns at once; false keeps the thread
			// waiting for as long as mPauseWork stays true, whatever wakes it.
			while (mPauseWork && !isCanclled) {
				try {
					mPauseWorkLock.wait();
				} catch (InterruptedException e) {

				}
			}
		}
	}
	/**
	 * 唤醒所有等待中的任务。
	 */
	public void isTaskCanclled(){
		synchronized (mPauseWorkLock) {
			mPauseWorkLock.notifyAll();
		}
	}

	/**
	 * 设置是否暂停任务；取消暂停时唤醒所有等待中的任务。
	 */
	public void setPauseWorkNotify(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			// Written under the same lock the waiters hold, so a waiter cannot miss the change
			// between its check and wait().
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * 初始化磁盘缓存。
	 */
	public void initDiskCacheInternal() {
		if (mDataCache != null) {
			mDataCache.initDiskCache();
		}
	}

	/**
	 * 清空缓存。
	 */
	public void clearCacheInternal() {
		if (mDataCache != null) {
			mDataCache.clearCache();
		}
	}

	/**
	 * Flushes the disk cache associated with this worker. Note that
	 * this includes disk access so this should not be executed on the main/UI
	 * thread.
	 */
	public void flushCacheInternal() {
		if (mDataCache != null) {
			mDataCache.flush();
		}
	}

	/**
	 * Closes the disk cache associated with this worker. Note that
	 * this includes disk access so this should not be executed on the main/UI
	 * thread.
	 */
	public synchronized void closeCacheInternal() {
		if (mDataCache != null) {
			mDataCache.close();
			// Cleared after close, so later get/add calls and queued tasks do nothing instead of
			// touching a closed cache.
			mDataCache = null;
		}
	}

	/**
	 * 在后台线程中清空缓存。
	 */
	public void clearCache() {
		new CacheAsyncTask().execute(MESSAGE_CLEAR);
	}

	public void flushCache() {
		new CacheAsyncTask().execute(MESSAGE_FLUSH);
	}

	public void closeCache() {
		new CacheAsyncTask().execute(MESSAGE_CLOSE);
	}

	/**
	 * Default AsyncTask.execute runs tasks one at a time in submission order, so init, clear,
	 * flush and close follow the order they were requested.
	 */
	protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

		@Override
		protected Void doInBackground(Object... params) {
			// params[0] must be an Integer message code; any other code is ignored.
			switch ((Integer) params[0]) {
			case MESSAGE_CLEAR:
				clearCacheInternal();
				break;
			case MESSAGE_INIT_DISK_CACHE:
				initDiskCacheInternal();
				break;
			case MESSAGE_FLUSH:
				flushCacheInternal();
				break;
			case MESSAGE_CLOSE:
				closeCacheInternal();
				break;
			}
			return null;
		}
	}

}
