/*
 * Drives a PullDownView list through a first load, pull-to-refresh and load-more, running each
 * fetch in a background AsyncTask and updating a BaseAdapter when it ends. Building the request,
 * parsing the response and reacting to the result are left to subclasses through DataTaskCallback:
 * initMoyuanRequest supplies the request, analyData turns the response into a result code, and
 * dataLoadingFinished receives that code first in onPostExecute. taskState records which mode is
 * active, while page, pages and sums track paging. A refresh saves those counters into the temp
 * fields, and a cancelled refresh restores them. Only one DataTask is kept; starting a refresh
 * cancels a running load-more, and starting a load-more cancels a running refresh.
 */
package com.elririo.connect;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.elririo.customview.PullDownView;
import com.elririo.main.MyApplication;
import com.quaranor.basic.data.InitRequest;
import com.quaranor.interfaced.DataTaskCallback;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.util.CacheManager;
import com.quaranor.util.StringUtil;

public abstract class AbsDataControl implements DataTaskCallback, OnRefreshListener{

    //标记当前AynTask的状态
    protected static final int Loading = 0;
    /**
     * Finish means no task is running; onRefresh and onLoadMore reach their default branch from
     * Finish and from Loading alike.
     */
    protected static final int Finish = 1;
    protected static final int Refresh = 2;
    protected static final int More = 3;
    //是否允许下拉刷新
    private boolean isLoad = true;

    protected boolean DEBUG=true;

    protected PullDownView pulldownView;
    protected BaseAdapter dataadapter;

    protected String responds;

    protected Activity context;
    protected AccessTokenBean tokenBean;
    private HttpClientUtil httpClient;

    //pageparam webservice返回的页数、条目总数
    protected int pages = 0;
    /**
     * page counts from 0 and is incremented in onPostExecute after a result of 4; pages and sums
     * are read from the server's pageparam by subclasses.
     */
    protected int page = 0;
    protected int sums = 0;
    /**
     * Values saved when a refresh starts, so resetData can put them back if that refresh is
     * cancelled.
     */
    protected int tempPages = 0;
    protected int tempPage = 0;
    protected int tempSums = 0;

    protected DataTask dataTask = null;

    protected int taskState = Loading;
    /**
     * Last code from doInBackground, stored before dataLoadingFinished runs so the callback can
     * read it; -1 until the first task completes.
     */
    protected int returnType = -1;
    private boolean needCache = false;

    /**
     * Registers itself as the view's refresh listener so the view calls onInit, onRefresh and
     * onLoadMore; the cast throws ClassCastException unless the Activity's application is
     * MyApplication.
     */
    public AbsDataControl(PullDownView pulldownview, BaseAdapter dataadapter,Activity context){
        this.context = context;
        tokenBean = ((MyApplication) context.getApplicationContext())
                .getTokenBean();
        httpClient=new HttpClientUtil(context);
        this.pulldownView = pulldownview;
        pulldownView.setRefreshListioner(this);
        this.dataadapter = dataadapter;
    }

    public void setAutoLoading(boolean autoLoading) {
        pulldownView.setAutoLoading(autoLoading);
    }

    public void prepareStartDataTask() {
        // Setting Loading here makes the completion switch in onPostExecute call onInitCompleted
        // for the first load.
        taskState = Loading;
        pulldownView.prepareToInit();
    }

    @Override
    public void onInit() {
        // Cancelling first means a task that is still running cannot reach onPostExecute and touch
        // the counters after the new one starts.
        cancelDataTask();
        loadData();
    }

    public void loadData(){
        InitRequest request = initMoyuanRequest();
        if (request == null) {
            throw new NullPointerException("request can not be null....");
        }
        // A fresh task is created each time because an AsyncTask instance can be executed only
        // once.
        dataTask = new DataTask();
        dataTask.execute(request);
    }

    @Override
    public void onRefresh() {
        // While isLoad is false, pulls are ignored and taskState is left unchanged.
        if (isLoad) {
            switch (taskState) {
                case Refresh:
                    // 如果正在刷新，再次刷新无效，直接返回
                    return;
                case More:
                    // A running load-more is cancelled, then execution falls through to start the
                    // refresh; resetData(More) changes nothing.
                    cancelDataTask();
                default:
                    taskState = Refresh;
                    // Example: page=3, pages=5, sums=48 are saved and zeroed, so the refresh asks
                    // from page 0; if it is cancelled, resetData(Refresh) restores 3, 5 and 48.
                    tempPage = page;
                    tempPages = pages;
                    tempSums = sums;
                    page = 0;
                    pages = 0;
                    sums = 0;
                    dataPreRefresh();
                    loadData();
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        switch (taskState) {
            case More:
                // 如果正在加载，再次加载无效
                return;
            case Refresh:
                // taskState is still Refresh here, so cancelDataTask restores the counters saved
                // before the refresh and load-more continues from them.
                cancelDataTask();
            default:
                taskState = More;
                dataPreLoadMore();
                loadData();
                break;
        }
    }

    public void cancelDataTask() {
        // Only a RUNNING task is cancelled, and counters are restored only when cancel reports
        // success.
        if(dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean cancelResult = dataTask.cancel(true);
            if(cancelResult) {
                resetData(taskState);
            }
        }
    }

    /**
     * Only Refresh has saved values to restore; the other states leave the counters alone.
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

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    private class DataTask extends AsyncTask<InitRequest, Void, Integer> {

        @Override
        protected Integer doInBackground(InitRequest... params) {
            // Runs off the UI thread; a response that uselessResult rejects gives code 0 with
            // zeroed counts, otherwise analyData's code is returned.
            String respondResult = getDataFromHttp(params[0]);
            if (StringUtil.uselessResult(respondResult)) {
                sums = 0;
                pages = 0;
                return 0;
            } else {
                return analyData(respondResult);
            }
        }

        private String getDataFromHttp(InitRequest request) {
            String respondResult;

            // The token is renewed before the request when tokenBean reports failure.
            if (HttpPostRequest.AccessFailed(tokenBean)) {
                respondResult = HttpPostRequest.getAccessTokenRequest(httpClient,
                        context);
                // On token failure the literal "access failed" is returned as the response and the
                // page counts are cleared.
                if (respondResult.equals("access failed")) {
                    sums = 0;
                    pages = 0;
                    return respondResult;
                } else {
                    // Stores the new token in tokenBean so the URL built below uses the fresh
                    // secret and access token.
                    HttpPostRequest
                            .getAccessToken(respondResult, tokenBean);
                }
            }

            MYHttpApiUrlFactory newUrlFactory = new MYHttpApiUrlFactory(request.op,
                    request.function, tokenBean.getSecret(), tokenBean
                    .getAccess_token());
            respondResult= httpClient.sendPostRequest(
                    newUrlFactory.newUrlInstance(), request.jsonObj);
            // The cache key comes from op, function and the body text; only non-null responses are
            // saved, before a "null" body is replaced below.
            if (needCache && respondResult != null) {
                CacheManager.saveCache(respondResult, CacheManager.getCacheName(request.op, request.function, String.valueOf(request.jsonObj)));
            }

            // A literal "null" body becomes JSON with empty data and zero pages and sums, so
            // parsing sees the usual shape.
            if("null".equals(respondResult))
                respondResult = "{\"data\":\"\",\"pageparam\":{\"pages\":\"0\",\"sums\":\"0\"}}";

            return respondResult;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Skips all state and list changes for a task cancelled after its background work
            // finished.
            if(!isCancelled()) {	//如果Task尚未取消
                returnType = result;
                dataLoadingFinished(result);

                // Only codes 4 and 5 update the view here; all other codes are handled only by
                // dataLoadingFinished.
                switch(returnType) {
                    case 4:
                        pulldownView.setHeaderEmpty();
                        // hasMore is computed before page++ (page counts from 0). For example, with
                        // pages=2 and page=0 it is true, and page then becomes 1.
                        pulldownView.setHasMore(pages>page+1);
                        dataadapter.notifyDataSetChanged();
                        page++;
                        break;
                    case 5:
                        // Code 5 redraws the list without advancing page.
                        pulldownView.setHeaderEmpty();
                        dataadapter.notifyDataSetChanged();
                        break;
                }

                // Each active mode reports to its matching view callback and returns to Finish;
                // load-more passes the raw result code on.
                switch (taskState) {
                    case Loading:
                        pulldownView.onInitCompleted();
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

    /**
     * 是否把取到的回包存入缓存
     */
    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }
}
