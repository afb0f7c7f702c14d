package org.belveto.framework.model.controlMode.imp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.rx_nohttp.RxNoHttpUtils;
import org.belveto.framework.controller.util.imp.WEB_TYPE;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.controlMode.interf.ISwipeRefresh;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;
import org.belveto.framework.view.util.OnRefreshListener;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页列表命令: 按 op/func 与页码请求接口, 由子类解析回包中的列表, 结果以 recvCmdName 通知回传
 * (数据为累计的列表), 失败以 SoftException(请求的通知) 交给 Mediator; 通过 ISwipeRefresh 控制下拉刷新控件。
 * <p>
 * 回包为 json 对象: 列表默认取 "data" 数组, 分页默认取 "pageparam" 中的 "pages"(总页数),
 * 子类可用 parseSpecialJSON / parsePageJSON 另取。
 */
public abstract class AbsHostListControlCmd<T> extends ComplexCmd implements
		OnRefreshListener {

	/**
	 * 下拉刷新时的回调 界面据此重新设置参数并请求
	 */
	public interface AbsListControlRefreshCallBack {
		public void refreshCallBack();
	}

	private String sendCmdName = "";
	private String recvCmdName = "";
	private String op = "";
	private String func = "";
	private String mediatorName;
	private JSONObject jsonParams = new JSONObject();
	private WEB_TYPE webType = WEB_TYPE.NORMAL_WEB;
	private boolean is_list = false;

	/** 下一次请求的页码(从 0 开始) 与总页数 */
	protected int page = 0;
	protected int pages = 0;
	private boolean hasMore = false;
	private boolean loading = false;

	private ISwipeRefresh swipeRefresh;
	private AbsListControlRefreshCallBack refreshCallBack;
	private ArrayList<Object> dataList = new ArrayList<Object>();

	/**
	 * 取回包中的列表 返回 null 时取 "data" 数组
	 * 
	 * @param type
	 *            发送的命令名
	 */
	protected abstract JSONArray parseSpecialJSON(JSONObject jsobj, String type);

	/**
	 * 取回包中的分页信息 返回 null 时取 "pageparam"
	 */
	protected abstract JSONObject parsePageJSON(JSONObject jsobj, String type);

	/**
	 * 列表为空时的结果
	 * 
	 * @param apiUri
	 *            接口方法名(func)
	 */
	protected abstract EXCEPTION_TYPE parseNoDataJson(JSONArray dataarry,
			JSONObject jsobj, String apiUri, String type,
			ArrayList<Object> mDataList);

	/**
	 * 解析列表 把数据项加入 mDataList
	 */
	protected abstract EXCEPTION_TYPE parseJson(JSONArray dataarry,
			JSONObject jsobj, String apiUri, String type,
			ArrayList<Object> mDataList);

	/**
	 * 把页码写入请求参数
	 * 
	 * @param mapurl
	 *            发送的命令名
	 */
	protected abstract JSONObject getCommonFenYe(String mapurl,
			JSONObject jsobj, int type);

	public void setSendCmdName(String sendCmdName) {
		this.sendCmdName = sendCmdName;
	}

	public void setRecvCmdName(String recvCmdName) {
		this.recvCmdName = recvCmdName;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public void setMediatorName(String mediatorName) {
		this.mediatorName = mediatorName;
	}

	public void setJSONParams(JSONObject params) {
		this.jsonParams = params;
	}

	public void setWebType(WEB_TYPE webType) {
		this.webType = webType;
	}

	public void setIs_list(boolean is_list) {
		this.is_list = is_list;
	}

	public void setSwipeRefresh(ISwipeRefresh swipeRefresh) {
		this.swipeRefresh = swipeRefresh;
	}

	public void setRefreshCallBack(AbsListControlRefreshCallBack callBack) {
		this.refreshCallBack = callBack;
	}

	public AbsListControlRefreshCallBack getRefreshCallBack() {
		return refreshCallBack;
	}

	public int getCurrentPage() {
		return page;
	}

	/**
	 * 从第一页开始加载
	 */
	public void prepareStartDataTask() {
		page = 0;
		pages = 0;
		hasMore = false;
		loading = false;
		if (swipeRefresh != null) {
			swipeRefresh.prepareToInit(true);
		} else {
			loadData(0);
		}
	}

	/**
	 * 请求指定页
	 */
	public void loadData(int page) {
		this.page = page;
		loading = true;
		Facede.getInstance().sendNotification(
				new Notification(sendCmdName, mediatorName, getCommonFenYe(
						sendCmdName, jsonParams, page)));
	}

	@Override
	public void excute(INotification notification) {
		HttpRequest request = new HttpRequest(RxNoHttpUtils.buildUrl(webType,
				op, func), this, notification, HTTP_TYPE.POST);
		JSONObject params = notification.getObj() instanceof JSONObject ? (JSONObject) notification
				.getObj() : jsonParams;
		request.setmParam(toParams(params));
		request.setSupportEncryption(webType == WEB_TYPE.NORMAL_WEB);
		sendHttpRequest(request);
	}

	private static Map<String, String> toParams(JSONObject json) {
		Map<String, String> params = new HashMap<String, String>();
		if (json != null) {
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				params.put(key, json.opt(key).toString());
			}
		}
		return params;
	}

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;
		EXCEPTION_TYPE type;
		String errorMsg = "";
		ArrayList<Object> tempList = new ArrayList<Object>();
		boolean more = false;
		if (response.getHttpCode() == 200) {
			try {
				String body = response.getData() == null ? "" : new String(
						response.getData(), "UTF-8");
				if (body.trim().length() == 0) {
					type = EXCEPTION_TYPE.NO_DATA_BACK;
				} else {
					JSONObject jsobj = new JSONObject(body);
					JSONArray dataarry = parseSpecialJSON(jsobj, sendCmdName);
					if (dataarry == null) {
						dataarry = jsobj.optJSONArray("data");
					}
					JSONObject pageJson = parsePageJSON(jsobj, sendCmdName);
					if (pageJson == null) {
						pageJson = jsobj.optJSONObject("pageparam");
					}
					if (dataarry == null || dataarry.length() == 0) {
						type = parseNoDataJson(dataarry, jsobj, func,
								sendCmdName, tempList);
					} else {
						type = parseJson(dataarry, jsobj, func, sendCmdName,
								tempList);
						if (is_list) {
							if (pageJson != null) {
								pages = pageJson.optInt("pages", 0);
								more = pages > page + 1;
							} else {
								more = true;
							}
						}
					}
				}
			} catch (Exception e) {
				type = EXCEPTION_TYPE.DATA_PARAM_ERROR;
			}
		} else {
			type = EXCEPTION_TYPE.SERVER_REPONSE_ERROR;
			errorMsg = "服务器开小差了，请稍后再试";
		}

		final boolean hasMoreData = more;
		if (type == EXCEPTION_TYPE.SUCCESS) {
			if (page == 0) {
				dataList.clear();
			}
			dataList.addAll(tempList);
			page++;
			addComplexResult(new Notification(recvCmdName,
					response.getMeditorName() != null ? response
							.getMeditorName() : mediatorName, dataList));
			postToMain(new Runnable() {
				@Override
				public void run() {
					hasMore = hasMoreData;
					loading = false;
					if (swipeRefresh != null) {
						swipeRefresh.onRefreshCompleted();
						swipeRefresh.setHeadErrorViewEmpty();
						swipeRefresh.setHasMore(hasMoreData);
					}
				}
			});
		} else {
			if (page == 0 && type == EXCEPTION_TYPE.NO_DATA_BACK) {
				dataList.clear();
			}
			postToMain(new Runnable() {
				@Override
				public void run() {
					hasMore = false;
					loading = false;
					if (swipeRefresh != null) {
						swipeRefresh.onRefreshCompleted();
						swipeRefresh.setHasMore(false);
					}
				}
			});
			Facede.getInstance().handException(
					new SoftException(type, errorMsg, response.getNotification()),
					response.getMeditorName() != null ? response.getMeditorName()
							: mediatorName);
		}
	}

	@Override
	public void handleException(SoftException exception) {
		postToMain(new Runnable() {
			@Override
			public void run() {
				loading = false;
				if (swipeRefresh != null) {
					swipeRefresh.onRefreshCompleted();
				}
			}
		});
	}

	private static void postToMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * 下拉刷新: 有刷新回调时交给界面重新请求, 否则重新加载第一页
	 */
	@Override
	public void onRefresh() {
		if (swipeRefresh != null && refreshCallBack != null) {
			swipeRefresh.onRefreshDataCallBack();
		} else {
			loadData(0);
		}
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onLoadMore() {
		if (hasMore && !loading) {
			loadData(page);
		}
	}
}
