/*
 * Deserialises a live info reply into a LiveInfoResponse with the Gson helper and reports it with
 * a success flag. Items that are not a Response produce no callback. The HTTP response code is not
 * checked.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import com.easefun.polyv.livecommon.module.modules.elan.bean.LiveInfoResponse;
import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;

public abstract class RxLiveInfoCmd<T> extends OnIsRequestSuccessListener<T> {
    @Override
    public void onNext(T t) {
        if (t instanceof Response) {
            boolean success = false;
            // An empty bean is the starting value. get_bean therefore still holds an object when
            // the body is missing, is not a String, or fails to parse.
            LiveInfoResponse liveBean = new LiveInfoResponse();
            Response responseHttp = (Response) t;
            if (responseHttp.get() instanceof String && !StringUtil.isEmptyObject(responseHttp.get())) {
                try {
                    liveBean = GsonUtil.jsonToBean(responseHttp.get().toString(), LiveInfoResponse.class);
                    String code = liveBean.getCode();
                    String status = liveBean.getStatus();
                    // The comparisons put the constant first, so a null code or status counts as
                    // not successful instead of throwing. Example: code "500" with status "TRUE"
                    // is still success.
                    if ("200".equals(code) || "OK".equals(status) || "TRUE".equals(status)) {
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("get_bean", liveBean);
            objectHashMap.put("success", success);
            handleNetWorkResult(objectHashMap);
        }
    }
}
