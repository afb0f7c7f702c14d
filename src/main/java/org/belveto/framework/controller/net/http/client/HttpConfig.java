package org.belveto.framework.controller.net.http.client;

/**
 * http 代理配置
 */
public class HttpConfig {

	private String proxyIp;
	private int port;

	public HttpConfig(String proxyIp, int port) {
		this.proxyIp = proxyIp;
		this.port = port;
	}

	public String getProxyIp() {
		return proxyIp;
	}

	public int getPort() {
		return port;
	}
}
