/*
 * Project-experience requests for a resume, sent under the "person_project" name with one action
 * string per operation. Every request method first stores the caller's callback in the shared
 * field, then queues an HttpPostRequest carrying mHandler and its message code; the base handler
 * later calls the matching result hook. The fetch hook hands the raw reply on. Insert, update and
 * delete parse the reply with JsonUtil.getdataMap and succeed only when its "status" equals "OK",
 * ignoring case.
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
 * ClassName: ResumeActTask</br> Description: 项目异步请求 </br>
 */
public class ResumeActTask extends AbsResumeCommonTask {

    /**
     * One slot serves all four operations, so a call made before an earlier reply arrives replaces
     * it, and that reply then goes to the newer callback.
     */
    private TaskCallBack taskCallback = null;

    public ResumeActTask(Context context) {
        super(context);
    }

    @Override
    public void getInfo(final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, GET_INFO_MSG, JsonParams.eduJSON(resumeid),
                context, "person_project", "getPersonProjectDetail"));
    }

    @Override
    public void istInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG, JsonParams.istAcExpJSON(contentMap),
                context, "person_project", "addPersonProject"));
    }

    @Override
    public void uptInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG, JsonParams.istAcExpJSON(contentMap),
                context, "person_project", "updatePersonProject"));
    }

    @Override
    public void delInfo(String delExpId, final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG,
                JsonParams.delAcExpJSON(delExpId, resumeid), context, "person_project", "deletePersonProjectDetail"));
    }

    @Override
    protected void getInfoResult(Object message) {
        // The flag is false only for a null reply or a network-failure string. The callback gets
        // the reply object as it is, which may be null or the text "null".
        boolean result = showTipMsg(context, R.string.ac_info_success, R.string.ac_info_failed,
                R.string.none_item_added, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(result, message);
        }
    }

    @Override
    protected void istInfoResult(Object message) {
        boolean istsuccess = false;
        String backId = null;
        // The success and empty-result ids are -1, so this call only toasts network failures, and
        // the success toast waits until the parsed status is checked. For example, a reply whose
        // status is "ok" passes the check, shows insert_success and returns the "insert_id" value.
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
        // Reached on every path, so the caller always hears back; on any failure the flag is false
        // and the id is null.
        if (taskCallback != null) {
            taskCallback.taskCallBack(istsuccess, backId);
        }
    }

    @Override
    protected void uptInfoResult(Object message) {
        boolean uptsuccess = false;
        // Same check as insert, but the callback gets only the flag and no data.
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
