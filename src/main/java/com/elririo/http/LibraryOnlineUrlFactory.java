/*
 * Abstract URL factory supplying query-key prefixes and the joining logic that subclasses use in
 * newUrlInstance. The base address comes from the server.base system property, with a built-in
 * default. It is followed by the fixed script path and gtype=http.
 */
package com.elririo.http;

import com.quaranor.urlfactory.MUrlFactory;

/**
 * 创建服务器地址的类，AbstractUrlFactory工厂方法设计模式的抽象产品，
 * 如果想要新增产品(url，或url参数)
 * 则仅用实现此类，
 * 并在具体工厂newUrlInstance()中实例化bulidBasicUrl(String... paras)中的paras的值即可
 *
 */
abstract class LibraryOnlineUrlFactory implements MUrlFactory {
	/**操作的类型*/
	public static final String mOp = "op=";
	/**access_token的标识符*/
	public static final String mSecret = "secret=";
	/**具体的接口名*/
	public static final String mFun = "func=";
	/**登入时的账号*/
	public static final String mUser = "user=";
	/**登入时的密码*/
	public static final String mPwd = "pwd=";
	/**通过access_token方法产生*/
	public static final String mAccessToken = "access_token=";
	
	/**产生服务器的地址，paras按键、值成对传入*/
	public String bulidApiUrl(String... paras){
		StringBuilder string = new StringBuilder();
		string.append(System.getProperty("server.base", "http://203.0.113.10"));
		string.append("/webservice/index.php");
		string.append("?");
		string.append("gtype=http"+"&");
		// Each key prefix already ends in "=", so a key and its value are appended directly. "&"
		// follows only odd indexes, after each value, and never after the last item. E.g.
		// ("op=","a","func=","b") gives op=a&func=b. With no arguments the URL ends in
		// "gtype=http&".
		int i=0,len = paras.length;
		for(;i<len;i++){
			string.append(paras[i]);
			if(i==len-1){
				break;
			}
			if(i%2!=0){
				string.append("&");
			}
		}
		return string.toString();
	}
	/**
	 * 产生服务器的地址
	 * @param paras 要输入的参数
	 * @return 成型的地址
	 */
	public String bulidBasicUrl(String... paras) {
		// Built the same way as bulidApiUrl, so both return identical URLs for identical
		// arguments.
		StringBuilder string = new StringBuilder();
		string.append(System.getProperty("server.base", "http://203.0.113.10"));
		string.append("/webservice/index.php");
		string.append("?");
		string.append("gtype=http"+"&");
		int i = 0, len = paras.length;
		for(;i<len;i++){
			string.append(paras[i]);
			if(i==len-1){
				break;
			}
			if(i%2!=0){
				string.append("&");
			}
		}
		return string.toString();
	}
	
	@Override
	public abstract String newUrlInstance();
}
