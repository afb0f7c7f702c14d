/*
 * Sends a POST to the addPersonFollow action of the zd_person_follow_rel API, using parameters
 * taken from the incoming notification. sendRequest passes this object to the request, and
 * handleCompleted expects the resulting Response. From that response it builds a RES_ADD_SCHOOL
 * notification carrying a success flag and the server's status description, addressed to the
 * mediator named on the response.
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

public class NewAttentionSchoolCmd extends BaseComplexCmd {
    @Override
    public void handleCompleted(Object obj) {
        Response response = (Response)obj;
        boolean success = false;
        String desc = "";

        // Only HTTP 200 is parsed; any other status leaves success false and desc empty.
        if (response.getHttpCode() == 200) {
            try {
                String result = new String(response.getData(), "UTF-8");
                JSONObject jsonObj = new JSONObject(result);
                String code = jsonObj.optString("code");
                // The body's code field must read "200" as a string. optString also turns a
                // numeric 200 into "200", while a missing field gives an empty string and counts
                // as failure.
                if("200".equals(code)) {
                    success = true;
                }
                desc = jsonObj.optString("status_desc");

            } catch (Exception e) {
                // A decoding or JSON error forces failure, and desc stays empty if the error came
                // before it was read.
                success = false;
            }
        }
        //分发结果
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("success", success);
        hashMap.put("desc", desc);
        addComplexResult(new Notification("RES_ADD_SCHOOL", response.getMeditorName(), hashMap));
    }


    @Override
    public void sendRequest(INotification notification) {
        ElanwHttpRequest elanwHttpRequest = new ElanwHttpRequest(ServerConfig.rebuildApiUrl("zd_person_follow_rel", "addPersonFollow"),this,notification);
        elanwHttpRequest.setType(HTTP_TYPE.POST);
        // The notification payload must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonParamObj = (JSONObject)notification.getObj();
        elanwHttpRequest.setmParam(getParams(jsonParamObj));
        sendHttpRequest(elanwHttpRequest);
    }
}
