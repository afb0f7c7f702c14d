/*
 * Builds the JSON bodies for two requests. The first is a login body holding an MD5 digest of a
 * DES-decrypted password. The second is a push-registration body that wraps device and schedule
 * settings under a param key. Both methods catch their own exceptions and return whatever object
 * they built, which may be empty.
 */
package com.quaranor.jobhttp;

import android.text.TextUtils;

import com.quaranor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {

    //手机登录请求参数
    public static final JSONObject accessJson(String keystr, String encodeStr) {
        // Stays empty when decryption returns an empty string or throws, so callers must cope with
        // missing fields.
        JSONObject jsonOb = new JSONObject();
        try {
            byte[] keys = keystr.getBytes();
            byte[] encode = DesUtils.hexStr2ByteArr(encodeStr);
            String pwd = DesUtils.decrypt(keys, encode);
            if (!TextUtils.isEmpty(pwd)) {
                long currentTime = System.currentTimeMillis();
                jsonOb.put("user", "iphone");
                jsonOb.put("pwd", StringUtil.MD5(pwd));
                jsonOb.put("time", String.valueOf(currentTime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonOb;
    }

    /**
     * 注册手机终端，在服务端保存客户端注册信息和 后台 推送消息处理时间信息
     */
    public static JSONObject registPush(String version, String deviceId, String bOn, int startHour, int endHour,int betweenHour, String deviceToken, String uId) {
        JSONObject pushObj = new JSONObject();
        try {
        	JSONObject jsonObj = new JSONObject();
                            
            jsonObj.put("clientName", "android_moyuan_client");
            jsonObj.put("clientVersion", version);
            jsonObj.put("deviceId", deviceId);
            jsonObj.put("bOn", bOn);
            jsonObj.put("startHour", startHour);
            jsonObj.put("endHour", endHour);
            jsonObj.put("betweenHour", betweenHour);
            jsonObj.put("deviceToken", deviceToken);
            jsonObj.put("userId", uId);
            // userIdType and processType are fixed codes sent with every registration.
            jsonObj.put("userIdType", 10);
            jsonObj.put("processType",20);

            // All fields sit one level down under param; a JSON error before this line returns an
            // empty outer object.
            pushObj.put("param", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushObj;
    }
}
