/*
 * Base for the URL factories. It holds the server address, the script path and the query key
 * prefixes, and joins key/value arguments into the query string that subclasses return from
 * newUrlInstance.
 */
package com.quaranor.urlfactory;

/**
 * @描述: MoYuanUrlFactory
 * 
 * @function: 建厂方法的实现,提供所有建厂接口的url创建。大部分操作放在子类中，目的为了子类代码复用。
 * 
 */
abstract class MoYuanUrlFactory implements MUrlFactory {

	/**
	 * PHP文件
	 */
	final private static String PHP_FILE = "index.php";

	/**
	 * Read once, when the class loads, from the "server.base" system property, with a fixed
	 * fallback.
	 */
	final private static String BASICURLS = System.getProperty("server.base", "http://203.0.113.10");
	
	/**
	 * API_g_type
	 */
	final private static String G_TYPE = "gtype=http&";

	/**
	 * 操作op
	 */
	public static final String mOp = "op=";

	/**
	 * 安全pwd
	 */
	public static final String mPwd = "pwd=";

	/**
	 * 安全user
	 */
	public static final String mUser = "user=";

	/**
	 * 安全secret
	 */
	public static final String mSecret = "secret=";

	/**
	 * 安全AccessToken
	 */
	public static final String mAccessToken = "access_token=";

	/**
	 * API方法Fun
	 */
	public static final String mFun = "func=";

	/**
	 * Example: "op=", "x", "func=", "y" gives index 0 "op=", index 1 "x&", index 2 "func=", and
	 * index 3 "y" with a stop, ending "...gtype=http&op=x&func=y".
	 */
	public String bulidApiUrl(String... paras) {
		StringBuilder sb = new StringBuilder();
		sb.append(BASICURLS);
		sb.append("/webservice/");
		sb.append(PHP_FILE);
		sb.append("?");
		sb.append(G_TYPE);
		// 参数按键值成对拼接，每对之间以&分隔
		for (int i = 0, len = paras.length; i < len; i++) {
			sb.append(paras[i]);
			if (i == len - 1) {
				break;
			}
			// "&" follows only odd indexes, that is after each value, and never after the last
			// item. With no arguments the URL ends in "gtype=http&".
			if (i % 2 != 0) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * Produces the same form of URL as bulidApiUrl, using the same pair-joining loop.
	 */
	public String bulidBasicUrl(String... paras) {
		StringBuilder sb = new StringBuilder();
		sb.append(BASICURLS);
		sb.append("/webservice/");
		sb.append(PHP_FILE);
		sb.append("?");
		sb.append(G_TYPE);
		for (int i = 0, len = paras.length; i < len; i++) {
			sb.append(paras[i]);
			if (i == len - 1) {
				break;
			}
			if (i % 2 != 0) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	public abstract String newUrlInstance();

}
