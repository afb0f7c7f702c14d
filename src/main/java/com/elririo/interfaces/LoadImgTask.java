/*
 * Downloads each image path, appended to a base URL, on this thread and writes each body into one
 * cache directory on external storage, named by the path's last segment. run drains the shared
 * picPath list from the front, so the caller's list is empty when it ends. A failure on one image
 * is printed and the loop moves to the next. After the last path the callback runs once, on this
 * worker thread, with true and null.
 */
package com.elririo.interfaces;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class LoadImgTask extends Thread{
	public static final int LOAD_IMG_COMPLETED	=	11;
	private String baseUrl 	=	null;
	private TaskCallBack callBack = null;
	private String htmlCacheDir =	Environment.getExternalStorageDirectory()
																			+	"/libraryonline/htmlcaches";
	@SuppressWarnings("unused")
	private Handler handler	=	null;
	private ArrayList<String> picPath;
	
	public LoadImgTask(String baseUrl, ArrayList<String> picPath, TaskCallBack callBack) {
		this.baseUrl	=	baseUrl;
		this.picPath	=	picPath;
		this.callBack	=	callBack;
	}
	
	@Override
	public void run() {
		boolean isRefresh	=	true;
		// Removing index 0 keeps the list's order; an empty list goes straight to the callback.
		while (picPath.size() > 0) {
			String path = picPath.remove(0);
			String imgPath = baseUrl + path;
			try {
				URI uri = new URI(imgPath);
				HttpGet httpRequest = new HttpGet(uri);

				BasicHttpParams httpparams = new BasicHttpParams();
				// 12 s to connect and 8 s between reads; a timeout lands in the IOException catch
				// below.
				HttpConnectionParams.setConnectionTimeout(httpparams, 12000);
				HttpConnectionParams.setSoTimeout(httpparams, 8000);
				HttpClient httpclient = new DefaultHttpClient(httpparams);
				((DefaultHttpClient) httpclient).setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(httpclient.getConnectionManager().getSchemeRegistry(), java.net.ProxySelector.getDefault()));
				HttpResponse response = httpclient.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
				InputStream is = bufHttpEntity.getContent();
				
				FileOutputStream fos =	null;
				try {
					// When the file already exists createFile returns false, so a cached image is
					// fetched but not rewritten.
					if (createFile(getSavePath(path))) {
						 fos = new FileOutputStream(getSavePath(path));
						byte[] buf = new byte[1024];
						int readLen = 0;
						while ((readLen = is.read(buf)) != -1) {
							fos.write(buf,0,readLen);
						 }
						fos.close();
					}
				} finally {
					if (fos != null) {
						fos.close();
					}
					is.close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}	
		callBack.taskCallBack(isRefresh, null);
		super.run();
	}

	private boolean createFile(String path) {
		boolean result = false;
		File dir = new File(htmlCacheDir);
		// mkdirs runs only if the directory is missing or a plain file occupies its path; with a
		// plain file there, mkdirs returns false.
		if ((!dir.exists()) || (dir.exists() && (dir.isFile()))) {
			result = dir.mkdirs();
		}
		if (result || (dir.exists() && dir.isDirectory())) {
			File file = new File(getSavePath(path));
			if (!file.exists()) {
				try {
					result = file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	private String getSavePath(String path) {
		String pic_name = null;
		// For "a/b/c.png" the index is 3 and the name is "c.png". With no slash the index is -1
		// and the whole path is kept. Paths with the same last segment share one file.
		int index = path.lastIndexOf("/");
		pic_name = path.substring(index + 1);
		return htmlCacheDir + "/" + pic_name;
	}
	
	public boolean isFileExist(String path) {
		boolean result = false;
		// Returns false while external storage is not mounted, whether or not the file exists.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(path);
			if (file.exists())
				result = true;
		}
		return result;
	}
}
