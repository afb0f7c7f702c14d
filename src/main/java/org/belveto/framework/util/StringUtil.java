package org.belveto.framework.util;

import android.content.Context;

import com.quaranor.util.NetUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 在 com.quaranor.util.StringUtil 之上 加上对象判空、登录检查与地区名处理
 */
public class StringUtil extends com.quaranor.util.StringUtil {

	/**
	 * 对象是否为空: null、空字符串、空集合、空表
	 */
	public static boolean isEmptyObject(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).toString().trim().length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return false;
	}

	/**
	 * 是否已登录, 未登录时提示并进入登录界面, 登录后返回
	 * 
	 * @param source
	 *            登录来源
	 */
	public static boolean isLogin(Context context, LoginType type, int source) {
		return NetUtils.isLogin(SessionUtil.getInstance().getPersonId(),
				context, source);
	}

	/**
	 * 选择的地区名用于显示: 多个地区时取第一个
	 */
	public static String setRealName(String name) {
		if (name == null) {
			return "";
		}
		String[] names = name.split("[,，]");
		return names.length > 0 ? names[0].trim() : name.trim();
	}
}
