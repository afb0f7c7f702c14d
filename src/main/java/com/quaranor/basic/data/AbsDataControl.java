/*
 * Drives paged list loading on a background AsyncTask. onInit, onRefresh and onLoadMore each end
 * in loadData, which starts a DataTask for the request from initMoyuanRequest. The task gets an
 * access token if needed, posts the request, can cache the reply, and runs analyData off the UI
 * thread. onPostExecute then passes that result to dataLoadingFinished unless the task was
 * cancelled. A refresh saves page, pages and sums into the temp fields and zeroes them, and
 * cancelling that refresh restores them.
 */
package com.quaranor.basic.data;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.elririo.main.MyApplication;
import com.quaranor.interfaced.DataTaskCallback;
import com.quaranor.interfaced.OnRefreshListener;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.HttpClientUtil;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.urlfactory.MYHttpApiUrlFactory;
import com.quaranor.util.CacheManager;
import com.quaranor.util.StringUtil;

/**
 * Base for paged list loading. Subclasses supply the request and parse the reply. This class runs
 * the background task and tracks whether a refresh or load-more is in flight.
 */
public abstract class AbsDataControl
  implements OnRefreshListener, DataTaskCallback
{
  protected boolean DEBUG = true;

  /**
   * Paging counters that the subclass fills in; the temp copies hold the values from before a
   * refresh so resetData can put them back.
   */
  protected int pages = 0;
  protected int page = 0;
  protected int sums = 0;
  protected int tempPages = 0;
  protected int tempPage = 0;
  protected int tempSums = 0;
  /**
   * Codes for taskState; its start value 0 (Loading) means neither a refresh nor a load-more has
   * been started.
   */
  protected static final int Loading = 0;
  protected static final int Finish = 1;
  protected static final int Refresh = 2;
  protected static final int More = 3;
  protected DataTask dataTask = null;
  protected int taskState = 0;
  /**
   * Result of the last task that finished without being cancelled; -1 until one has.
   */
  protected int returnType = -1;
  private HttpClientUtil httpClient;
  protected Activity context;
  protected BaseAdapter dataadapter;
  protected String responds;
  protected AccessTokenBean tokenBean;
  /**
   * Gates onRefresh only; onLoadMore does not read it.
   */
  private boolean isLoad = true;
  private boolean needCache = false;

  public AbsDataControl(BaseAdapter adapter, Activity ctx) {
    this.context = ctx;
    // The application context must be a MyApplication, or this cast throws ClassCastException.
    this.tokenBean = ((MyApplication)ctx.getApplicationContext()).getTokenBean();
    this.httpClient = new HttpClientUtil(ctx);
    this.dataadapter = adapter;
  }

  /**
   * Stops any running task before loading, but leaves taskState and the page counters as they are.
   */
  public void onInit() {
    cancelDataTask();
    loadData();
  }

  /**
   * Replaces the dataTask reference, so later cancels reach only the newest task.
   */
  public void loadData()
  {
    InitRequest initRequest = initMoyuanRequest();
    if (initRequest == null) {
      throw new NullPointerException("request can not be null....");
    }
    this.dataTask = new DataTask();
    this.dataTask.execute(new InitRequest[] { initRequest });
  }

  public void onRefresh()
  {
    // Ignored while isLoad is false or a refresh is already running; a running load-more is
    // cancelled first. Example: page 3, pages 5, sums 48 are copied to the temp fields and zeroed,
    // and come back if this refresh is cancelled.
    if (this.isLoad) {
      switch (this.taskState) {
      case Refresh:
        return;
      case More:
        cancelDataTask();
      }
      this.taskState = Refresh;
      this.tempPage = this.page;
      this.tempPages = this.pages;
      this.tempSums = this.sums;
      this.page = 0;
      this.pages = 0;
      this.sums = 0;
      dataPreRefresh();
      loadData();
    }
  }

  public void onLoadMore()
  {
    switch (this.taskState) {
    // Cancelling a refresh falls through into starting a load-more. A load-more already in flight
    // hits the empty case More and is left alone.
    case Refresh:
      cancelDataTask();
    default:
      this.taskState = More;
      dataPreLoadMore();
      loadData();
      break;
    case More:
    }
  }

  public void cancelDataTask()
  {
    // Only a RUNNING task is cancelled; a pending or finished one is left alone.
    if ((this.dataTask != null) && (this.dataTask.getStatus() == AsyncTask.Status.RUNNING)) {
      boolean cancleState = this.dataTask.cancel(true);
      // Runs with the current taskState, before the caller changes it, so a cancelled refresh gets
      // its counters back.
      if (cancleState)
        resetData(this.taskState);
    }
  }

  public void resetData(int type)
  {
    // Only Refresh restores anything; a cancelled load-more keeps the counters as they stand.
    switch (type) {
    case Refresh:
      this.page = this.tempPage;
      this.pages = this.tempPages;
      this.sums = this.tempSums;
    }
  }

  private class DataTask extends AsyncTask<InitRequest, Void, Integer>
  {
    private DataTask()
    {
    }

    protected Integer doInBackground(InitRequest[] params)
    {
      // A null reply, or one that uselessResult rejects, zeroes sums and pages and returns 0
      // without calling analyData.
      String resultJson = getDataFromHttp(params[0]);
      if ((resultJson == null) || (StringUtil.uselessResult(resultJson))) {
        AbsDataControl.this.sums = 0;
        AbsDataControl.this.pages = 0;
        return Integer.valueOf(0);
      }
      return Integer.valueOf(AbsDataControl.this.analyData(resultJson));
    }

    private String getDataFromHttp(InitRequest initRequest) {
      String temp;
      // When the token check fails, a new token is requested first; an "access failed" reply is
      // returned as if it were the data reply.
      if (HttpPostRequest.AccessFailed(AbsDataControl.this.tokenBean))
      {
        temp = HttpPostRequest.getAccessTokenRequest(AbsDataControl.this.httpClient, AbsDataControl.this.context);
        if (temp.equals("access failed")) {
          AbsDataControl.this.sums = 0;
          AbsDataControl.this.pages = 0;
          return temp;
        }
        HttpPostRequest.getAccessToken(temp, AbsDataControl.this.tokenBean);
      }
      // The URL is built from the token's secret and access token, so the token refresh above must
      // run first.
      MYHttpApiUrlFactory factory = new MYHttpApiUrlFactory(initRequest.op, initRequest.function, AbsDataControl.this.tokenBean.getSecret(), AbsDataControl.this.tokenBean.getAccess_token());

      String resultJson = AbsDataControl.this.httpClient.sendPostRequest(factory.newUrlInstance(), initRequest.jsonObj);
      // The cache key is built from op, function and the JSON body text; null replies are never
      // cached.
      if (AbsDataControl.this.needCache && resultJson != null) {
        CacheManager.saveCache(resultJson, CacheManager.getCacheName(initRequest.op, initRequest.function, String.valueOf(initRequest.jsonObj)));
      }

      return resultJson;
    }

    protected void onPostExecute(Integer result)
    {
      // Cancelled tasks skip this, so returnType and dataLoadingFinished come only from tasks that
      // ran to the end.
      if (!isCancelled()) {
        AbsDataControl.this.returnType = result.intValue();
        AbsDataControl.this.dataLoadingFinished(result.intValue());
        super.onPostExecute(result);
      }
    }
  }
  public boolean isLoad() {
    return this.isLoad;
  }

  public void setLoad(boolean isLoad) {
    this.isLoad = isLoad;
  }

  /**
   * getDataFromHttp reads the flag once per request, so the change applies from the next posted
   * request.
   */
  public void setNeedCache(boolean needCache) {
    this.needCache = needCache;
  }
}
