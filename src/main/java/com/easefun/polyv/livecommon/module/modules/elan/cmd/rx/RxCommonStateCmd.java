/*
 * Turns a generic status reply into a flat map of "code", "success", "status" and "status_desc"
 * and passes it to handleNetWorkResult. Items that are not a Response are ignored, so no callback
 * fires for them.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;
import org.json.JSONObject;

public abstract class RxCommonStateCmd<T> extends OnIsRequestSuccessListener<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof Response) {
            Response responseHttp = (Response) t;
            String code = "";
            String status = "";
            String statusDesc = "";
            boolean success = false;
            try {
                // The body is cast to String. A body of another type throws ClassCastException,
                // which the catch absorbs, and the map then keeps its empty defaults.
                if (!StringUtil.isEmpty((String) responseHttp.get())){
                    JSONObject jsonObject = new JSONObject((String) responseHttp.get());
                    if (jsonObject.has("code")){
                        code=jsonObject.optString("code");
                    }
                    // Both "status_desc" and "desc" are handed to StringUtil.formatString, which
                    // decides which one becomes the message.
                    statusDesc = StringUtil.formatString(jsonObject.optString("status_desc"), jsonObject.optString("desc"));
                    if (jsonObject.has("status")) {
                        status = jsonObject.optString("status");
                    }
                    // Any one of three signals is enough. For example,
                    // {"code":"500","status":"OK"} counts as success.
                    if (code.equals("200")||status.equals("OK")||status.equals("TRUE")) {
                        success = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The map is built even after a parse failure, with empty strings and success false,
            // so every Response produces exactly one callback.
            HashMap<String,Object> hashMap=new HashMap<>();
            hashMap.put("code",code);
            hashMap.put("success",success);
            hashMap.put("status",status);
            hashMap.put("status_desc",statusDesc);
            handleNetWorkResult(hashMap);
        }
    }
}
