package org.belveto.framework.controller.control.interf;

import java.util.HashMap;

/**
 * 网络请求结果回调 结果解析为键值表
 */
public interface IRxResultListener {

	public void rxHttpResult(HashMap<String, Object> resultMap);
}
