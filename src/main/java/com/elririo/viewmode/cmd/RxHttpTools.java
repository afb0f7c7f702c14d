package com.elririo.viewmode.cmd;

import android.content.Context;

import com.elririo.entity.frame.ObjectiveStateResponse;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.json.JSONObject;

/**
 * 首页用的Java接口请求
 */
public class RxHttpTools {

	//求职意向（get_bean为ObjectiveStateResponse）
	public static void getHomeObjectiveState(Context context, JSONObject jsonObject, final IRxResultListener resultListener) {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.setParameterMap(jsonObject)
				.setWebType(WEB_TYPE.NORMAL_JAVA)
				.setApiFun("getHomeObjectiveState")
				.setOptFun("resume")
				.builder(Response.class, new RxBeanCmd<Response>(ObjectiveStateResponse.class) {
					@Override
					protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
						if (resultListener != null) {
							resultListener.rxHttpResult(objectMap);
						}
					}
				})
				.requestRxHttpNoLifeSingleThread();
	}
}
