package com.elririo.viewmode.cmd;

import android.content.Context;

import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxCommonStateCmd;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.json.JSONObject;

/**
 * 账号相关的Java接口请求
 */
public class RxHttpTools2 {

	//切换身份（应届生/职场人）
	public static void changePersonRctypeId(Context context, JSONObject jsonObject, final IRxResultListener resultListener) {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.setParameterMap(jsonObject)
				.setWebType(WEB_TYPE.NORMAL_JAVA)
				.setApiFun("changePersonRctypeId")
				.setOptFun("person")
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
