/*
 * Static helpers that drain an HTTP response stream into a byte array. getJsonStringFromGZIP peeks
 * at the first two bytes to choose between GZIP decompression and a plain read, and it closes the
 * stream it was given when done.
 */
package org.belveto.framework.controller.net.http.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.apache.commons.io.IOUtils;

public class HttpUtil {

	/*
	 * 读取服务器返回数据
	 */
	public static byte[] readResponseHttp(HttpURLConnection httpUrlCon,
			InputStream inputStream) throws Exception {
		try {
			byte[] bts = null;
			if (httpUrlCon != null && inputStream != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buff = new byte[2048];
				int len = 0;
				while (-1 != (len = inputStream.read(buff, 0, 2048))) {
					bos.write(buff, 0, len);
				}
				bts = bos.toByteArray();

				bos.close();
			}
			return bts;
		} catch (Exception e) {
			if (LogConfig.Debug) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Joins the first two bytes big-endian with only the second masked, so bytes 0x1f and 0x8b
	 * give (0x1f<<8)|0x8b = 0x1f8b, the GZIP magic number.
	 */
	private static int getShort(byte[] data) {
		return (data[0] << 8) | data[1] & 0xff;
	}

	public static byte[] getJsonStringFromGZIP(InputStream in) {
		// 若文件使没有经过压缩过的文本则用BufferedReader就行;否则必须使用BufferedInputStream。
		BufferedInputStream bIns = null;
		byte[] temp = new byte[2048];
		byte[] result = null;
		ByteArrayOutputStream stream = null;
		InputStream inputStream = null;
		try {
			bIns = new BufferedInputStream(in);
			// mark and reset keep the two peeked bytes in the buffer, so the decoder or the plain
			// read still sees them. If fewer than two bytes arrive, the unread slot stays 0 and
			// the data is read as plain.
			bIns.mark(2);
			// 读取前两个字节判断是否为GZIP格式
			byte[] header = new byte[2];
			int result2 = bIns.read(header);
			bIns.reset();
			int headerData = getShort(header);
			if (result2 != -1 && headerData == 0x1f8b) {
				inputStream = new GZIPInputStream(bIns);
			} else {
				inputStream = bIns;
			}
			if (inputStream != null) {
				stream = new ByteArrayOutputStream();
				int read = 0;
				while (true) {
					read = inputStream.read(temp, 0, 2048);
					if (read == -1) {
						result = stream.toByteArray();
						return result;
					} else {
						stream.write(temp, 0, read);
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any read or decompression error yields null, which the caller reports as a failure.
			// An empty but complete body gives an empty array instead.
			e.printStackTrace();
			return null;
		} finally {
			// Closing the buffered wrapper also closes the stream the caller passed in.
			if (bIns != null) {
				try {
					IOUtils.closeQuietly(bIns);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					IOUtils.closeQuietly(stream);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
