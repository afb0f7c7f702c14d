/*
 * Drives a paged list shown in a PullDownView with a BaseAdapter. startDataTask, onRefresh and
 * onLoadMore each start a DataTask that takes the page content from the memory cache, the disk
 * cache or HTTP, then hands it to analyContent. taskState keeps a refresh and a load-more from
 * running at once, and page/pages/sums track paging; the temp copies let a cancelled or failed
 * refresh restore the previous paging. The host must forward onResume, onPause and onDestroy so
 * the cache is paused, flushed and closed.
 */
package com.elririo.job1001.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import com.elririo.activity.R;
import com.elririo.customview.PullDownView;
import com.elririo.entity.BasicRequest;
import com.elririo.main.MyApplication;
import com.elririo.task.EGHttpApiUrlFactory;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.DataCache;
import com.quaranor.util.HttpDataCacheWorker;
import com.quaranor.util.StringUtil;
import com.quaranor.util.ToastHelper;

import java.text.SimpleDateFormat;

public abstract class AbsHttpDataControl implements DataTaskCallback, OnRefreshListener {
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
    /**
     * page is the next page index to request and advances by one after each successful load; pages
     * and sums are reset to 0 on unusable content or token failure.
     */
    protected int pages = 0;
    protected int page = 0;
    protected int sums = 0;
    /**
     * Snapshot saved by onRefresh and restored by resetData when that refresh is cancelled or
     * fails.
     */
    protected int tempPages = 0;
    protected int tempPage = 0;
    protected int tempSums = 0;
    protected BaseAdapter dataadapter;
    protected PullDownView pulldownView;
    protected DataTask dataTask = null;
    /**
     * One of Loading, Finish, Refresh or More; it starts as Loading.
     */
    protected int taskState = 0;
    protected int returnType = -1;
    protected boolean openCacheSwitch = true;
    private HttpDataCacheWorker dataCacheFatcher;
    protected Context context;
    protected View loadingView;
    private SimpleDateFormat mDataFormat;
    protected AccessTokenBean tokenBean;
    private HttpClientUtil httpClient;

    public AbsHttpDataControl(PullDownView pulldownview,
                              BaseAdapter dataadapter, View loadingView, Context context) {
        this.context = context;
        // The application context must be a MyApplication, or this cast throws ClassCastException.
        this.tokenBean = ((MyApplication) context.getApplicationContext())
                .getTokenBean();
        dataCacheFatcher = new HttpDataCacheWorker();
        dataCacheFatcher.addHttpDataCache(context);
        pulldownView = pulldownview;
        // Registers this object so pull gestures call onRefresh and onLoadMore.
        pulldownView.setRefreshListioner(this);
        this.dataadapter = dataadapter;
        this.loadingView = loadingView;
        mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
        httpClient = new HttpClientUtil(context);
    }

    /**
     * 是否开启数据缓存；
     *
     * @return
     */
    public boolean isOpenCacheSwitch() {
        return openCacheSwitch;
    }

    /**
     * 是否开启数据缓存；
     *
     * @param openCacheSwitch
     */
    public void setOpenCacheSwitch(boolean openCacheSwitch) {
        this.openCacheSwitch = openCacheSwitch;
    }

    /**
     * Neither checks taskState nor cancels a running task. Only page 0 shows the loading view,
     * stamps the header time and sets Loading; other pages keep the current state.
     */
    public void startDataTask(int page) {
        this.page = page;
        if (page == 0) {
            taskState = Loading;
            loadingView.setVisibility(View.VISIBLE);
            pulldownView.setmDate(mDataFormat.format(System
                    .currentTimeMillis()));
        }
        loadData(page);
    }

    /**
     * 异步下载列表数据
     *
     * @param page
     */
    private void loadData(int page) {
        dataTask = new DataTask();
        dataTask.execute(page);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // A refresh already in progress makes this a no-op, while a running load-more is cancelled
        // first; cancelDataTask runs before taskState changes, so its rollback uses the old state.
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
        // Saving before zeroing lets resetData put the list back on cancel or failure. For
        // example, page 2 and pages 5 are restored if the refresh fails.
        tempPage = page;
        tempPages = pages;
        tempSums = sums;
        page = 0;
        pages = 0;
        sums = 0;
        dataPreRefresh();
        loadData(page);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Mirrors onRefresh: a running load-more makes this a no-op, and a refresh in progress is
        // cancelled, which restores the pre-refresh paging.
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
        // page already points past the last loaded page, because onPostExecute increments it on
        // success.
        loadData(page);
    }

    /**
     * 取消数据加载
     */
    public void cancelDataTask() {
        // Only a RUNNING task is cancelled, with interruption, and state is rolled back only if
        // cancel reports success.
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean cancelResult = dataTask.cancel(true);
            if (cancelResult) {
                resetData(taskState);
            }
        }
    }

    /**
     * 重置数据；
     *
     * @param taskState
     */
    private void resetData(int taskState) {
        // Only a refresh needs rollback; a load-more changes page only on success, so there is
        // nothing to undo.
        switch (taskState) {
            case Refresh:
                page = tempPage;
                pages = tempPages;
                sums = tempSums;
                break;
            case More:
                break;
            default:
                break;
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
            // Writes pending cache entries out while the screen is paused.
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
     *
     */
    private class DataTask extends AsyncTask<Integer, Void, Integer> {

        @Override
        protected Integer doInBackground(Integer... params) {
            // The state is captured once, so the cache choices below follow the state at the time
            // the task started.
            int taskState = AbsHttpDataControl.this.taskState;
            Object basicRequest = AbsHttpDataControl.this.initBasicRequest();
            // initBasicRequest must return the request getDataFromHttp reads (a BasicRequest
            // here). Anything else throws here on the background thread.
            if (basicRequest == null) {
                throw new NullPointerException("request can not be null....");
            }
            String content;

            // Lookup order is memory, then disk, then network. The memory lookup uses the hashed
            // key, while the disk lookup and the write use the raw name.
            if (AbsHttpDataControl.this.openCacheSwitch) {
                String cacheName = getCacheName(basicRequest);
                content = getDataCacheFromMem(DataCache.hashKeyForDisk(cacheName), taskState);
                if (content == null) {
                    content = getDataFromDisk(cacheName, taskState);
                    if (content == null) {
                        content = getDataFromHttp(basicRequest);
                        // Only usable responses are cached, so failures are fetched again next
                        // time.
                        if (!StringUtil.uselessResult(content)) {
                            addDataCache(cacheName, content);
                        }
                    }
                }
            } else {
                content = getDataFromHttp(basicRequest);
            }
            Integer returnType;
            // Unusable content yields result 0 and zeroes the counts; these fields are written
            // from the background thread.
            if (StringUtil.uselessResult(content)) {
                returnType = 0;
                AbsHttpDataControl.this.sums = 0;
                AbsHttpDataControl.this.pages = 0;
            } else {
                returnType = AbsHttpDataControl.this.analyContent(basicRequest, content);
            }
            return returnType;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The result of a cancelled task is dropped; cancelDataTask has already rolled state
            // back.
            if (isCancelled()) {
                return;
            }
            returnType = result;
            loadingView.setVisibility(View.GONE);
            dataLoadingFinished(result);
            // Results 0, 1 and 3 roll back and show a network-error toast, and 4 updates the list.
            // Any other value skips both branches, but the state below still ends as Finish.
            switch (result) {
                case 0:
                case 1:
                case 3:
                    resetData(taskState);
                    ToastHelper.showMsgShort(context,
                            R.string.net_error_cause1);
                    break;
                case 4:
                    pulldownView.setHeaderEmpty();
                    // hasMore is tested before page advances and counts the page just loaded. For
                    // example, with pages 3 and page 0, hasMore is true and page becomes 1.
                    pulldownView.setHasMore(pages > page + 1);
                    dataadapter.notifyDataSetChanged();
                    page++;
                    break;
            }
            // Every active state ends as Finish, which lets the next refresh or load-more start
            // without cancelling anything.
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
                    pulldownView.onRefreshCompleted();
                    taskState = Finish;
                    break;
            }
            super.onPostExecute(result);
        }

        private void addDataCache(String cacheName, String content) {
            if (dataCacheFatcher != null) {
                dataCacheFatcher.addHttpDataToCache(cacheName, content);
            }
        }

        /**
         * On Refresh this clears the memory cache instead of looking up, and getDataFromDisk also
         * returns null for Refresh, so a refresh always goes to the network.
         */
        private String getDataCacheFromMem(String cacheName, int taskState) {
            String content = null;
            switch (taskState) {
                case Refresh:
                    if (dataCacheFatcher != null) {
                        dataCacheFatcher.clearCacheInternal();
                    }
                    break;
                default:
                    if (dataCacheFatcher != null) {
                        content = dataCacheFatcher
                                .getHttpDataFromMemoryCache(cacheName);
                    }
                    break;
            }
            return content;
        }

        private String getDataFromDisk(String cacheName, int taskState) {
            String content = null;
            switch (taskState) {
                case Refresh:
                    break;
                default:
                    if (dataCacheFatcher != null) {
                        content = dataCacheFatcher
                                .getHttpDataFromDiskCache(cacheName);
                    }
                    break;
            }
            return content;
        }
    }

    protected String getDataFromHttp(Object request) {
        BasicRequest basicRequest = (BasicRequest) request;
        String respondResult;
        // An expired or missing token is renewed first. If the token request returns "access
        // failed", that text is returned as the content with the counts zeroed.
        if (HttpPostRequest.AccessFailed(tokenBean)) {
            respondResult = HttpPostRequest.getAccessTokenRequest(httpClient, context);
            if (respondResult.equals("access failed")) {
                sums = 0;
                pages = 0;
                return respondResult;
            }
            HttpPostRequest.getAccessToken(respondResult, tokenBean);
        }
        // The URL combines the request's op and function with the current token and secret.
        EGHttpApiUrlFactory urlFactory = new EGHttpApiUrlFactory(
                basicRequest.op, basicRequest.function, tokenBean.getSecret(), tokenBean.getAccess_token());
        respondResult = httpClient.sendPostRequest(urlFactory.newUrlInstance(), basicRequest.jsonObj);
        return respondResult;
    }

    /**
     * 获得缓存名称
     *
     * @param request
     * @return
     */
    protected String getCacheName(Object request) {
        // The key joins op, function and the JSON text, so requests that differ only in their JSON
        // body get separate entries. For example, op "a" and function "b" with no jsonObj give
        // "ab".
        BasicRequest basicRequest = (BasicRequest) request;
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(basicRequest.op).append(basicRequest.function)
                .append(basicRequest.jsonObj == null ? ""
                        : basicRequest.jsonObj.toString());
        return cacheName.toString();
    }

    /**
     * 解析返回数据：交给 analyData
     */
    protected int analyContent(Object request, String content) {
        // Subclasses may override this to use the request; the default ignores it and calls
        // analyData.
        return analyData(content);
    }
}
