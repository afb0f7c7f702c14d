/*
 * Posts the edited basic-info map and person id to person/updatePersonDetail on a new thread. The
 * reply arrives on mHandler, which passes showTipMsg's verdict, with null data, to the callback
 * stored by doTask.
 */
package com.elririo.job1001.resume.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elririo.activity.R;
import com.elririo.connect.JsonParams;
import com.elririo.interfaces.TaskCallBack;
import com.quaranor.jobhttp.HttpPostRequest;

import java.util.HashMap;

/**
 * 修改基本信息
 */
public class UpdateResumeTask extends AbsResumeTask
{
	private TaskCallBack taskCallBack;

	private Context context;

	/**
	 * Request code handed to HttpPostRequest and matched in handleMessage; messages with any other
	 * code are ignored.
	 */
	private static final int UPDATE_INFO = 0;

	public UpdateResumeTask(Context context)
	{
		this.context = context;
	}

	public void doTask(HashMap<String, String> content, String personId, TaskCallBack taskcallback)
	{
		this.taskCallBack = taskcallback;
		Thread thread = new Thread(new HttpPostRequest(mHandler, UPDATE_INFO,
				JsonParams.makeUpdateJSON(content, personId), context, "person", "updatePersonDetail"));
		thread.start();
	}

	/**
	 * The Handler is created by a field initializer with no Looper argument, so it binds to the
	 * Looper of the thread constructing this task; replies run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			boolean result;
			switch (msg.what)
			{
			case UPDATE_INFO:
				// Only the boolean verdict reaches the caller; the reply body is not passed on.
				result = showTipMsg(context, R.string.update_success, R.string.update_failed, -1, msg.obj);
				if (taskCallBack != null)
				{
					taskCallBack.taskCallBack(result, null);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};
}
