package org.belveto.framework.controller.util.imp;

/**
 * 网络类型: 无线、手机网络、未连接
 */
public enum NET_TYPE {
	WIFI, PHONE, DISCONNECT
}
