package com.elririo.viewmode.cmd;

import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;
import org.json.JSONObject;

/**
 * 把回包解析成beanClass的对象：结果表里有 get_bean、success、code、status、status_desc。
 * code为"200"或status为"OK"/"TRUE"时success为true。
 */
public abstract class RxBeanCmd<T> extends OnIsRequestSuccessListener<T> {

	private Class<?> beanClass;

	public RxBeanCmd(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	@Override
	public void onNext(T t) {
		if (t instanceof Response) {
			Response responseHttp = (Response) t;
			Object bean = null;
			String code = "";
			String status = "";
			String statusDesc = "";
			boolean success = false;
			if (responseHttp.get() instanceof String && !StringUtil.isEmpty((String) responseHttp.get())) {
				try {
					String body = (String) responseHttp.get();
					JSONObject jsonObject = new JSONObject(body);
					code = jsonObject.optString("code");
					status = jsonObject.optString("status");
					statusDesc = StringUtil.formatString(jsonObject.optString("status_desc"), jsonObject.optString("desc"));
					if ("200".equals(code) || "OK".equals(status) || "TRUE".equals(status)) {
						success = true;
					}
					bean = GsonUtil.jsonToBean(body, beanClass);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("get_bean", bean);
			hashMap.put("success", success);
			hashMap.put("code", code);
			hashMap.put("status", status);
			hashMap.put("status_desc", statusDesc);
			handleNetWorkResult(hashMap);
		}
	}
}
