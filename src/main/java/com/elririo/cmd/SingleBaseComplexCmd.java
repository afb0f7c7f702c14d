/*
 * Base for commands bound to one op/func endpoint, with an optional cache-first mode. With caching
 * on, sendRequest sends a cache-type notification carrying jsonParams. When that notification
 * reaches excuteCacheNofification, a request is built as for the server, and the cached text for
 * its URL and parameters is handed to the listener as a synthetic Response. loadData sends the
 * real POST, and handleCompleted saves a response only while isCache is false. jsonParams must be
 * set before readCache or loadData, which otherwise throw DataException.
 */
package com.elririo.cmd;

import com.elririo.cmd.globle.NotifyType;
import com.elririo.cmd.globle.ServerConfig;
import com.elririo.main.MyApplication;
import com.quaranor.util.StringUtil;

import java.util.Map;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.NetUtils;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public abstract class SingleBaseComplexCmd extends BaseComplexCmd {


	// 是否从缓存进行读取
	private boolean isReadCache = false;
	
	// mediatorName
	private String mediatorName = "";
	
	// json参数
	private JSONObject jsonParams = null;
	
	// 发送的Mediator命令
	protected String sendCmd = "";
	
	// 接收的Mediator命令
	protected String recvCmd = "";
	
	// 类名
	protected String op = "";
	
	// 方法名
	protected String func = "";
	
	//上传的http请求
	private ElanwHttpRequest request=null;
	
	//是否执行缓存读取数据
	private boolean isCache=false;
	
	/**
	 * @param op 类名
	 * @param func 方法名
	 * @param sendCmd 发送给Mediator命令
	 * @param recvCmd 接收Mediator命令
	 * @param mediatorName Mediator名称
	 */
	public SingleBaseComplexCmd(String op, String func, String sendCmd, String recvCmd, String mediatorName) {
		this.op = op;
		this.func = func;
		this.sendCmd = sendCmd;
		this.recvCmd = recvCmd;
		this.mediatorName = mediatorName;
	}

	public boolean isReadCache() {
		return isReadCache;
	}

	public void setReadCache(boolean isReadCache) {
		this.isReadCache = isReadCache;
	}

	public String getMediatorName() {
		return mediatorName;
	}

	public void setMediatorName(String mediatorName) {
		this.mediatorName = mediatorName;
	}

	public JSONObject getJsonParams() {
		return jsonParams;
	}

	public void setJsonParams(JSONObject jsonParams) {
		this.jsonParams = jsonParams;
	}

	/**
	 * 处理服务器返回数据，需要时保存到缓存
	 * @see com.elririo.cmd.BaseComplexCmd#handleCompleted(java.lang.Object)
	 */
	@Override
	public void handleCompleted(Object obj) {		
		if(isReadCache && obj != null && !isCache){
			//缓存数据
			Response resp = (Response) obj;
			saveCacheData(resp);
		}
	}

	/**
	 * 发送请求的入口，需要时先从缓存读取
	 * @param notification
	 */
	@Override
	public void sendRequest(INotification notification) {
		
		//是否需要从缓存中进行读取
		if(isReadCache){
			try {
				// A DataException here means jsonParams was not set; it is printed and no cache
				// notification goes out.
				readCache();
			} catch (DataException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void excuteCacheNofification(INotification notification) {
		super.excuteCacheNofification(notification);
		
		request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl(op, func), this, notification);
		request.setType(HTTP_TYPE.POST);

		Map<String, String> map = getParams(jsonParams);
		request.setmParam(map);
		
		// Looks up the cache name built from this request's URL and parameters, the same way
		// saveCacheData named it.
		String cacheStr=readCache(request);
		Response response=new Response();
		response.setRequestUrl(request.getUrl());
		response.setHttpType(request.getType());
		response.setNotification(request.getNotification());
		response.setMeditorName(request.getFaceName());
		response.setPipIndex(request.getPipIndex());
		response.setRequestParams(request.getParam());
		
		// Found data is reported as 200. Missing data becomes 201 with an empty body, so handlers
		// that require 200 treat it as no result.
		if(cacheStr!=null){
			response.setHttpCode(200);
			response.setData(cacheStr.getBytes());
		}else{
			response.setHttpCode(201);
			response.setData("".getBytes());
		}
		
		if(request!=null){
			CompletListener listener=request.getmListener();
			if(listener!=null){
				// When online, cached data is passed on only if StringUtil.formatString returns
				// false for it. When offline, the response is always delivered, even the empty 201
				// one.
				if(NetUtils.getInstance().checkNetIsAvailable(MyApplication.getInstance())){
					if(!StringUtil.formatString(cacheStr)){//判断从缓存中读取的数据是否正常，若不正常，不处理
						listener.handleCompleted(response);
					}
				}else{//没有联网时直接返回缓存结果
					listener.handleCompleted(response);
				}
			}
		}
		
	}

	/**
	 * 从服务器获取数据
	 * @param notification
	 * @throws DataException
	 */
	protected void loadData(INotification notification) throws DataException {
		if (null == jsonParams) {
			throw new DataException("请先设置jsonParams!");
		}
		// Cleared so that the response to this request is saved to the cache when caching is on.
		isCache=false;
		request = new ElanwHttpRequest(ServerConfig.rebuildApiUrl(op, func), this, notification);
		request.setType(HTTP_TYPE.POST);

		Map<String, String> map = getParams(jsonParams);
		request.setmParam(map);
		sendHttpRequest(request);
	}
	
	/**
	 * 从缓存中读取数据
	 * @throws DataException
	 */
	private void readCache() throws DataException{
		if (null == jsonParams) {
			throw new DataException("请先设置jsonParams!");
		}
		
		// Set before the notification is sent, so a response handled while it holds is not saved
		// again.
		isCache=true;
		
		// 2002: 从缓存读取数据的通知
		Notification notifaction=new Notification(sendCmd,mediatorName,NotifyType.TYPE_NOTIFICATION_CACHE,jsonParams);
		Facede.getInstance().sendNotification(notifaction);
	}
	
	/**
	 * Keeps its message in its own field; getMessage and toString both return only that text.
	 */
	class DataException extends Exception {
		private static final long serialVersionUID = 6861939780939185639L;
		String errorMessage;

		public DataException(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		@Override
		public String toString() {
			return this.errorMessage;
		}

		@Override
		public String getMessage() {
			return this.errorMessage;
		}
	}
}
