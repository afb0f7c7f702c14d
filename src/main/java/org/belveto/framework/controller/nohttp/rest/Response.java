package org.belveto.framework.controller.nohttp.rest;

/**
 * 请求的回包: 状态码与内容
 */
public class Response<T> {

	private int responseCode;
	private T result;

	public Response(int responseCode, T result) {
		this.responseCode = responseCode;
		this.result = result;
	}

	/**
	 * http 状态码 请求未完成(网络错误)时为 -1
	 */
	public int responseCode() {
		return responseCode;
	}

	/**
	 * 回包内容
	 */
	public T get() {
		return result;
	}
}
