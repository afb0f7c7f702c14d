package org.belveto.framework.controller.util.imp;

/**
 * 接口所在的服务: 网站接口(index.php?op=&func=)、Java 接口、Java 直播接口
 */
public enum WEB_TYPE {
	NORMAL_WEB, NORMAL_JAVA, NORMAL_JAVA_LIVE
}
