/*
 * Award-section requests for a resume, sent under the "person_award" name. Each public method
 * records the caller's callback and queues one HttpPostRequest on the base executor with mHandler
 * and a message code. The base handler then calls the result hook for that code on the handler's
 * thread. Fetch results are passed on raw; insert, update and delete count as success only after
 * passing the showTipMsg network check and having a parsed "status" of "OK" in any letter case.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.elririo.task.JsonUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.ToastHelper;

import java.util.HashMap;

/**
 * ClassName: ResumeAwardTask</br> Description: 荣誉异步请求类 </br>
 */
public class ResumeAwardTask extends AbsResumeCommonTask {

    /**
     * Overwritten by every request method, so when several requests are queued, each reply reaches
     * whichever callback was stored last.
     */
    private TaskCallBack taskCallback;

    public ResumeAwardTask(Context context) {
        super(context);
    }

    @Override
    public void getInfo(final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, GET_INFO_MSG, JsonParams.awardJSON(resumeid),
                context, "person_award", "getPersonAwardList"));
    }

    @Override
    public void istInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG, JsonParams.istAwardJSON(contentMap),
                context, "person_award", "addPersonAward"));
    }

    @Override
    public void uptInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG, JsonParams.istAwardJSON(contentMap),
                context, "person_award", "updatePersonAward"));
    }

    @Override
    public void delInfo(String delExpId, final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG,
                JsonParams.delawardJSON(delExpId, resumeid), context, "person_award", "deletePersonAward"));
    }

    @Override
    protected void getInfoResult(Object message) {
        // A reply of "null" still counts as success, shows none_item_added, and is passed on
        // unchanged for the caller to parse.
        boolean result = showTipMsg(context, R.string.award_info_success, R.string.award_info_failed,
                R.string.none_item_added, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(result, message);
        }
    }

    @Override
    protected void istInfoResult(Object message) {
        boolean istsuccess = false;
        String backId = null;
        // Only the failure toast is enabled here. If the reply passes, it is parsed into a map. A
        // null map or a status other than "OK" (for example "fail") shows insert_failed, while
        // "OK" or "ok" shows insert_success and takes the new record id from "insert_id".
        boolean showResult = showTipMsg(context, -1, R.string.insert_failed, -1, message);
        if (showResult) {
            HashMap<String, String> resultMap = JsonUtil.getdataMap(message.toString());
            if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status"))) {
                ToastHelper.showMsgShort(context, R.string.insert_success);
                backId = resultMap.get("insert_id");
                istsuccess = true;
            } else {
                ToastHelper.showMsgShort(context, R.string.insert_failed);
            }
        }
        // The callback runs whether or not the insert worked, and receives false with a null id on
        // any failure.
        if (taskCallback != null) {
            taskCallback.taskCallBack(istsuccess, backId);
        }
    }

    @Override
    protected void uptInfoResult(Object message) {
        boolean uptsuccess = false;
        boolean showResult = showTipMsg(context, -1, R.string.update_failed, -1, message);
        if (showResult) {
            HashMap<String, String> resultMap = JsonUtil.getdataMap(message.toString());
            if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status"))) {
                ToastHelper.showMsgShort(context, R.string.update_success);
                uptsuccess = true;
            } else {
                ToastHelper.showMsgShort(context, R.string.update_failed);
            }
        }
        if (taskCallback != null) {
            taskCallback.taskCallBack(uptsuccess, null);
        }
    }

    @Override
    protected void delInfoResult(Object message) {
        boolean delsuccess = false;
        // Delete follows the insert pattern, but success carries no data back, only the flag.
        boolean showResult = showTipMsg(context, -1, R.string.deleting_failed, -1, message);
        if (showResult) {
            HashMap<String, String> resultMap = JsonUtil.getdataMap(message.toString());
            if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status"))) {
                ToastHelper.showMsgShort(context, R.string.deleting_success);
                delsuccess = true;
            } else {
                ToastHelper.showMsgShort(context, R.string.deleting_failed);
            }
        }
        if (taskCallback != null) {
            taskCallback.taskCallBack(delsuccess, null);
        }
    }

}
