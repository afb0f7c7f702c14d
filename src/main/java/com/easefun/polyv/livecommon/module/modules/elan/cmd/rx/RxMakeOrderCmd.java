/*
 * Parses the reply to an order creation request into a map of order fields and calls
 * handleNetWorkResult once per item. onNext is final, so subclasses can only supply
 * handleNetWorkResult. The reply is read regardless of HTTP response code, and only a "SUCCESS"
 * status fills the order fields.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;
import org.json.JSONObject;

public abstract class RxMakeOrderCmd<T> extends OnIsRequestSuccessListener<T> {

    @Override
    public final void onNext(T t) {
        Response responseHttp = (Response) t;
        boolean success = false;
        String code = "";
        String body = "";
        String subject = "";
        String payFree = "";
        String addStatus = "";
        String statusDesc = "";
        if (!StringUtil.isEmptyObject(responseHttp.get())) {
            try {
                JSONObject jsonObject = new JSONObject(responseHttp.get().toString());
                // Only the exact status "SUCCESS" fills the order fields. The server's gwc_id goes
                // out under the "code" key, and "payfree" keeps the server's spelling.
                if ("SUCCESS".equals(jsonObject.optString("status"))) {
                    code = jsonObject.optString("gwc_id");
                    body = jsonObject.optString("body");
                    subject = jsonObject.optString("subject");
                    payFree = jsonObject.optString("payfree");
                    addStatus = jsonObject.optString("add_status");
                    success = true;
                } else {
                    // On a non-success status only the description is kept, and the order fields
                    // stay empty strings.
                    statusDesc = jsonObject.optString("status_desc");
                }
            } catch (Exception ignored) {
                // 解析失败时保留已取得的值
            }
        }
        // The map always carries the same seven keys. When the body is empty or cannot be parsed
        // as JSON, every value is an empty string and success is false.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("success", success);
        objectHashMap.put("code", code);
        objectHashMap.put("body", body);
        objectHashMap.put("subject", subject);
        objectHashMap.put("payfree", payFree);
        objectHashMap.put("add_status", addStatus);
        objectHashMap.put("status_desc", statusDesc);
        handleNetWorkResult(objectHashMap);
    }
}
