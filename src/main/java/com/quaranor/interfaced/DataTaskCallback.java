/*
 * Hooks that AbsDataControl calls to build the request, prepare refresh or load-more, parse
 * replies and report completion.
 */
package com.quaranor.interfaced;

import com.quaranor.basic.data.InitRequest;

public abstract interface DataTaskCallback
{
  public abstract int analyData(String resultJson);

  public abstract void dataPreRefresh();

  public abstract void dataPreLoadMore();

  public abstract void dataLoadingFinished(int result);

  public abstract InitRequest initMoyuanRequest();
}
