/*
 * Fetches detail from the getZphDetail action of the cps_zph API by POSTing the notification's
 * JSON parameters. It fills a ZphBean through setters from the reply. It then posts a
 * RES_GET_ZPH_DETAIL notification with success and bean to the mediator named on the response,
 * using the same map keys as the xjh detail command.
 */
package com.elririo.cmd.zph;

import com.elririo.cmd.BaseComplexCmd;
import com.elririo.cmd.ElanwHttpRequest;
import com.elririo.cmd.globle.ServerConfig;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/***
 * 招聘详情
 */
public class NewGetZphDetailCmd extends BaseComplexCmd {
    @Override
    public void handleCompleted(Object obj) {

        Response response = (Response)obj;
        boolean success = false;
        ZphBean bean  = null;

        if (response.getHttpCode() == 200) {
            // Success becomes true on HTTP 200 before the body is read, and flips back only if
            // decoding or JSON parsing throws. The bean is null in every failure case.
            success = true;
            try {
                String result = new String(response.getData(), "UTF-8");

                JSONObject jsonObj = new JSONObject(result);
                String zphTitle = jsonObj.optString("title");
                String schoolAddr = jsonObj.optString("saddr");
                String jobAddr = jsonObj.optString("addr");
                String schoolName = jsonObj.optString("sname");
                String zphTime = jsonObj.optString("sdate");
                // This reply is read under the key content, whereas the xjh detail reply uses
                // contents.
                String zphContent = jsonObj.optString("content");
                // sid is never read from this reply, so it keeps whatever the no-argument
                // constructor gives it.
                bean = new ZphBean();
                bean.setTitle(zphTitle);
                bean.setSdate(zphTime);
                bean.setAddr(jobAddr);
                bean.setSname(schoolName);
                bean.setContents(zphContent);
                // The value under saddr is stored through setCname, so receivers find it in the
                // cname field, while addr holds the value under addr.
                bean.setCname(schoolAddr);

            } catch (Exception e) {
                success = false;
            }
        }
        //分发结果
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("success", success);
        hashMap.put("bean", bean);
        addComplexResult(new Notification("RES_GET_ZPH_DETAIL", response.getMeditorName(), hashMap));
    }

    @Override
    public void sendRequest(INotification notification) {
        ElanwHttpRequest elanwHttpRequest = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("cps_zph", "getZphDetail"),this,notification);
        elanwHttpRequest.setType(HTTP_TYPE.POST);
        // The notification payload must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonParamObj = (JSONObject)notification.getObj();
        elanwHttpRequest.setmParam(getParams(jsonParamObj));
        sendHttpRequest(elanwHttpRequest);
    }
}
