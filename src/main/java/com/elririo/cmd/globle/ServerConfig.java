/*
 * Builds request URLs for the server's webservice/index.php endpoint. getServerUrl picks the base
 * address from the IS_TEST and IS_INNER_NET flags, but all three base constants read the
 * server.base property with the same default. rebuildTokenUrl adds only op and func. rebuildApiUrl
 * also adds the secret and access token from MyApplication's token bean and, for the listed
 * functions, a version.
 */
package com.elririo.cmd.globle;

import com.elririo.main.MyApplication;

/**
 * 服务器地址类
 */
public class ServerConfig {
	/**
	 * 一次打包 请注意此处是否是测试环境 正式环境根据需要进行修改
	 */
	public static final boolean IS_TEST = true;
	/**
	 * 是否使用内部测试网
	 */
	public static final boolean IS_INNER_NET = false;
	/**
	 * 公共网
	 */
	public static final String PUBLISH_NET = System.getProperty("server.base", "http://203.0.113.10");
	public static final String TEST_OUT_NET = System.getProperty("server.base", "http://203.0.113.10");
	/**
	 * 内部测试网
	 */
	public static final String TEST_INNER_NET = TEST_OUT_NET;

	/**
	 * 获取服务器地址
	 * 
	 * */
	private static String getServerUrl() {
		if (IS_TEST) {
			if (IS_INNER_NET) {
				// 测试地址
				return TEST_INNER_NET;
			}
			// 外网测试地址
			return TEST_OUT_NET;
		}
		// 正式服务器地址
		return PUBLISH_NET;
	}

	/**
	 * 重建一个地址
	 * 
	 * @参数 1：模块 2方法
	 * @return 签名的接口
	 * */
	public static String rebuildTokenUrl(String opType, String func) {
		StringBuilder buffer = new StringBuilder(getServerUrl());
		buffer.append("/webservice/index.php?gtype=http");
		buffer.append("&op=")// 模块
				.append(opType);// op=2
		buffer.append("&func=").append(func);// func=getMessageStat
		return buffer.toString();
	}

	/**
	 * For example, with op 2 and func getMessageStat this returns the base address plus
	 * /webservice/index.php?gtype=http&op=2&secret=…&access_token=…&func=getMessageStat&version=v4.0.
	 * Values are appended without URL encoding, and the token bean is read on every call.
	 */
	public static String rebuildApiUrl(String opType, String func) {
		StringBuilder buffer = new StringBuilder(getServerUrl());
		buffer.append("/webservice/index.php?gtype=http");
		buffer.append("&op=")// 模块
				.append(opType);// op=2
		buffer.append("&secret=").append(
				MyApplication.getInstance().getTokenBean().getSecret());
		buffer.append("&access_token=").append(
				MyApplication.getInstance().getTokenBean().getAccess_token());
		buffer.append("&func=").append(func);// func=getMessageStat
		String strFormat=buffer.toString();
		// Matching trims func but compares it with exact case, while the untrimmed func is what
		// went into the URL. A null func throws NullPointerException here. Both branches add the
		// same suffix.
		if (func.trim().equals(ApiFunc.FUNC_GET_GUAN_PAY_LIST)
				|| func.trim().equals(ApiFunc.FUNC_GET_GUAN_PAY_DETAIL)
				|| func.trim().equals(ApiFunc.FUNC_SEARCH_GUAN_PAY_LIST) // 全网语搜索
				|| func.trim().equals(ApiFunc.FUNC_ADD_GUAN_PAY_COMM) // 答案、点评
				|| func.trim().equals(ApiFunc.FUNC_SET_GROUPS_TOP)
				||func.trim().equals(ApiFunc.FUNC_GET_GROUPS_ARTICLE_TREND)||
				func.trim().equals(ApiFunc.FUNC_BUSI_GET_MY_GROUPS_TREND)
				||func.trim().equals(ApiFunc.FUNC_GET_GROUPS_LIST)) {
			strFormat +="&version=v4.0";
		}else if(func.trim().equals(ApiFunc.FUN_GET_MSG_LIST)
				||func.trim().equals(ApiFunc.FUN_GET_PRI_MSG_LIST)
				||func.trim().equals(ApiFunc.FUN_ADD_MSG)
				||func.trim().equals(ApiFunc.FUNC_GET_COMPARE_SALARY_SUM)
				||func.trim().equals(ApiFunc.FUNC_DO_SEARCH)
				||func.trim().equals(ApiFunc.FUNC_GET_MSG_CNT)
				||func.trim().equals(ApiFunc.FUNC_UPDATE_TJ_NEW)
				||func.trim().equals(ApiFunc.FUN_COMPANY_IS_LOOK)
				||func.trim().equals(ApiFunc.FUNC_GET_KFTJ_RESUME)
				||func.trim().equals(ApiFunc.FUNC_NEW_SEARCH_ZP_FROM_MOBILE)){
			strFormat +="&version=v4.0";
		} 
		return strFormat;
	}

}
