package org.belveto.framework.controller.util.imp;

/**
 * 应用类型: 全部、系统应用、用户安装的应用
 */
public enum APK_TYPE {
	APK_ALL, APK_SYSTEM, APK_CUSTOM
}
