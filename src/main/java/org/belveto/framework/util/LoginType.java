package org.belveto.framework.util;

/**
 * 登录方式: 登录后返回原界面
 */
public enum LoginType {
	LoginType_Back
}
