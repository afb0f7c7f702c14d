/*
 * Looks up the cache file for a network path and delivers its whole content as a string on the
 * main looper, or null when the file is missing or reading throws.
 */
package com.elririo.recoder.cache;

import android.os.Handler;
import android.os.Looper;

import com.elririo.recoder.helper.SDCardStoragePath;
import com.quaranor.util.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class ReadThread extends Thread{
	private ReadCallBack callBack;
	private String netPath;
	public ReadThread(String path,ReadCallBack call){
		super();
		callBack = call;
		netPath = path;
	}
	
	@Override
	public void run() {
		String localPath = createPath(netPath);
		File file = new File(localPath);
		if(file.exists()){
			DataInputStream dis;
			try {
				dis = new DataInputStream(new FileInputStream(file));
				byte[] b = new byte[1];
				StringBuffer bf = new StringBuffer("");
				while(dis.read(b) != -1){
					String st = new String(b,"UTF-8");
					bf.append(st);
				}
				dis.close();
				// The text is handed over only after the whole stream has been read and closed.
				back(bf.toString());
			} catch (Exception e) {
				back(null);
			}
		}else{
			back(null);
		}
	}
	
	private void back(final String path){
		// A null callback means the result is dropped and nothing is posted.
		if(callBack != null){
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callBack.callBack(path);
				}
			});
		}
	}
	
	/**
	 * Uses the same formula as WriteThread, so a reader finds the file the writer made: the
	 * default audio directory, then the MD5 of the URL, then .bat.
	 */
	private String createPath(String net){
		return new StringBuilder(String.valueOf(SDCardStoragePath.DEFAULT_AUDIO_PATH)).append(File.separator)
				.append(StringUtil.MD5(net)).append(".bat").toString();
	}
}
