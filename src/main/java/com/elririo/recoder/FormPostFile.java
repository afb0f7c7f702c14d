package com.elririo.recoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以multipart/form-data表单上传一个文件,在调用线程上完成,结果通过FileProgressListener返回
 */
public class FormPostFile {

	private static final String BOUNDARY = "----FormPostFileBoundary7d4a6d158c9";
	private static final String LINE_END = "\r\n";

	/**
	 * 上传文件
	 * @param url 上传地址
	 * @param fileName 文件名
	 * @param in 文件内容,上传后关闭
	 * @param listener 进度及结果
	 */
	public void uploadFile(String url, String fileName, InputStream in, FileProgressListener listener) {
		HttpURLConnection conn = null;
		try {
			long fileSize = in.available();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			StringBuilder head = new StringBuilder();
			head.append("--").append(BOUNDARY).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"").append(LINE_END);
			head.append("Content-Type: application/octet-stream").append(LINE_END);
			head.append(LINE_END);
			out.write(head.toString().getBytes("UTF-8"));

			byte[] buffer = new byte[4096];
			long written = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				written += len;
				// 先已上传字节数,后文件大小,与各监听者的读法一致
				if (listener != null)
					listener.fileProgress(written, fileSize);
			}
			in.close();
			out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				is.close();
				if (listener != null)
					listener.getFinshResponse(new String(bos.toByteArray(), "UTF-8"));
			} else {
				if (listener != null)
					listener.errorResponse(String.valueOf(code));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null)
				listener.errorResponse(String.valueOf(e.getMessage()));
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}
}
