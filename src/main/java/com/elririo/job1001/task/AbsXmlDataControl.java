package com.elririo.job1001.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.BasicXmlRequest;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.util.DataCache;
import com.quaranor.util.HttpDataCacheWorker;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

/**
 * xml列表数据的加载控制: 按 initBasicRequest 给出的 BasicXmlRequest 读取xml页面，
 * 解析成 map 列表后交给 analyData
 */
public abstract class AbsXmlDataControl implements DataTaskCallback, OnRefreshListener {
	/**
	 * 数据加载
	 */
	protected static final int Loading = 0;
	/**
	 * 数据加载完成
	 */
	protected static final int Finish = 1;
	/**
	 * 刷新数据
	 */
	protected static final int Refresh = 2;
	/**
	 * 加载更多
	 */
	protected static final int More = 3;

	protected int pages = 0;
	protected int page = 0;
	protected int sums = 0;
	protected int tempPages = 0;
	protected int tempPage = 0;
	protected int tempSums = 0;
	protected BaseAdapter dataadapter;
	protected PullDownView pulldownView;
	protected DataTask dataTask = null;
	protected int taskState = Loading;
	protected boolean openCacheSwitch = true;
	private HttpDataCacheWorker dataCacheFatcher;
	protected Context context;
	protected View loadingView;
	private SimpleDateFormat mDataFormat;
	private BaseXmlParser xmlParser;

	public AbsXmlDataControl(PullDownView pulldownview, BaseAdapter dataadapter,
			View loadingView, Context context) {
		this.context = context;
		dataCacheFatcher = new HttpDataCacheWorker();
		dataCacheFatcher.addHttpDataCache(context);
		pulldownView = pulldownview;
		pulldownView.setRefreshListioner(this);
		this.dataadapter = dataadapter;
		this.loadingView = loadingView;
		mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
		xmlParser = new SaxXmlParser();
	}

	/**
	 * 是否开启数据缓存
	 */
	public void setOpenCacheSwitch(boolean openCacheSwitch) {
		this.openCacheSwitch = openCacheSwitch;
	}

	public void startDataTask(int page) {
		this.page = page;
		if (page == 0) {
			taskState = Loading;
			loadingView.setVisibility(View.VISIBLE);
			pulldownView.setmDate(mDataFormat.format(System.currentTimeMillis()));
		}
		loadData();
	}

	private void loadData() {
		dataTask = new DataTask();
		dataTask.execute(page);
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		switch (taskState) {
		case Refresh:
			return;
		case More:
			cancelDataTask();
			break;
		default:
			break;
		}
		taskState = Refresh;
		tempPage = page;
		tempPages = pages;
		tempSums = sums;
		page = 0;
		pages = 0;
		sums = 0;
		dataPreRefresh();
		loadData();
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		switch (taskState) {
		case Refresh:
			cancelDataTask();
			break;
		case More:
			return;
		default:
			break;
		}
		taskState = More;
		dataPreLoadMore();
		loadData();
	}

	/**
	 * 取消数据加载
	 */
	public void cancelDataTask() {
		if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
			if (dataTask.cancel(true)) {
				resetData(taskState);
			}
		}
	}

	private void resetData(int taskState) {
		if (taskState == Refresh) {
			page = tempPage;
			pages = tempPages;
			sums = tempSums;
		}
	}

	/**
	 * Activity onResume
	 */
	public void onResume() {
		if (openCacheSwitch) {
			dataCacheFatcher.setExitTasksEarly(false);
			dataadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Activity onPause
	 */
	public void onPause() {
		if (openCacheSwitch) {
			dataCacheFatcher.setExitTasksEarly(true);
			dataCacheFatcher.flushCache();
		}
	}

	/**
	 * Activity onDestroy
	 */
	public void onDestroy() {
		if (openCacheSwitch) {
			dataCacheFatcher.closeCache();
		}
	}

	/**
	 * 数据加载异步线程
	 */
	protected class DataTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			int taskState = AbsXmlDataControl.this.taskState;
			BasicXmlRequest request = (BasicXmlRequest) initBasicRequest();
			String content = null;
			if (openCacheSwitch) {
				String cacheName = request.url;
				if (taskState == Refresh) {
					dataCacheFatcher.clearCacheInternal();
				} else {
					content = dataCacheFatcher.getHttpDataFromMemoryCache(DataCache.hashKeyForDisk(cacheName));
					if (content == null) {
						content = dataCacheFatcher.getHttpDataFromDiskCache(cacheName);
					}
				}
				if (content == null) {
					content = getDataFromHttp(request.url);
					if (!StringUtil.uselessResult(content)) {
						dataCacheFatcher.addHttpDataToCache(cacheName, content);
					}
				}
			} else {
				content = getDataFromHttp(request.url);
			}
			if (StringUtil.uselessResult(content)) {
				sums = 0;
				pages = 0;
				return 0;
			}
			ArrayList<HashMap<String, String>> list;
			try {
				list = xmlParser.parse(new ByteArrayInputStream(content.getBytes("UTF-8")),
						request.dataArr, request.root);
			} catch (UnsupportedEncodingException e) {
				list = null;
			}
			// 解析失败
			if (list == null) {
				return 3;
			}
			return analyData(list);
		}

		/**
		 * 读取xml页面，失败时返回null
		 */
		private String getDataFromHttp(String url) {
			InputStream is = HttpClientUtil.setInputStream(url);
			if (is == null) {
				return null;
			}
			try {
				return IOUtils.toString(is, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				IOUtils.closeQuietly(is);
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (isCancelled()) {
				return;
			}
			loadingView.setVisibility(View.GONE);
			dataLoadingFinished(result);
			switch (result) {
			case 0:
			case 1:
			case 3:
				resetData(taskState);
				ToastHelper.showMsgShort(context, R.string.net_error_cause1);
				break;
			case 4:
				pulldownView.setHeaderEmpty();
				pulldownView.setHasMore(pages > page);
				dataadapter.notifyDataSetChanged();
				page++;
				break;
			}
			switch (taskState) {
			case Loading:
				pulldownView.updateCommon();
				taskState = Finish;
				break;
			case Refresh:
			case More:
				pulldownView.onRefreshCompleted();
				taskState = Finish;
				break;
			}
			super.onPostExecute(result);
		}
	}
}
