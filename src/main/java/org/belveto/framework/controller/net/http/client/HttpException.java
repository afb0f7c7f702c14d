/*
 * Checked exception for the HTTP layer that carries a numeric id and a message. The id-only
 * constructor looks up the message through getMsgById and leaves msg null; the two-argument form
 * takes the message as given and also stores it in msg.
 */
package org.belveto.framework.controller.net.http.client;

/**
 * http 处理异常类
 * 
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final int VIEW_NOT_FONT = 1000;
	public static final String STRING_VIEW_NOT_FONT = "xml文件没找到";
	public static final int HTTP_IOSTREAD_EXCETIPN = 1001;
	public static final int HTTP_CONNECTION_EXCEPTION = 1002;
	public static final int HTTP_REQUEST_EXCEPTION = 1003;
	public static final int INTERNET_EXCEPTION = 1005;
	public static final String INTERNET_EXCPTION_MSG = "网络连接失败";
	public static final String REQUEST_ICONFIG_EXCEPTION = "请求错误";
	public static final String SOCKET_SEND_MSG = "Soket请求发送异常";
	public static final String HTTP_TIMEOUT_MSG = "HTTP 访问超时";
	public static final String SOCKET_TIMEOUT_MSG = "socket 访问超时";
	public static final int HTTP_TIMEOUT_EXCEPTION = 1006;
	public static final int SOCKET_TIMEOUT_EXCEPTION = 1007;
	public static final int METHOD_NOT_FOUND = 1008;
	public static final String MEHODE_NOT_FOUND_MSG = "方法没有找到";
	public static final int SOCKET_REQUEST_EXCEPTION = 1004;
	public static final String UNKOWN_ERROR = "未知错误";

	public String msg;
	public int id;

	public HttpException(int id, String message) {
		super(message);
		this.msg = message;
		this.id = id;
	}

	public HttpException(int id) {
		super(getMsgById(id));
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * Ids without a case, including HTTP_IOSTREAD_EXCETIPN and HTTP_CONNECTION_EXCEPTION, fall to
	 * UNKOWN_ERROR. For example, 1005 gives INTERNET_EXCPTION_MSG and 1001 gives UNKOWN_ERROR.
	 */
	public static String getMsgById(int id) {
		String mes = null;
		switch (id) {
		case VIEW_NOT_FONT:
			mes = STRING_VIEW_NOT_FONT;
			break;
		case INTERNET_EXCEPTION:
			mes = INTERNET_EXCPTION_MSG;
			break;
		case HTTP_REQUEST_EXCEPTION:
			mes = REQUEST_ICONFIG_EXCEPTION;
			break;
		case SOCKET_REQUEST_EXCEPTION:
			mes = SOCKET_SEND_MSG;
			break;
		case HTTP_TIMEOUT_EXCEPTION:
			mes = HTTP_TIMEOUT_MSG;
			break;
		case SOCKET_TIMEOUT_EXCEPTION:
			mes = SOCKET_TIMEOUT_MSG;
			break;
		case METHOD_NOT_FOUND:
			mes = MEHODE_NOT_FOUND_MSG;
			break;
		default:
			mes = UNKOWN_ERROR;
		}
		return mes;
	}

}
