/*
 * Parses the reply to a job application request, which is a JSON array, into a result map and
 * hands it to handleNetWorkResult. onNext reads the body only when the HTTP code is 200. The type
 * given to the constructor then picks the path. Type 1001 with more than one array element
 * produces a batch summary. Anything else is read from the first element only. A non-200 reply, an
 * empty body or a body that is not a JSON array leaves the map null, and handleNetWorkResult is
 * still called with null.
 */
package com.easefun.polyv.livecommon.module.modules.elan.cmd.rx;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.rx_nohttp.interfa.OnIsRequestSuccessListener;
import org.belveto.framework.util.StringUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RxApplyJobCmd<T> extends OnIsRequestSuccessListener<T> {
    /**
     * Only the value 1001 changes behaviour, and only when more than one result comes back.
     */
    private int type = 0;
    public RxApplyJobCmd(int type) {
        this.type = type;
    }

    @Override
    public void onNext(T t) {
        Response responseHttp = (Response) t;
        HashMap<String, Object> objectHashMap = null;
        if (responseHttp.responseCode() == 200) {
            try {
                String value = responseHttp.get().toString();
                if (!StringUtil.isEmpty(value)) {
                    JSONArray jsonArray = new JSONArray(value);
                    // With type 1001 and three elements, batchApplyJob runs. With type 1001 and
                    // one element, singleApplyJob runs. With any other type and three elements,
                    // singleApplyJob reads element 0 and ignores the rest.
                    objectHashMap = type == 1001 && jsonArray.length() > 1 ? batchApplyJob(jsonArray) : singleApplyJob(jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handleNetWorkResult(objectHashMap);
    }

    /**
     * 单个职位投递
     *
     * @param jsonArray 投递的结果
     * @return HashMap<String, Object>
     */
    private HashMap<String, Object> singleApplyJob(JSONArray jsonArray) {
        // The defaults are code 1 with success false. getUrl keeps its fixed default unless the
        // reply code is 199.
        boolean success = false;
        String statusDesc = "";
        String getUrl = "http://www.jobsite.example";
        int resCode = 1;

        try {
            JSONObject optJSONObject = jsonArray.getJSONObject(0);
            // Mapping: code 200 gives resCode 200 and success true. Code 199 gives resCode 199,
            // the job_url from "info" and success false. Code 1 keeps resCode 1 with success true
            // and the server's description. Any other code gives resCode 0 with the description.
            // optInt returns 0 when "code" is missing, so a missing code falls into the resCode 0
            // branch.
            if (optJSONObject.optInt("code") == 200) {
                resCode = 200;
                statusDesc = "投递成功";
                success = true;
            } else if (optJSONObject.optInt("code") == 199) {
                resCode = 199;
                getUrl = optJSONObject.optJSONObject("info").optString("job_url");
            }else if(optJSONObject.optInt("code") != 1){
                resCode = 0;
                statusDesc = optJSONObject.optString("status_desc");
            }else{
                statusDesc = optJSONObject.optString("status_desc");
                success = true;
            }
        } catch (JSONException e) {
            // An empty array makes getJSONObject(0) throw. That yields code 0, success false and
            // the default URL instead of a null map.
            resCode = 0;
            e.printStackTrace();
        }

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("get_url", getUrl);
        objectHashMap.put("code", resCode);
        objectHashMap.put("success", success);
        objectHashMap.put("status_desc", statusDesc);
        return objectHashMap;
    }

    /**
     * 批量职位投递
     *
     * @param jsonArray 投递的结果
     * @return HashMap<String, Object>
     */
    private HashMap<String, Object> batchApplyJob(JSONArray jsonArray) {
        int errNum = 0;
        boolean success = false;
        String statusDesc = "";
        HashMap<String, String> errRecord = new LinkedHashMap<>();
        try {
            JSONObject jobObj;
            for (int i = 0; i < jsonArray.length(); i++) {
                jobObj = jsonArray.optJSONObject(i);
                if ("FAIL".equals(jobObj.optString("status"))) {
                    errNum++;
                    // The map is keyed by error code, so two failures with the same code keep only
                    // the later description. errNum still counts both. LinkedHashMap keeps
                    // insertion order for the loop below.
                    errRecord.put(jobObj.optString("code"), jobObj.optString("status_desc"));
                }
            }

            // Priority for the message: code "1" first, then "502". Otherwise the loop leaves the
            // description of the last distinct code in insertion order.
            if (errRecord.containsKey("1")) {
                statusDesc = errRecord.get("1");
            } else if (errRecord.containsKey("502")) {
                statusDesc = errRecord.get("502");
            } else if (!errRecord.isEmpty()) {
                for (Map.Entry<String, String> item : errRecord.entrySet()) {
                    statusDesc = String.valueOf(item.getValue());
                }
            }

            if (StringUtil.isEmpty(statusDesc)) {
                statusDesc = "7天内不可重复投递";
            }

            // Example: three jobs, two failing with code "300" and description D, give a red-font
            // "2" followed by " 个职位投递失败<br/>D", an HTML string. If a failure had code "1" or
            // "502", that description is shown alone without the count.
            if(errNum == 0){
                statusDesc = "职位投递成功!";
            }else if( ! errRecord.containsKey("1") && ! errRecord.containsKey("502")){
                statusDesc = "<font color='red'>" + errNum + "</font> 个职位投递失败<br/>" + statusDesc;
            }
            // success here only means the array was read. Whether every job went through is
            // reported by "flag", which is true only when errNum is 0.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("success", success);
        objectHashMap.put("status_desc", statusDesc);
        objectHashMap.put("flag", errNum == 0);
        return objectHashMap;
    }
}
