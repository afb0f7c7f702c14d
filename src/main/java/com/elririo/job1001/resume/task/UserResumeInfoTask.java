/*
 * Fetches the basic resume details, sending the person id with a person state and state message,
 * from person/getPersonDetail on a new thread. The reply comes back on mHandler, which parses it
 * into a string map and hands the map and a success flag to the callback stored by doTask.
 */
package com.elririo.job1001.resume.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.MapUitls;
import com.quaranor.util.StringUtil;

import java.util.HashMap;

/**
 * 获取基本信息，个人状态，职业信息，其他信息
 */
public class UserResumeInfoTask
{
	/**
	 * Message code shared by the request and the handler switch.
	 */
	private static final int GET_RESUME_INFO = 0;

	private TaskCallBack taskCallback;
	private Context context;

	public UserResumeInfoTask(Context context)
	{
		this.context = context;
	}

	public void doTask(String personId, String personState,String stateMsg, TaskCallBack taskcallback)
	{
		this.taskCallback = taskcallback;
		
		Thread thread = new Thread(new HttpPostRequest(mHandler,
				GET_RESUME_INFO, JsonParams.getResumeAndPersonState(personId, personState,stateMsg), context,
				"person", "getPersonDetail"));
		thread.start();
	}

	/**
	 * Bound to the Looper of the thread that constructs this task, since no Looper is given.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			boolean result = true;
			HashMap<String, String> resumeMap = null;
			switch (msg.what)
			{
			case GET_RESUME_INFO:
				String resultString = msg.obj.toString();
				// 验证调用接口返回的结果是否有效
				if (StringUtil.uselessResult(resultString))
				{
					result = false;
				} else
				{
					// Reaching here means the text passed the uselessResult check; a null map from
					// parsing still counts as failure.
					resumeMap = MapUitls.getdataMap(msg.obj.toString());
					if (resumeMap == null )
					{
						result = false;
					}
				}
				if (taskCallback != null)
				{
					// On failure the map is null, so callers must check the flag before reading
					// it.
					taskCallback.taskCallBack(result, resumeMap);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

}
