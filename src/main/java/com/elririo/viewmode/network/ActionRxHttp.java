package com.elririo.viewmode.network;

import android.content.Context;

import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxCommonStateCmd;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.json.JSONObject;

/**
 * 关注等操作的Java接口请求
 */
public class ActionRxHttp {

	//关注 / 取消关注
	public static void focusOrCancel(Context context, JSONObject jsonObject, final IRxResultListener resultListener) {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.setParameterMap(jsonObject)
				.setWebType(WEB_TYPE.NORMAL_JAVA)
				.setApiFun("focusOrCancel")
				.setOptFun("focus")
				.builder(Response.class, new RxCommonStateCmd<Response>() {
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
