/*
 * Sends requests to the web API, renewing the access token first when it has failed, by building
 * URLs from op and function names plus the token. sendHttp works on the calling thread and returns
 * the response parsed into a given class, or null. The other methods wrap the request in a
 * runnable that gets the handler and message code, start it on a new thread and return at once;
 * one variant also stores the response in the cache.
 */
package com.elririo.connect;

import android.content.Context;
import android.os.Handler;

import com.elririo.http.HttpCachePostRequest;
import com.elririo.main.MyApplication;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.util.jsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnect {

    /**
     *
     * @param param
     * @param context
     * @param op
     * @param fun
     * @param cls 返回数据类型
     * @return obj
     */
    public Object sendHttp(Object param,Context context,String op,String fun,Class cls){
        // A new client is built for each call, and the token comes from the application object, so
        // the context's application must be MyApplication.
        HttpClientUtil httpClient = new HttpClientUtil(context);
        AccessTokenBean tokenBean = ((MyApplication) context.getApplicationContext()).getTokenBean();
        String respondResult;
        if (HttpPostRequest.AccessFailed(tokenBean)) {
            respondResult = HttpPostRequest.getAccessTokenRequest(httpClient,
                    context);
            // Null is returned when the token request fails, when the response is null, and when
            // the body is not valid JSON.
            if (respondResult.equals("access failed")) {
                return null;
            } else {
                HttpPostRequest
                        .getAccessToken(respondResult, tokenBean);
            }
        }

        // The URL carries op, fun and the current secret and access token.
        MYHttpApiUrlFactory newUrlFactory = new MYHttpApiUrlFactory(op,
                fun, tokenBean.getSecret(), tokenBean
                .getAccess_token());

        respondResult = httpClient.sendPostRequest(
                newUrlFactory.newUrlInstance(), jsonFactory.getJsonObj(param));
        if(respondResult==null){
            return null;
        }else{
            JSONObject json;
            try {
                json = new JSONObject(respondResult);
                // The JSON body is mapped onto a new instance of cls by jsonFactory.
                return jsonFactory.getObj(json, cls);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     *
     * @param param
     * @param context
     * @param op
     * @param fun
     * @param hander
     * @param msg
     */
    public void sendPostHttp(Object param,Context context,String op,
                             String fun,Handler hander,int msg){
        // param is turned into JSON by jsonFactory; the handler and msg go to HttpPostRequest,
        // which runs on its own new thread.
        HttpPostRequest post = new HttpPostRequest(hander,msg,jsonFactory.getJsonObj(param), context,op,fun);
        Thread th = new Thread(post);
        th.start();
    }

    /**
     *
     * @param param
     * @param context
     * @param op
     * @param fun
     * @param hander
     * @param msg
     */
    public void sendPostHttp(JSONObject param,Context context,String op,
                             String fun,Handler hander,int msg){
        // The JSONObject is sent as given, with no jsonFactory conversion.
        HttpPostRequest post = new HttpPostRequest(hander,msg,param, context,op,fun);
        Thread th = new Thread(post);
        th.start();
    }

    /**
     * 与sendPostHttp相同，返回结果同时存入缓存
     */
    public void sendCachePostHttp(JSONObject param,Context context,String op,
                             String fun,Handler hander,int msg){
        // Runs on a new thread like sendPostHttp, using HttpCachePostRequest.
        HttpCachePostRequest post = new HttpCachePostRequest(hander,msg,param, context,op,fun);
        Thread th = new Thread(post);
        th.start();
    }

}
