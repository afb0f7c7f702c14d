/*
 * Base for URL builders. bulidApiUrl and bulidBasicUrl build the same address: the server base
 * from the system property server.base (or a default), then /webservice/index.php?gtype=http&,
 * then the given pieces. Subclasses supply newUrlInstance, and the m-prefixed constants are key
 * prefixes that fit the even positions of the pieces.
 */
package com.elririo.task;

/*
 * @Define 所有基础接口的基类。主要用于定义一些基础公有变量
 */
public abstract class JobUrlFactory implements IUrlFactory {

	public static final String mOp = "op=";

	public static final String mFun = "func=";

	public static final String mSecret = "secret=";

	public static final String mAccessToken = "access_token=";

	public static final String mUser = "user=";

	public static final String mPwd = "pwd=";

	public String bulidApiUrl(String... strings) {
		StringBuilder builder = new StringBuilder();
		builder.append(System.getProperty("server.base", "http://203.0.113.10"));
		builder.append("/webservice/index.php");
		builder.append("?");
		builder.append("gtype=http&");
		int len = strings.length;
		for (int i = 0; i < len; i++) {

			builder.append(strings[i]);
			// Pieces alternate between key prefix and value, with & after each value but not after
			// the last piece. For example, ("op=", "persondeal", "func=", "x") yields
			// op=persondeal&func=x.
			if(i == len - 1){
				break;
			}
			if (i % 2 != 0) {
				builder.append("&");
			}
		}
		return builder.toString();
	}

	
	public String bulidBasicUrl(String... strings){
		StringBuilder builder = new StringBuilder();
		builder.append(System.getProperty("server.base", "http://203.0.113.10"));
		builder.append("/webservice/index.php");
		builder.append("?");
		//gtype字段写死
		builder.append("gtype=http&");
		int len = strings.length;
		for (int i = 0; i < len; i++) {
			builder.append(strings[i]);
			if(i==len-1)
				break;
			if (i % 2 != 0 ) {
				builder.append("&");
			}
		}
		return builder.toString();
	}
	
	@Override
	abstract public String newUrlInstance();

}
