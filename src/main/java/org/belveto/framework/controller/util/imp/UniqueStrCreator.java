package org.belveto.framework.controller.util.imp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生成不重复的字符串(用作文件名)
 */
public class UniqueStrCreator {

	private static int sequence = 0;

	/**
	 * 前缀字符 + 时间(精确到毫秒) + 序号, 如 T20140101120000123_1
	 */
	public static synchronized String createUniqueString(char prefix) {
		sequence = (sequence + 1) % 10000;
		return prefix
				+ new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA)
						.format(new Date()) + "_" + sequence;
	}
}
