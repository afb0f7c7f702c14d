/*
 * Caches bitmaps in three tiers: a size-bounded memory LRU, a capped map of soft references that
 * takes bitmaps pushed out of it, and JPEG files in the app cache directory whose sizes are
 * tracked by a second LRU. getBitmap searches memory, then soft references, then decodes the file
 * and stores the result back through putBitmap. setContext must be called on the shared instance
 * first so a cache directory is known; until then no file is written.
 */
package com.quaranor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 图片lru缓存
 */
public class LruCacheUtils {

	//Bitmap对象缓存区
	private final int hardCachedSize = 8 * 1024 * 1024;
	//文件缓存逻辑层
	private File mCacheDir = null;

	//**********缓存区********//
	private static final int SOFT_CACHE_CAPACITY = 40;//软引用个数上限
	private static final int MAX_CACHE_SIZE = 20 * 1024 * 1024;

	private Context context;
	private static LruCacheUtils cacheUtils;

	private LruCacheUtils() {
	}

	/**
	 * Returns true when the bitmap is in memory and a file exists for the key, whether already
	 * present or just written; an existing file is left untouched and not added to sFileCache.
	 * Returns false for a null bitmap, no cache directory, a failed compress or any exception.
	 */
	public boolean putBitmap(String key, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(key, bitmap);
				try {
					File file = getFile(key);
					if (file != null) {
						return true;
					}
					FileOutputStream out = getOutputStream(key);
					if (out != null) {
						boolean saved;
						try {
							// Quality 80; the file length is recorded only after a successful
							// compress, and sFileCache deletes files once their tracked total
							// passes MAX_CACHE_SIZE.
							saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
							out.flush();
						} finally {
							out.close();
						}
						if (saved) {
							synchronized (sFileCache) {
								sFileCache.put(key, getFile(key).length());
							}
							return true;
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	private FileOutputStream getOutputStream(String key) throws FileNotFoundException {
		return mCacheDir == null ? null : new FileOutputStream(mCacheDir.getAbsolutePath() + File.separator + key);
	}

	private Bitmap getBitmapFromFile(String key){
		FileInputStream is = null;
		try {
			File file = getFile(key);
			if(file == null)return null;
			is = new FileInputStream(file);
			// The first pass reads only the image bounds, which computeSampleSize turns into the
			// downscale factor for the real decode.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			options.inSampleSize = UploadImgUtils.computeSampleSize(options, -1, 1000 * 10);
			Logs.logPint("评论中读取图片缩放比例====>", options.inSampleSize);
			options.inJustDecodeBounds = false;
			// 读取尺寸时已消耗流，重新打开文件再解码
			is.close();
			is = new FileInputStream(file);
			Bitmap bitmap2 = BitmapFactory.decodeStream(is, null, options);
			if(bitmap2 != null){
				putBitmap(key, bitmap2);
			}
			try {
				if(is != null)is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap2;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * The memory lock is released before the soft-reference lock is taken, and a cleared soft
	 * reference is dropped so later lookups go straight to disk.
	 */
	public Bitmap getBitmap(String key) {
		synchronized (sHardBitmapCache) {
			Bitmap bitmap = sHardBitmapCache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// 2.从软引用缓存区找
		synchronized (sSoftBitmapCache) {
			SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(key);
			if (bitmapReference != null) {
				Bitmap bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				}
				Logs.logPint("LruCacheUtils====>", "软引用已经被回收了，从硬引用中获取");
				// 4.从软引用中找，但是找不到
				sSoftBitmapCache.remove(key);
			}
		}
		return getBitmapFromFile(key);
	}

	private File getFile(String fileName) throws FileNotFoundException {
		File recordFile = new File(mCacheDir, fileName);
		if (!recordFile.exists() || !recordFile.isFile()) {
			return null;
		}
		return recordFile;
	}

	public void setContext(Context context) {
		this.context = context;
		mCacheDir = context.getCacheDir();
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static LruCacheUtils getInstance() {
		if (cacheUtils == null) {
			cacheUtils = new LruCacheUtils();
		}
		return cacheUtils;
	}

	private final static LinkedHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
			SOFT_CACHE_CAPACITY, 0.55f, true) {
		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 3539337193466287763L;

		@Override
		public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
			return super.put(key, value);
		}

		@Override
		protected boolean removeEldestEntry(
				Map.Entry<String, SoftReference<Bitmap>> eldest) {
			// Access order is on, so once 40 entries exist the 41st put drops the entry touched
			// least recently, not the one inserted first.
			if (size() > SOFT_CACHE_CAPACITY) {
				// 当capacity设置为40。
				// 当sSoftBitmapCache长度大于40的时候，就将最不常使用的Bitmap对象清除
				Logs.logPint("LruCacheUtils====>", "软引用限制,清除一个");
				return true;
			}
			return false;
		}
	};

	// 硬引用Bitmap缓存区
	private LruCache<String, Bitmap> sHardBitmapCache = new LruCache<String, Bitmap>(
			hardCachedSize) {
		
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Weight is bytes per row times rows: a 100 by 100 bitmap with 400 bytes per row
			// weighs 40000, so about 209 such bitmaps fit in the 8 MiB budget.
			return value.getRowBytes() * value.getHeight();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			// 将最不常使用（least-recently-used
			// ）的Bitmap对象转入到软引用中，因为cache中Bitmap对象占用特定大小的内存
			// 为了解决程序不会OOM，所以要将数据存入软引用中
			Logs.logPint("LruCacheUtils====>", "硬引用缓存区满了,将最不常用的Bitmap对象推入到软引用缓存区");
			// LruCache calls this on eviction and also on replacement by put or on remove, so the
			// old bitmap moves to the soft tier in each case.
			synchronized (sSoftBitmapCache) {
				sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
			}
		}
	};
	
	private final LruCache<String, Long> sFileCache = new LruCache<String, Long>(
			MAX_CACHE_SIZE) {
		
		@Override
		protected int sizeOf(String key, Long value) {
			return value.intValue();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Long oldValue, Long newValue) {
			 try {
				 File file = getFile(key);
				 if(file != null)file.delete();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			 Logs.logPint("LruCacheUtils====>", "文件缓存被删除了");
		}
	};

}
