package org.belveto.framework.controller.control.imp;

/**
 * 异常类型
 */
public enum EXCEPTION_TYPE {
	/** 成功 */
	SUCCESS,
	/** 网络异常 */
	NET_EXCEPTION,
	/** 没有返回数据 */
	NO_DATA_BACK,
	/** 有返回数据 */
	HAS_DATA_BACK,
	/** 数据解析错误 */
	DATA_PARAM_ERROR,
	/** 服务器返回错误 */
	SERVER_REPONSE_ERROR,
	/** 没有接收的命令 */
	NO_RECIVER_COMMAND
}
