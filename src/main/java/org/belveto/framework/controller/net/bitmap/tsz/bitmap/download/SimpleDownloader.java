package org.belveto.framework.controller.net.bitmap.tsz.bitmap.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 读取图片: 网络地址下载, 其它按本地文件解码
 */
public class SimpleDownloader {

	public static Bitmap readBitmap(String path) {
		if (path == null) {
			return null;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			HttpURLConnection conn = null;
			InputStream in = null;
			try {
				conn = (HttpURLConnection) new URL(path).openConnection();
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				in = conn.getInputStream();
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Logs.logE(e);
				return null;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					Logs.logE(e);
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		if (path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		return BitmapFactory.decodeFile(path);
	}
}
