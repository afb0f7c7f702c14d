package com.elririo.viewmode.cmd;

import android.content.Context;

import com.easefun.polyv.livecommon.module.modules.elan.cmd.rx.RxCommonStateCmd;
import com.elririo.activity.live.bean.AppointLiveDetailsResponse;
import com.elririo.activity.live.livecenter.bean.LiveInfoResponse;
import com.elririo.activity.menu.invoice.bean.InvoiceOrderResponse;
import com.elririo.entity.jobguid.ShareInfoResponse;
import com.elririo.main.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播相关的Java接口请求：每个方法发一个请求，结果以键值表交给监听
 */
public class RxHttpJavaTools {

	private static void post(JSONObject params, String apiFun, RxCommonStateCmd<Response> cmd) {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.setParameterMap(params)
				.setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
				.setApiFun(apiFun)
				.setOptFun("openLive")
				.builder(Response.class, cmd)
				.requestRxHttpNoLifeSingleThread();
	}

	private static void postForBean(JSONObject params, String apiFun, Class<?> beanClass,
			final IRxResultListener resultListener) {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.setParameterMap(params)
				.setWebType(WEB_TYPE.NORMAL_JAVA_LIVE)
				.setApiFun(apiFun)
				.setOptFun("openLive")
				.builder(Response.class, new RxBeanCmd<Response>(beanClass) {
					@Override
					protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
						if (resultListener != null) {
							resultListener.rxHttpResult(objectMap);
						}
					}
				})
				.requestRxHttpNoLifeSingleThread();
	}

	private static RxCommonStateCmd<Response> stateCmd(final IRxResultListener resultListener) {
		return new RxCommonStateCmd<Response>() {
			@Override
			protected void handleNetWorkResult(HashMap<String, Object> objectMap) {
				if (resultListener != null) {
					resultListener.rxHttpResult(objectMap);
				}
			}
		};
	}

	private static JSONObject liveIdParams(String liveId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("liveId", liveId);
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private static JSONObject personParams(HashMap<String, String> infoMap) {
		JSONObject jsonObject = new JSONObject((Map) infoMap);
		try {
			jsonObject.put("personId", MyApplication.getInstance().getPersonId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	//预约直播 / 取消预约
	public static void appointLive(Context context, JSONObject jsonObject, IRxResultListener resultListener) {
		post(jsonObject, "appointLive", stateCmd(resultListener));
	}

	//直播详情（含小直播列表）
	public static void getOrderLiveDetail(Context context, JSONObject jsonObject, IRxResultListener resultListener) {
		postForBean(jsonObject, "getOrderLiveDetail", AppointLiveDetailsResponse.class, resultListener);
	}

	//分享信息
	public static void shareInfo(Context context, JSONObject jsonObject, IRxResultListener resultListener) {
		postForBean(jsonObject, "shareInfo", ShareInfoResponse.class, resultListener);
	}

	//直播信息
	public static void liveInfo(Context context, String liveId, IRxResultListener resultListener) {
		postForBean(liveIdParams(liveId), "liveInfo", LiveInfoResponse.class, resultListener);
	}

	//创建直播
	public static void saveLiveSessions(Context context, HashMap<String, String> infoMap, IRxResultListener resultListener) {
		post(personParams(infoMap), "saveLiveSessions", stateCmd(resultListener));
	}

	//修改直播
	public static void updateLiveSessions(Context context, HashMap<String, String> infoMap, IRxResultListener resultListener) {
		post(personParams(infoMap), "updateLiveSessions", stateCmd(resultListener));
	}

	//给直播分配频道
	public static void assignChannelId(Context context, String liveId, IRxResultListener resultListener) {
		postForBean(liveIdParams(liveId), "assignChannelId", LiveInfoResponse.class, resultListener);
	}

	//删除直播
	public static void deleteLive(Context context, String liveId, IRxResultListener resultListener) {
		post(liveIdParams(liveId), "deleteLive", stateCmd(resultListener));
	}

	//我的订单
	public static void myOrderList(Context context, JSONObject jsonObject, IRxResultListener resultListener) {
		postForBean(jsonObject, "myOrderList", InvoiceOrderResponse.class, resultListener);
	}
}
