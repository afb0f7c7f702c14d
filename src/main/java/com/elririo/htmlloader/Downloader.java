package com.elririo.htmlloader;

import android.content.Context;

import com.elririo.entity.LoadInfo;
import com.elririo.interfaces.TaskCallBack;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载一个文件到本地:每个线程下载其中一段(Range),全部完成后回调callBack(是否成功, 本地路径)
 */
public class Downloader {

	private static final int INIT = 1;			//初始状态
	private static final int DOWNLOADING = 2;	//正在下载
	private static final int FINISHED = 3;		//下载结束

	private String urlstr;
	private int threadcount;
	private Context context;
	private String localfile;
	private TaskCallBack callBack;
	private int fileSize;
	private int state = INIT;
	private int running;
	private boolean failed;

	public Downloader(String urlstr, int threadcount, Context context, String localfile, TaskCallBack callBack) {
		this.urlstr = urlstr;
		this.threadcount = threadcount;
		this.context = context;
		this.localfile = localfile;
		this.callBack = callBack;
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 取得文件大小并在本地建好同样大小的文件,失败返回null
	 */
	public LoadInfo getDownloaderInfors() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlstr).openConnection();
			conn.setConnectTimeout(12000);
			conn.setReadTimeout(8000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			fileSize = conn.getContentLength();
			if (fileSize <= 0)
				return null;
			File file = new File(localfile);
			file.getParentFile().mkdirs();
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
			try {
				accessFile.setLength(fileSize);
			} finally {
				accessFile.close();
			}
			return new LoadInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 按线程数分段开始下载
	 */
	public void download() {
		if (state == DOWNLOADING || fileSize <= 0)
			return;
		state = DOWNLOADING;
		failed = false;
		int count = Math.max(1, Math.min(threadcount, fileSize));
		int range = fileSize / count;
		running = count;
		for (int i = 0; i < count; i++) {
			int start = i * range;
			int end = (i == count - 1) ? fileSize - 1 : start + range - 1;
			new DownloadThread(start, end).start();
		}
	}

	private synchronized void threadDone(boolean ok) {
		if (!ok)
			failed = true;
		running--;
		if (running == 0) {
			state = FINISHED;
			if (failed)
				new File(localfile).delete();
			if (callBack != null)
				callBack.taskCallBack(!failed, localfile);
		}
	}

	private class DownloadThread extends Thread {
		private int startPos;
		private int endPos;

		DownloadThread(int startPos, int endPos) {
			this.startPos = startPos;
			this.endPos = endPos;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile accessFile = null;
			boolean ok = false;
			try {
				conn = (HttpURLConnection) new URL(urlstr).openConnection();
				conn.setConnectTimeout(12000);
				conn.setReadTimeout(8000);
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
				int code = conn.getResponseCode();
				InputStream is = conn.getInputStream();
				accessFile = new RandomAccessFile(localfile, "rwd");
				// 服务器不支持分段时返回整个文件,跳过本段之前的内容
				long skip = code == HttpURLConnection.HTTP_PARTIAL ? 0 : startPos;
				while (skip > 0) {
					long n = is.skip(skip);
					if (n <= 0)
						break;
					skip -= n;
				}
				accessFile.seek(startPos);
				byte[] buffer = new byte[4096];
				int remain = endPos - startPos + 1;
				int len;
				while (remain > 0 && (len = is.read(buffer, 0, Math.min(buffer.length, remain))) != -1) {
					accessFile.write(buffer, 0, len);
					remain -= len;
				}
				is.close();
				ok = remain == 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (accessFile != null)
						accessFile.close();
				} catch (Exception e) {
				}
				if (conn != null)
					conn.disconnect();
			}
			threadDone(ok);
		}
	}
}
