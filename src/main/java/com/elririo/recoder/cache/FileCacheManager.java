/*
 * Keeps a per-URL text cache on the SD card. Saving hands the URL to DownLoader, whose result
 * WriteThread writes to disk, and reading runs ReadThread.
 */
package com.elririo.recoder.cache;

import org.belveto.framework.controller.util.imp.SDCardUtils;

/**
 *  音频缓存管理类
 */
public class FileCacheManager {
	
	private static FileCacheManager mInstance;
	
	private Callback mCallback = new Callback();
	
	private FileCacheManager(){
	}
	
	public static FileCacheManager getInstance(){
		if(mInstance == null)
			mInstance = new FileCacheManager();
		return mInstance;
	}
	
	public void saveFileCache(String url){
		if(SDCardUtils.sdIsAvailable()){
			DownLoader load = new DownLoader();
			load.down(url, mCallback);
		}
	}
	
	public void getFileCache(String url,ReadCallBack callBack){
		if(SDCardUtils.sdIsAvailable()){
			new ReadThread(url, callBack).start();
		}else{
			// Without an SD card the callback gets null at once, on the caller's thread rather
			// than the main looper.
			if(callBack != null)
				callBack.callBack(null);
		}
	}
	
	private class Callback implements DownCallBack{
		@Override
		public void callBack(String path, String content) {
			new WriteThread(path, content).start();
		}
	};
	
}
