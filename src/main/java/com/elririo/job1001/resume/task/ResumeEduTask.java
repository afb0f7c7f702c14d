/*
 * Education-history requests for a resume, sent under the "person_edus" name. Each method stores
 * the callback and queues an HttpPostRequest on the base executor. Insert and update build their
 * body with the same JSON helper and differ only in message code and action string. The result
 * hooks take their success flag from showTipMsg, which also shows the toast.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import java.util.HashMap;

/**
 * ClassName: ResumeEduTask</br> Description: 教育经历异步请求 </br>
 */
public class ResumeEduTask extends AbsResumeCommonTask {

    /**
     * Shared by all four operations and replaced on every call, so overlapping requests report to
     * the latest callback.
     */
    private TaskCallBack taskCallBack = null;

    public ResumeEduTask(Context context) {
        super(context);
    }

    @Override
    public void getInfo(final String resumeid, final TaskCallBack otherCallback) {
        taskCallBack = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, GET_INFO_MSG, JsonParams.eduJSON(resumeid),
                context, "person_edus", "getPersonEduDetail"));
    }

    @Override
    public void istInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallBack = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG, JsonParams.updateEduJSON(contentMap),
                context, "person_edus", "insertPersonEduDetail"));
    }

    @Override
    public void uptInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallBack = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG, JsonParams.updateEduJSON(contentMap),
                context, "person_edus", "updatePersonEduDetail"));
    }

    @Override
    public void delInfo(String delEduId, final String resumeid, final TaskCallBack otherCallback) {
        taskCallBack = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG, JsonParams.delEdusJSON
                (delEduId, resumeid), context, "person_edus", "deletePersonEduDetail"));
    }

    @Override
    protected void getInfoResult(Object message) {
        boolean result = showTipMsg(context, R.string.edu_info_success, R.string.edu_info_failed,
                R.string.none_item_added, message);
        if (taskCallBack != null) {
            taskCallBack.taskCallBack(result, message);
        }
    }

    @Override
    protected void istInfoResult(Object message) {
        String wordId = null;
        boolean resultInsExp = showTipMsg(context, R.string.insert_success, R.string.insert_failed, -1, message);
        if (resultInsExp) {
            // The new id arrives as the reply text, and all double quotes are removed, so "\"42\""
            // becomes 42. A reply of "null" also passes, giving the id "null".
            wordId = message.toString().replaceAll("\"", "");
        }
        if (taskCallBack != null) {
            taskCallBack.taskCallBack(resultInsExp, wordId);
        }
    }

    @Override
    protected void uptInfoResult(Object message) {
        boolean resultUpt = showTipMsg(context, R.string.update_success, R.string.update_failed, -1, message);
        if (taskCallBack != null) {
            // Unlike delete, the raw reply goes back to the caller along with the flag.
            taskCallBack.taskCallBack(resultUpt, message);
        }
    }

    @Override
    protected void delInfoResult(Object message) {
        boolean deleteExp = showTipMsg(context, R.string.deleting_success, R.string.deleting_failed, -1, message);
        if (taskCallBack != null) {
            // Only the flag is reported; a null reply gives false after the deleting_failed toast.
            taskCallBack.taskCallBack(deleteExp, null);
        }
    }

}
