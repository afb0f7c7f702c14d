package com.elririo.ask.componentservice.cmd;

import java.util.HashMap;
import java.util.Iterator;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;
import org.json.JSONObject;

/**
 * 解析 {"status","code","status_desc","info":{…}} 形式的回包：info 的各字段以字符串放入 "get_map"，
 * "success" 为 code "200" 或 status "OK"/"TRUE"，另带 "status_desc"。回包为空或解析失败时
 * "success" 为 false，"get_map" 为空表。
 */
public abstract class RxCommonInfoHashMapCmd<T> extends OnIsRequestSuccessListener<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof Response) {
            Response responseHttp = (Response) t;
            boolean success = false;
            String statusDesc = "";
            HashMap<String, String> infoMap = new HashMap<>();
            if (responseHttp.get() instanceof String && !StringUtil.isEmptyObject(responseHttp.get())) {
                try {
                    JSONObject jsonObject = new JSONObject((String) responseHttp.get());
                    String code = jsonObject.optString("code");
                    String status = jsonObject.optString("status");
                    statusDesc = jsonObject.optString("status_desc");
                    JSONObject info = jsonObject.optJSONObject("info");
                    if (info != null) {
                        Iterator<String> keys = info.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            infoMap.put(key, info.optString(key));
                        }
                    }
                    if ("200".equals(code) || "OK".equals(status) || "TRUE".equals(status)) {
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("success", success);
            objectHashMap.put("status_desc", statusDesc);
            objectHashMap.put("get_map", infoMap);
            handleNetWorkResult(objectHashMap);
        }
    }
}
