/*
 * Work-history requests for a resume, sent under the "person_work" name. Each method keeps the
 * caller's callback in one field, then queues an HttpPostRequest with mHandler and a message code
 * on the base executor. The base handler calls the matching result hook once the reply reaches it.
 * Insert and update share one JSON body builder and differ only in code and action. Success is
 * judged by showTipMsg alone: fetch returns the raw reply, insert returns the new id, and update
 * and delete return only the flag.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import java.util.HashMap;

/**
 * ClassName: ResumeExpTask</br> Description: 工作经历异步请求 </br>
 */
public class ResumeExpTask extends AbsResumeCommonTask {

    /**
     * The last writer wins: each request method replaces this field, so replies to earlier queued
     * requests reach the newest callback.
     */
    private TaskCallBack taskCallback;

    public ResumeExpTask(Context context) {
        super(context);
    }

    /**
     * getInfo（获取工作经历） </br>
     */
    @Override
    public void getInfo(final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, GET_INFO_MSG, JsonParams.eduJSON(resumeid),
                context, "person_work", "getPersonWorkDetail"));
    }

    /**
     * istInfo(插入工作经历) </br>
     * @param contentMap
     * @param otherCallback
     */
    @Override
    public void istInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG, JsonParams.updateEduJSON(contentMap),
                context, "person_work", "insertPersonWorkDetail"));
    }

    /**
     * uptInfo(这里更新工作经历信息) </br>
     * @param contentMap
     * @param otherCallback
     */
    @Override
    public void uptInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG, JsonParams.updateEduJSON(contentMap),
                context, "person_work", "updatePersonWorkDetail"));
    }

    /**
     * delInfo(删除工作经历) </br>
     * @param delExpId
     */
    @Override
    public void delInfo(String delExpId, final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG, JsonParams.delExpJSON(delExpId,
                resumeid), context, "person_work", "deletePersonWorkDetail"));
    }

    @Override
    protected void getInfoResult(Object message) {
        // Any non-null, non-failure reply counts as success, and the text "null" shows
        // none_item_added instead of work_exp_success.
        boolean result = showTipMsg(context, R.string.work_exp_success, R.string.work_exp_failed,
                R.string.none_item_added, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(result, message);
        }
    }

    @Override
    protected void istInfoResult(Object message) {
        boolean resultInsExp = showTipMsg(context, R.string.insert_success, R.string.insert_failed, -1, message);
        if (resultInsExp) {
            // Quotes are stripped from the reply to get the new id, so "\"17\"" gives 17.
            String wordId = message.toString().replaceAll("\"", "");
            if (taskCallback != null) {
                taskCallback.taskCallBack(resultInsExp, wordId);
            }
        } else if (taskCallback != null) {
            // On failure the id slot is null rather than the failure text.
            taskCallback.taskCallBack(resultInsExp, null);
        }

    }

    @Override
    protected void uptInfoResult(Object message) {
        boolean updateSuccess = showTipMsg(context, R.string.update_success, R.string.update_failed, -1, message);
        if (taskCallback != null) {
            // The reply is dropped, so callers learn only whether the update passed the network
            // check.
            taskCallback.taskCallBack(updateSuccess, null);
        }
    }

    @Override
    protected void delInfoResult(Object message) {
        boolean deleteExp = showTipMsg(context, R.string.deleting_success, R.string.deleting_failed, -1, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(deleteExp, null);
        }
    }

}
