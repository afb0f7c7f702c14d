/*
 * Sends get, insert, update and delete requests for the student-leader section of a resume to the
 * person_studentLeader service through absResumeCommonTask, with mHandler as the reply target.
 * Each request method first stores the caller's callback in one shared field, and the matching
 * result method reports through that field. If a second call is made before the first reply
 * arrives, the earlier reply goes to the later callback. Insert, update and delete only count as
 * successful when the parsed reply has status OK.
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
 * 校内学生会任职
 */
public class ResumeLeaderTask extends AbsResumeCommonTask
{

	/**
	 * Shared by all four operations: each request method overwrites it, and every result method
	 * reads it.
	 */
	private TaskCallBack taskCallBack;

	/**
	 * 
	 * @param context 传入的操作环境
	 */
	public ResumeLeaderTask(Context context)
	{
		super(context);
	}

	@Override
	public void getInfo(String personId, TaskCallBack taskcallback)
	{
		this.taskCallBack = taskcallback;
		// Request code GET_INFO_MSG marks a detail fetch. Update uses UPT_INFO_MSG, insert IST_INFO_MSG and delete DEL_INFO_MSG, so replies
		// arriving on mHandler can be told apart.
		absResumeCommonTask.execute(new HttpPostRequest(mHandler,
				GET_INFO_MSG, JsonParams.eduJSON(personId), context,
				"person_studentLeader", "getPersonStudentLeaderDetail"));
	}

	@Override
	public void istInfo(HashMap<String, String> content, TaskCallBack taskcallback)
	{
		this.taskCallBack = taskcallback;
		// Insert and update build their body with the same istSwExpJSON from the field map; only
		// the request code and remote function name differ.
		absResumeCommonTask.execute(new HttpPostRequest(mHandler, IST_INFO_MSG,
				JsonParams.istSwExpJSON(content), context, "person_studentLeader", "addPersonStudentLeader"));
	}

	@Override
	public void uptInfo(HashMap<String, String> content, TaskCallBack taskcallback)
	{
		this.taskCallBack = taskcallback;
		absResumeCommonTask.execute(new HttpPostRequest(mHandler, UPT_INFO_MSG,
				JsonParams.istSwExpJSON(content), context, "person_studentLeader", "updatePersonStudentLeader"));
	}

	@Override
	public void delInfo(String delId, String uId, TaskCallBack taskcallback)
	{
		this.taskCallBack = taskcallback;
		absResumeCommonTask.execute(new HttpPostRequest(mHandler, DEL_INFO_MSG,
				JsonParams.delSwExpJSON(delId, uId), context,
				"person_studentLeader", "deletePersonStudentLeaderDetail"));
	}

	@Override
	protected void getInfoResult(Object obj)
	{
		// The flag from showTipMsg and the raw reply object go straight to the callback; this read
		// path checks no status field itself.
		boolean showsuccess = showTipMsg(context, R.string.sw_info_success, R.string.sw_info_failed, R.string.none_item_added, obj);
		if (taskCallBack != null)
		{
			taskCallBack.taskCallBack(showsuccess, obj);
		}
	}

	@Override
	protected void istInfoResult(Object obj)
	{
		String backId = null;
		// Success needs both the showTipMsg flag and a parsed map whose status equals OK, ignoring
		// case; otherwise the callback gets false and a null id.
		boolean istsuccess = showTipMsg(context, -1, R.string.insert_failed, -1, obj);
		boolean istResult = false;
		if (istsuccess)
		{
			HashMap<String, String> resultMap = JsonUtil.getdataMap(obj.toString());
			if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status")))
			{
				istResult = true;
				ToastHelper.showMsgShort(context, R.string.insert_success);
				// The new record's id is passed on as the callback data; it is null if the reply
				// lacks insert_id.
				backId = resultMap.get("insert_id");
			} else
			{
				ToastHelper.showMsgShort(context, R.string.insert_failed);
			}
		}
		if (taskCallBack != null)
		{
			// Called on both success and failure, so the caller always learns the outcome.
			taskCallBack.taskCallBack(istResult, backId);
		}

	}

	@Override
	protected void uptInfoResult(Object obj)
	{
		// Same check as insert, but the callback's data argument is always null.
		boolean uptsuccess = showTipMsg(context, -1, R.string.update_failed, -1, obj);
		boolean uptResult = false;
		if (uptsuccess)
		{
			HashMap<String, String> resultMap = JsonUtil.getdataMap(obj.toString());
			if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status")))
			{
				uptResult = true;
				ToastHelper.showMsgShort(context, R.string.update_success);
			} else
			{
				ToastHelper.showMsgShort(context, R.string.update_failed);
			}
		}
		if (taskCallBack != null)
		{
			taskCallBack.taskCallBack(uptResult, null);
		}
	}

	@Override
	protected void delInfoResult(Object obj)
	{
		// Same status check as update; the callback again receives null data.
		boolean delsuccess = showTipMsg(context, -1, R.string.deleting_failed, -1, obj);
		boolean delResult = false;
		if (delsuccess)
		{
			HashMap<String, String> resultMap = JsonUtil.getdataMap(obj.toString());
			if (resultMap != null && "OK".equalsIgnoreCase(resultMap.get("status")))
			{
				delResult = true;
				ToastHelper.showMsgShort(context, R.string.deleting_success);
			} else
			{
				ToastHelper.showMsgShort(context, R.string.deleting_failed);
			}
		}
		if (taskCallBack != null)
		{
			taskCallBack.taskCallBack(delResult, null);
		}
	}
}
