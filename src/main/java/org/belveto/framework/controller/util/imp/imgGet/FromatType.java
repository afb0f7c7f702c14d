package org.belveto.framework.controller.util.imp.imgGet;

/**
 * 图片保存格式
 */
public enum FromatType {
	JPEG, PNG
}
