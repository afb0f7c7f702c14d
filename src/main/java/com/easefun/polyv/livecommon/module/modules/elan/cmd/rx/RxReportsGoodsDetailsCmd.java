/*
 * Deserialises an activity detail reply into a ReportsGoodsDetailsResponse and reports it under
 * "get_bean" with a success flag. Unlike the other parsers here, it calls back only for a Response
 * with HTTP code 200.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import com.easefun.polyv.livecommon.module.modules.elan.bean.ReportsGoodsDetailsResponse;
import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;

public abstract class RxReportsGoodsDetailsCmd<T> extends OnIsRequestSuccessListener<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof Response) {
            boolean success = false;


            ReportsGoodsDetailsResponse mBean = new ReportsGoodsDetailsResponse();
            Response responseHttp = (Response) t;

            // Any other response code ends here without a callback, so the listener hears nothing
            // for a failed request.
            if(responseHttp.responseCode()==200){
                if (responseHttp.get() instanceof String && !StringUtil.isEmptyObject(responseHttp.get())) {
                    try {
                        mBean = GsonUtil.jsonToBean(responseHttp.get().toString(), ReportsGoodsDetailsResponse.class);
                        // success means only that deserialisation did not throw. No code or status
                        // field in the body is checked.
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the body is missing or not a String, the empty starting bean is reported with
                // success false.
                HashMap<String, Object> objectHashMap = new HashMap<>();
                objectHashMap.put("get_bean", mBean);
                objectHashMap.put("success", success);
                handleNetWorkResult(objectHashMap);
            }

        }
    }
}
