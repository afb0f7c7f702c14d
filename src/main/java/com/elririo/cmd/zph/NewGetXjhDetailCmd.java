/*
 * Fetches one record's detail by POSTing the notification's JSON parameters to the getXjhDetail
 * action of the cps_xjh API. It then answers with a RES_GET_XJH_DETAIL notification, addressed to
 * the mediator named on the response, holding a success flag and a ZphBean built from the reply.
 * The bean is null whenever success is false.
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

public class NewGetXjhDetailCmd extends BaseComplexCmd {
    @Override
    public void handleCompleted(Object obj) {

        Response response = (Response)obj;
        boolean success = false;
        ZphBean bean  = null;

        if (response.getHttpCode() == 200) {
            try {
                String result = new String(response.getData(), "UTF-8");
                // Success is set before parsing, so it stays true only if the JSON parses. A reply
                // missing fields still succeeds, because optString returns an empty string for
                // absent keys.
                success = true;

                JSONObject jsonObj = new JSONObject(result);
                String title = jsonObj.optString("title");
                String sname = jsonObj.optString("sname");
                String cname = jsonObj.optString("cname");
                String addr = jsonObj.optString("addr");
                String sid = jsonObj.optString("sid");
                String sdate = jsonObj.optString("sdate");
                String contents = jsonObj.optString("contents");

                // Argument order differs from the read order above: sdate comes before contents,
                // and sid is passed last.
                bean = new ZphBean(title, sname, cname, addr, sdate, contents, sid);

            } catch (Exception e) {
                success = false;
            }
        }
        //分发结果
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("success", success);
        // bean is null for non-200 replies and for parse errors, so receivers must check success
        // before using it.
        hashMap.put("bean", bean);
        addComplexResult(new Notification("RES_GET_XJH_DETAIL", response.getMeditorName(), hashMap));
    }


    @Override
    public void sendRequest(INotification notification) {
        ElanwHttpRequest elanwHttpRequest = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("cps_xjh", "getXjhDetail"),this,notification);
        elanwHttpRequest.setType(HTTP_TYPE.POST);
        // The notification payload must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonParamObj = (JSONObject)notification.getObj();
        elanwHttpRequest.setmParam(getParams(jsonParamObj));
        sendHttpRequest(elanwHttpRequest);
    }
}
