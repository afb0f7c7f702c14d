/*
 * Runs an authenticated POST. It checks the token bean held by the application and, if the bean
 * lacks a token or secret, fetches a fresh token first. It then builds the API URL from op,
 * function, secret and token and posts the JSON body. The result string, "net failed" or "access
 * failed" goes to the Handler under the given what code, optionally with an extra object in a
 * Bundle. The public static helpers fetch, parse and check tokens.
 */
package com.quaranor.jobhttp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elririo.main.MyApplication;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.urlfactory.MoYuanAccessTokenUrl;
import com.quaranor.util.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostRequest implements Runnable {

	protected Context context;

	protected JSONObject jsonObj;

	protected int Message;

	protected Handler mHandler = null;

	protected AccessTokenBean tokenBean = null;

	protected String op = null;

	protected String function = null;

	private Object obj = null;

	public HttpPostRequest(Handler handler, int what, JSONObject json,
			Context context, String op, String fun) {
		// The bean is read once here, and run fills its fields in place when a new token is
		// fetched.
		tokenBean = ((MyApplication) context.getApplicationContext())
				.getTokenBean();
		Message = what;
		mHandler = handler;
		this.jsonObj = json;
		this.context = context;
		this.op = op;
		this.function = fun;
	}

	public HttpPostRequest(Handler handler, int what, JSONObject json,
			Context context, String op, String fun, Object obj) {
		tokenBean = ((MyApplication) context.getApplicationContext())
				.getTokenBean();
		Message = what;
		mHandler = handler;
		this.jsonObj = json;
		this.context = context;
		this.op = op;
		this.function = fun;
		this.obj = obj;
	}

	@Override
	public void run() {
		String result = null;
		HttpClientUtil httpClientResult = new HttpClientUtil(context);

		// tokenBean无效时先请求AccessToken，返回"access failed"时直接通知并结束。
		if (AccessFailed(tokenBean)) {
			result = getAccessTokenRequest(httpClientResult, context);
			// A null bean can't hold the new token, so the request ends with "access failed" even
			// when the server answered.
			if (result.equals("access failed") || tokenBean == null) {
				mHandler.obtainMessage(Message, "access failed").sendToTarget();
				return;
			} else {
				getAccessToken(result, tokenBean);
			}
		}

		// sendPostRequest gives null on failure, which is mapped next to "net failed".
		result = httpClientResult.sendPostRequest(
				new MYHttpApiUrlFactory(op, function, tokenBean.getSecret(),
						tokenBean.getAccess_token()).newUrlInstance(), jsonObj);
		if (result == null)
			result = "net failed";
		if (obj == null) {
			mHandler.obtainMessage(Message, result).sendToTarget();
		} else {
			// With an extra object, a full Message is built so the object can travel in its Bundle
			// under "obj". The object must implement Serializable, or the cast throws
			// ClassCastException.
			Message msg = new Message();
			msg.what = Message;
			msg.obj = result;
			Bundle b = new Bundle();
			b.putSerializable("obj", (Serializable) obj);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 请求AccessToken(POST)
	 * 
	 * @return 服务器返回的结果，请求失败时为"access failed"
	 */

	public static String getAccessTokenRequest(HttpClientUtil httpUtil,
			Context context) {
		// Token URL plus a JSON body built from the key and encoded value held in StringUtil.
		String url = new MoYuanAccessTokenUrl().newUrlInstance();
		String key = StringUtil.DES_KEYS_VALUE;
		String encValue = StringUtil.DES_ENCODE_VALUE;
		JSONObject json = JsonParams.accessJson(key, encValue);
		String result = httpUtil.sendPostRequest(url, json);
		if (result == null)
			result = "access failed";
		return result;
	}

	public static boolean getAccessToken(String result, AccessTokenBean bean) {
		// A blank result, or JSON that doesn't parse, returns false and leaves the bean unchanged.
		if (!StringUtil.uselessStr(result)) {
			try {
				JSONObject accessTokenObj = new JSONObject(result);
				// optString gives "" for a missing key, so a reply without "secret" leaves the
				// secret empty rather than failing.
				bean.setAccess_token(accessTokenObj.optString("access_token"));
				bean.setSecret(accessTokenObj.optString("secret"));
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 判断token是否为空
	 * 
	 * @param token
	 *            AccessToken
	 * @return true代表token为空，false代表不为空
	 */
	public static boolean AccessFailed(AccessTokenBean token) {
		// Also true when only the secret is blank, so both fields must be present for the held
		// token to be reused.
		return token == null || StringUtil.uselessStr(token.getAccess_token())
				|| StringUtil.uselessStr(token.getSecret());
	}

}
