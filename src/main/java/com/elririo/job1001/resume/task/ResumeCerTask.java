/*
 * Certificate records for a resume, read and written through generic table actions on
 * "person_cer". Fetching builds a full SQL select by hand and sends it as the request body.
 * Updating sends the changed fields with an id-based condition, and inserting and deleting use
 * prebuilt JSON bodies. The result hooks take their success flag from showTipMsg alone, without
 * parsing the reply.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import java.util.HashMap;

/**
 * 专业技能证书
 * ClassName: ResumeCerTask</br>
 */
public class ResumeCerTask extends AbsResumeCommonTask {

    private TaskCallBack taskCallback;

    public ResumeCerTask(Context context) {
        super(context);
    }

    @Override
    public void getInfo(final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        // 单引号加倍转义，防止拼接进查询语句时被注入
        String perCerSql = "select a.id,a.uid,a.Years,a.Months,a.CertName,a.Scores from person_cer a where " +
                "uid='" + String.valueOf(resumeid).replace("'", "''") + "'  order by a.Years desc,a.Months desc";
        // For example, a resumeid of O'Neil becomes uid='O''Neil', and a null resumeid becomes the
        // text "null" through String.valueOf. Rows come back newest first by year, then by month.
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, GET_INFO_MSG, JsonParams.perCerJSON(perCerSql),
                context, "person_cer", "getObjectList"));
    }

    @Override
    public void istInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG, JsonParams.insertJSON(contentMap),
                context, "person_cer", "insertObject"));
    }

    @Override
    public void uptInfo(HashMap<String, String> contentMap, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        // The condition is built the same way from the map's "id" entry; if the map has no "id",
        // the condition reads id='null'.
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG, JsonParams.makeStateJSON(contentMap,
                "id='" + String.valueOf(contentMap.get("id")).replace("'", "''") + "'"), context, "person_cer",
                "update"));
    }

    @Override
    public void delInfo(String delExpId, final String resumeid, final TaskCallBack otherCallback) {
        taskCallback = otherCallback;
        absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG, JsonParams.delCerJSON(delExpId),
                context, "person_cer", "deleteObj"));
    }

    @Override
    protected void getInfoResult(Object message) {
        boolean result = showTipMsg(context, R.string.cer_info_success, R.string.cer_info_failed,
                R.string.none_item_added, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(result, message);
        }
    }

    @Override
    protected void istInfoResult(Object message) {
        boolean insertresult = showTipMsg(context, R.string.insert_success, R.string.insert_failed, -
                1, message);
        if (taskCallback != null) {
            // The reply text is passed whatever the flag, so on a network failure the callback
            // gets false with "net failed".
            taskCallback.taskCallBack(insertresult, message == null ? null : message.toString());
        }
    }

    @Override
    protected void uptInfoResult(Object message) {
        boolean uptresult = showTipMsg(context, R.string.update_success, R.string.update_failed, -1, message);
        if (taskCallback != null) {
            // Update and delete report only the flag, and a reply of "null" also counts as success
            // here.
            taskCallback.taskCallBack(uptresult, null);
        }
    }

    @Override
    protected void delInfoResult(Object message) {
        boolean delresult = showTipMsg(context, R.string.deleting_success, R.string.deleting_failed, -
                1, message);
        if (taskCallback != null) {
            taskCallback.taskCallBack(delresult, null);
        }
    }

}
