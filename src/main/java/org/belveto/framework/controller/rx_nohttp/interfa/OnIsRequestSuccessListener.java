package org.belveto.framework.controller.rx_nohttp.interfa;

import java.util.HashMap;

/**
 * 请求结果的处理: onNext 收到回包(主线程), 解析后交给 handleNetWorkResult
 */
public abstract class OnIsRequestSuccessListener<T> {

	public abstract void onNext(T t);

	protected abstract void handleNetWorkResult(HashMap<String, Object> objectMap);
}
