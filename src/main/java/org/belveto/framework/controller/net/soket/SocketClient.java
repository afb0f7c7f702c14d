package org.belveto.framework.controller.net.soket;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.model.httpMode.SocketRequest;

/**
 * Process-wide entry point that keeps one SocketHandler per configuration key, so configurations
 * with equal keys share one connection.
 */
public class SocketClient {

	private static SocketClient mInstance;
	private static Map<String,SocketHandler>mHanderMap;
	private IServerConfig mDefaultCfg;
	
	private SocketClient(){}
	

	/**
	 * Get socket client instance
	 * @return socket client instance
	 */
	public static SocketClient getInstance(){
		if(mInstance == null){
			mInstance = new SocketClient();
		}
		// The map is static and only created here. The constructor is private, so the map exists
		// before any instance method reads it.
		if(mHanderMap == null){
			mHanderMap = new HashMap<String, SocketHandler>();
		}
		return mInstance;
	}
	
	
	/**
	 * Use default configuration to send request
	 * @param request
	 */
	public void sendRequest(SocketRequest request){
		sendRequest(request, mDefaultCfg);
	}
	
	/**
	 * Use default configuration to send request
	 * @param request request array
	 */
	public void sendRequests(SocketRequest [] request){
		sendRequests(request, mDefaultCfg);
	}
	
	/**
	 * Send request with custom configuration
	 * @param request request
	 * @param cfg connection configuration instance
	 */
	public void sendRequest(SocketRequest request,IServerConfig cfg){
		// cfg must not be null, because its key is read first. A handler is created on first use
		// of a key and stays in the map afterwards, even after stopSocket.
		SocketHandler handler= mHanderMap.get(cfg.getKey());
		if(handler == null){
			handler = new SocketHandler(cfg);
			mHanderMap.put(cfg.getKey(), handler);
		}
		handler.sendRequest(request);
	}
	
	/**
	 * Send request with custom configuration array
	 * @param request request array
	 * @param cfg connection configuration instance
	 */
	public void sendRequests(SocketRequest [] request,IServerConfig cfg){
		SocketHandler handler= mHanderMap.get(cfg.getKey());
		if(handler == null){
			handler = new SocketHandler(cfg);
			mHanderMap.put(cfg.getKey(), handler);
		}
		handler.sendRequests(request);
	}
	
	/**
	 * Stop current server connection
	 * @param cfg connection configuration instance
	 */
	public void stopSocket(IServerConfig cfg){
		SocketHandler handler= mHanderMap.get(cfg.getKey());
		if(handler != null){
			handler.stopSocket();
		}
	} 
	
	/**
	 * Stop all server connection
	 */
	public void stopAllSocket(){
		// Stops every handler but leaves all of them in the map.
		for(String key: mHanderMap.keySet()){
			SocketHandler handler= mHanderMap.get(key);
				handler.stopSocket();
		}
	}
}
