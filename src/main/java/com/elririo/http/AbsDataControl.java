/*
 * Drives paged loading for a pull-down list. A private AsyncTask calls the subclass's
 * dataTaskCallBack off the UI thread and then applies the returned code back on the UI thread.
 * taskState records whether a run is a first load, a refresh or a load-more. page, pages and sums
 * are copied to the temp fields before a refresh, so a failed or cancelled refresh can restore
 * them. Subclasses parse the data, merge it in dataLoadingFinished and fill the empty header in
 * errorOccurs.
 */
package com.elririo.http;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.elririo.activity.R;
import com.elririo.adapter.ClassicAdapter;
import com.elririo.customview.PullDownView;
import com.elririo.dialog.AnimationDialog;
import com.elririo.entity.PersonSession;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.AccessTokenBean;

import java.text.SimpleDateFormat;

public abstract class AbsDataControl implements ClassicDataTaskCallback,
		OnRefreshListener {
	protected static final int Loading = 0;// 加载中
	protected static final int Finish = 1;// 完成加载
	protected static final int Refresh = 2;// 刷新中
	protected static final int More = 3;// 加载更多中

	protected View emptyHeader;// 当PullDownView显示空结果时的布局

	protected int pages = 0;// 总页
	protected int page = 0;// 现在页
	protected int sums = 0;// 总个数

	protected int tempPages = 0;// 临时总页
	protected int tempPage = 0;// 临时页
	protected int tempSums = 0;// 临时总个数

	protected DataTask dataTask = null;// 分类数据任务

	/**
	 * Starts at Loading (0); onRefresh or onLoadMore switch it to Refresh or More, and
	 * onPostExecute sets it to Finish.
	 */
	protected int taskState = 0;// 加载状态
	protected int returnType = -1;// 返回加载状态

	protected PersonSession personSession;// 人员保存信息
	protected AccessTokenBean tokenBean;

	protected int netErrorStr = -1;// 网络异常错误提示语
	protected int noneErrorStr = -1;// 无结果提示语

	protected Context context;
	protected PullDownView pulldownView;
	protected ClassicAdapter dataadapter;
	protected View loadingView;

	private SimpleDateFormat mDataFormat;

	public abstract void errorOccurs(int resultState);

	public AbsDataControl(PullDownView pulldownview,
			ClassicAdapter dataadapter, View loadingView, Context context) {
		this.context = context;
		if (personSession == null) {
			personSession = new PersonSession();
		}
		if(tokenBean==null){
			tokenBean=new AccessTokenBean();
		}
		dialog = new AnimationDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage(R.string.classic_detail_alert);

		pulldownView = pulldownview;
		pulldownView.setRefreshListioner(this);
		this.dataadapter = dataadapter;
		this.loadingView = loadingView;

		mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
	}

	private AnimationDialog dialog;

	/**
	 * 加载数据
	 * 
	 * @param page
	 */
	public void startDataTask(int page) {
			dialog.show();
		this.page = page;
		// Only a first-page load stamps the time on the header, formatted as MM-dd HH:mm.
		if (page == 0) {
			pulldownView
					.setmDate(mDataFormat.format(System.currentTimeMillis()));
		}
		dataTask = new DataTask();
		dataTask.execute(page);
	}

	@Override
	public void onRefresh() {
		switch (taskState) {
		case Refresh:
			break;
		case More:
			// There is no break here: after cancelling a load-more, control falls through and
			// starts the refresh, while a refresh that is already running is left alone.
			cancelDataTask();
		default:
			taskState = Refresh;
			tempPage = page;
			tempPages = pages;
			tempSums = sums;
			page = 0;
			pages = 0;
			sums = 0;// 设为初始页
			dataPreRefresh();// 置空数据
			dataTask = new DataTask();
			dataTask.execute(page);
		}
	}

	@Override
	public void onLoadMore() {
		switch (taskState) {
		case Refresh:
			// This case also falls through; cancelling a refresh restores the saved page counters
			// before the load-more starts from page.
			cancelDataTask();
		default:
			taskState = More;
			dataTask = new DataTask();
			dataTask.execute(page);
			break;
		case More:
			break;
		}
	}

	/**
	 * 若任务正在进行，则取消
	 */
	public void cancelDataTask() {
		if (dataTask != null
				&& dataTask.getStatus() == AsyncTask.Status.RUNNING) {
			boolean cancelResult = dataTask.cancel(true);
			if (cancelResult) {
				// resetData only acts for Refresh, so a cancelled load-more keeps its counters.
				resetData(taskState);
			}
		}
	}

	/**
	 * 根据加载状态来重新设置数据
	 * 
	 * @param taskState
	 */
	private void resetData(int taskState) {
		switch (taskState) {
		case Refresh:
			page = tempPage;
			pages = tempPages;
			sums = tempSums;
			break;
		}
	}

	public void removeEmptyHeader() {
		pulldownView.setHeaderEmpty();
	}

	private class DataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			return dataTaskCallBack(params[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A cancelled task applies nothing and leaves the state to the task that replaced it.
			if (!isCancelled()) {
				returnType = result;
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				// The subclass merges the data here, before the adapter is notified below.
				dataLoadingFinished(result);
				dialog.dismiss();// 加载框隐藏
				switch (result) {
				case 0:// 无有效数据
				case 1:
				case 3:// 解析异常
					resetData(taskState);// 重新设置数据
					break;
				case 4:// 更新数据
					pulldownView
							.setmDate(mDataFormat.format(System.currentTimeMillis()));
					pulldownView.setHeaderEmpty();// 移除空显示
					// page is raised before the comparison. With pages 3 and page 0, page becomes
					// 1 and more remains; from page 2 it becomes 3 and more stops.
					pulldownView.setHasMore(pages > ++page);
					dataadapter.notifyDataSetChanged();
					dataLoadingAfterSuper(result);// 数据加载完后需要加载的内容
					break;
				default:
					break;
				}
				// 显示加载状态
				switch (taskState) {
				case Loading:
					pulldownView.updateCommon();
					taskState = Finish;
					break;
				case Refresh:
					pulldownView.onRefreshCompleted();
					taskState = Finish;
					break;
				case More:
					pulldownView.onLoadMoreCompleted(result);
					taskState = Finish;
					break;
				}
				super.onPostExecute(result);
			}

		}
	}
}
