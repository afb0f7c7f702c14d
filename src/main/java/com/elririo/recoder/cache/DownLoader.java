package com.elririo.recoder.cache;

import com.elririo.recoder.helper.SDCardStoragePath;
import com.quaranor.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在新线程把网络音频下载到音频目录,完成后以(网络地址,本地路径)回调,失败不回调
 */
public class DownLoader {

	public void down(final String url, final DownCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(createPath(url));
				File temp = new File(file.getAbsolutePath() + ".tmp");
				HttpURLConnection conn = null;
				try {
					file.getParentFile().mkdirs();
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
						return;
					InputStream in = conn.getInputStream();
					try {
						FileOutputStream out = new FileOutputStream(temp);
						try {
							byte[] buffer = new byte[4096];
							int len;
							while ((len = in.read(buffer)) != -1) {
								out.write(buffer, 0, len);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					if (temp.renameTo(file) && callBack != null)
						callBack.callBack(url, file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					temp.delete();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}
		}.start();
	}

	/**
	 * 本地文件: 音频目录下网络地址的MD5加原扩展名
	 */
	private String createPath(String net) {
		String suffix = "";
		int dot = net.lastIndexOf('.');
		if (dot > net.lastIndexOf('/'))
			suffix = net.substring(dot);
		return new StringBuilder(String.valueOf(SDCardStoragePath.DEFAULT_AUDIO_PATH)).append(File.separator)
				.append(StringUtil.MD5(net)).append(suffix).toString();
	}
}
