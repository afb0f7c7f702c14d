/*
 * Deserialises a share info reply into a ShareInfoResponse and reports it with a success flag and
 * the server's description. Items that are not a Response produce no callback. The HTTP response
 * code is not checked.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import com.easefun.polyv.livecommon.module.modules.elan.bean.ShareInfoResponse;
import com.job1001.gson.util.GsonUtil;

import java.util.HashMap;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;

public abstract class RxShareInfoCmd<T> extends OnIsRequestSuccessListener<T> {
    @Override
    public void onNext(T t) {
        if (t instanceof Response) {
            boolean success = false;
            ShareInfoResponse shareBean = new ShareInfoResponse();
            String statusDesc = "";
            Response responseHttp = (Response) t;
            if (responseHttp.get() instanceof String && !StringUtil.isEmptyObject(responseHttp.get())) {
                try {
                    shareBean = GsonUtil.jsonToBean(responseHttp.get().toString(), ShareInfoResponse.class);
                    String code = shareBean.getCode();
                    String status = shareBean.getStatus();
                    // The description is read before the success test, so it is reported for
                    // failed replies too.
                    statusDesc = shareBean.getStatus_desc();
                    // This uses the same rule as the live info parser: code "200", or status "OK"
                    // or "TRUE". Putting the constant first keeps null fields from throwing.
                    if ("200".equals(code) || "OK".equals(status) || "TRUE".equals(status)) {
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On a missing or unparsable body, the empty starting bean and an empty description
            // are reported with success false.
            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("get_bean", shareBean);
            objectHashMap.put("success", success);
            objectHashMap.put("status_desc", statusDesc);
            handleNetWorkResult(objectHashMap);
        }
    }
}
