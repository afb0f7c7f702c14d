/*
 * Fetches four counts for the personal-centre screen, one after another, and passes each to a
 * RequestUserInfo listener. Each DataTask fetches the count for one request code from
 * requestUrls[code] with the session's safe key appended, then publishes it. When it finishes it
 * starts a task for the next code, stopping after code 3. state records whether a pull-to-refresh
 * started the chain, so the PullDownView is told the refresh is complete only in that case.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.AsyncTask;

import com.elririo.customview.PullDownView;
import com.elririo.interfaces.RequestUserInfo;
import com.elririo.main.MyApplication;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.EGNormalUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 个人中心的各种数量统计的异步任务
 * 
 */
public class UserInfoControl implements OnRefreshListener
{
	private PullDownView pullView;
	private DataTask dataTask = null;
	private enum STATE
	{
		INIT, REFRESH;
	}
	private STATE state;
	/**
	 * Indexed by request code 0 to 3; DataTask.params uses the same indexes to name the XML field
	 * that holds each count.
	 */
	private final String[] requestUrls;
	private EGNormalUtil egNormal;
	private RequestUserInfo requestInterface;
	
	

	public UserInfoControl(Context context, PullDownView pulldownView, RequestUserInfo requestUserInfo)
	{
		this.pullView = pulldownView;
		this.pullView.setRefreshListioner(this);
		this.pullView.setmDate(TimeUtil.formatHM(System.currentTimeMillis()));
		this.requestInterface = requestUserInfo;
		
		requestUrls = new String[]{"https://www.recruit.example/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=applycount",
						   "https://www.recruit.example/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=favoritecount",
				           "https://www.recruit.example/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=myboxcount",
				           "https://www.recruit.example/myNew/main_3g.php?mode=message&doaction=companyLookResume_xml&detail=list"};
		egNormal = new EGNormalUtil(context);
		state = STATE.INIT;
	}

	public boolean startDataTask(int requestCode)
	{
		// Only a task in the RUNNING state blocks a new start, so a task that is still PENDING
		// does not.
		if (isRunning())
			return false;
		dataTask = new DataTask(requestCode);
		dataTask.execute();
		return true;

	}

	public boolean cancleDataTask()
	{
		// Cancels only the task held in dataTask; returns false when there is none or it has
		// already finished.
		if (dataTask != null && dataTask.getStatus() != AsyncTask.Status.FINISHED)
			return dataTask.cancel(true);

		return false;
	}

	private boolean isRunning()
	{
		return dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	@Override
	public void onInit()
	{
		
	}

	@Override
	public void onRefresh()
	{
		// A pull while a task is running is ignored; otherwise the shown time is updated and the
		// chain restarts from code 0.
		if (!isRunning())
		{
			state = STATE.REFRESH;
			this.pullView.setmDate(TimeUtil.formatHM(System.currentTimeMillis()));
			startDataTask(0);
		}
	}

	@Override
	public void onLoadMore()
	{
	}

	// **************************加载数据的异步任务******************//
	private class DataTask extends AsyncTask<Void, Integer, Integer>
	{
		private int requestCode = 0;
		/**
		 * One field name per request code: codes 0 to 2 read "cnt" and code 3 reads "sums".
		 */
		private String[] params = new String[]{"cnt","cnt","cnt","sums"};
		
		public DataTask(int code)
		{
			this.requestCode = code;
		}
		
		@Override
		protected Integer doInBackground(Void... params)
		{
			
			return getCount(this.requestCode);
		}

		@Override
		protected void onPreExecute()
		{
			// Runs on the UI thread before doInBackground, so the listener hears about each code
			// before its count is fetched.
			requestInterface.requestPre(requestCode);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			
			// Codes 0, 1 and 2 each start the next task, so startDataTask(0) runs four tasks,
			// codes 0 to 3, and startDataTask(2) runs only codes 2 and 3; after code 3, dataTask
			// becomes null and isRunning returns false.
			if(this.requestCode<3)
			{
				this.requestCode++;
			    dataTask = new DataTask(this.requestCode);
			    dataTask.execute();
			}else
			{
				dataTask = null;
				if(state == STATE.REFRESH)
				{
					pullView.onRefreshCompleted();
					state = STATE.INIT;
				}
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values)
		{
			//更新
			requestInterface.publishUpdate(requestCode, values[0]);
			super.onProgressUpdate(values);
		}
		
		private int getCount(int requestCode)
		{
			int num = 0;
			ArrayList<HashMap<String, String>> rdMap = egNormal.getCount(new String[]{params[requestCode]}, requestUrls[requestCode] + MyApplication.getInstance().getPersonSession().getSafeKey());
			// A null result publishes 0. An empty list publishes nothing, and the method returns
			// 0.
			if(rdMap == null)
			{
				publishProgress(num);
			}else
			{
				Iterator<HashMap<String, String>> item = rdMap.iterator();
				// Only the first map in the result is read.
				if(item.hasNext())
				{
					HashMap<String, String> m = item.next();
					num = ExceptionHelper.formatNum(m.get(params[requestCode]), 0);
					publishProgress(num);
				}
			}
			return num;
		}
	}
}
