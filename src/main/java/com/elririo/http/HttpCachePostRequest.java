/*
 * Runs a POST request, caches a successful response and posts the result string to the handler.
 * When AccessFailed reports the token bean as failed, it first requests and stores a new access
 * token. It then builds the URL from op, function and the token's secret and access token, and
 * sends jsonObj as the body.
 */
package com.elririo.http;

import android.content.Context;
import android.os.Handler;

import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.util.CacheManager;

import org.json.JSONObject;

public class HttpCachePostRequest extends HttpPostRequest{

	public HttpCachePostRequest(Handler mHandler, int Message, JSONObject jsonObj, Context context, String op, String function) {
		super(mHandler, Message, jsonObj, context, op, function);
	}
	
	@Override
	public void run(){
		HttpClientUtil httpClient = new HttpClientUtil(context);
		String respondResult = null;
		if(AccessFailed(tokenBean)){
			respondResult = this.getAccessTokenRequest(httpClient, context);
			// On an "access failed" token reply, that string is sent as the message and no POST is
			// made.
			if(respondResult.equals("access failed")){
				mHandler.obtainMessage(Message, respondResult).sendToTarget();
				return;
			}
			this.getAccessToken(respondResult, tokenBean);
		}
		MYHttpApiUrlFactory urlFactory = new MYHttpApiUrlFactory(op,
				function,
				tokenBean.getSecret(),
				tokenBean.getAccess_token());
		respondResult  = httpClient.sendPostRequest(urlFactory.newUrlInstance(), jsonObj);
		// A null response becomes "net failed" and is not cached. Otherwise the cache name is
		// built from op, function and the request JSON text.
		if(respondResult==null){
			respondResult = "net failed";
		}else{
			CacheManager.saveCache(respondResult, CacheManager.getCacheName(op, function, jsonObj.toString()));
		}
		mHandler.obtainMessage(Message,respondResult).sendToTarget();
	}
}
