package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.util.Base64;

import com.quaranor.jobhttp.DesUtils;
import com.quaranor.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 接口的 DES 协议: 请求地址的查询串与 POST 参数分别 DES 加密、Base64 编码后以 g、p 两个字段
 * 发往同目录下的 index_des.php; 回包为 Base64 编码的 DES 密文。另记录请求耗时与流量日志。
 */
public class HttpDES {

	private String str = "";
	private long[] timestr = new long[16];
	private long[] px = new long[2];
	private int uid;
	private int i = 0;

	public HttpDES(Context context) {
		try {
			if (context != null) {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo ai = pm.getApplicationInfo(
						context.getPackageName(), 1);
				uid = ai.uid;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logs.logE(e);
		}
		timestr[i] = System.currentTimeMillis();
		i++;
		px[0] = TrafficStats.getUidRxBytes(uid);
		str = (context == null ? "" : context.getClass().toString()) + "\t"
				+ timestr[0] + "\t" + px[0];
	}

	/**
	 * 拆分地址
	 * 
	 * @return [0] 为从 "?" 起的查询串, [1] 为 "?" 前最后一个 "/" 之前的目录; 地址无 "?" 或 "/" 时为 null
	 */
	public static String[] getUrl(String trueUrl) {
		if (trueUrl == null || "".equals(trueUrl)) {
			return null;
		}
		int start = trueUrl.indexOf("?");
		int end = trueUrl.lastIndexOf("/", start);
		if (start == -1 || end == -1) {
			return null;
		}
		return new String[] { trueUrl.substring(start),
				trueUrl.substring(0, end) };
	}

	/**
	 * POST 参数拼成 "&key=value..." 的形式
	 */
	public static String dealpost(Map<String, String> postParams) {
		StringBuilder res = new StringBuilder();
		if (postParams != null) {
			for (String key : postParams.keySet()) {
				res.append("&").append(key).append("=")
						.append(postParams.get(key));
			}
		}
		return res.toString();
	}

	/**
	 * 加密请求
	 * 
	 * @return "path": 新的请求地址(.../index_des.php), "param": 只含 g、p、encode 的参数
	 */
	@SuppressWarnings("deprecation")
	public static HashMap<String, Object> filterPost(
			Map<String, String> postParams, String path) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		String[] pathinfo = getUrl(path);
		String poststr = dealpost(postParams);
		String get = new String(Base64.encode(encryptByte(pathinfo[0]),
				Base64.DEFAULT));
		String post = new String(Base64.encode(encryptByte(poststr),
				Base64.DEFAULT));
		Map<String, String> param = new HashMap<String, String>();
		param.put("g", URLEncoder.encode(get));
		param.put("p", URLEncoder.encode(post));
		param.put("encode", "base64");
		res.put("path", pathinfo[1] + "/index_des.php");
		res.put("param", param);
		return res;
	}

	/**
	 * DES 加密
	 */
	public static byte[] encryptByte(String msg) {
		String key = StringUtil.DES_KEYS_VALUE;
		return DesUtils.encrypt(key.getBytes(), msg);
	}

	/**
	 * 回包解密: Base64 解码后 DES 解密
	 * 
	 * @return 明文 失败时为空串
	 */
	public static String decrypt(byte[] data) {
		String strs = "";
		try {
			String key = StringUtil.DES_KEYS_VALUE;
			byte[] datastr = Base64.decode(data, Base64.DEFAULT);
			strs = DesUtils.decrypt(key.getBytes(), datastr);
		} catch (Exception ex) {
			Logs.logE(ex);
		}
		return strs;
	}

	/**
	 * 记录一个时间点 日志中加上与上一时间点的间隔(秒)
	 */
	public void reTimeLog() {
		if (i >= timestr.length) {
			return;
		}
		timestr[i] = System.currentTimeMillis();
		str += "\t" + ((timestr[i] - timestr[i - 1]) * 1.0 / 1000);
		i++;
	}

	/**
	 * 结束记录 加上接收的流量(KB)与说明 写入日志文件
	 */
	public void overRe(String s) {
		px[1] = TrafficStats.getUidRxBytes(uid);
		str += "\t" + ((px[1] - px[0]) * 1.0 / 1024) + s;
		writeFile(str + "\n");
	}

	private void writeFile(String d) {
		try {
			File file = new File(LogConfig.SAVE_PATH + "log_framework.txt");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(file, true);
			try {
				fout.write(d.getBytes());
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
	}
}
