/*
 * Entry points for the first load, refresh and loading the next page.
 */
package com.quaranor.interfaced;

public abstract interface OnRefreshListener
{
  public abstract void onInit();

  public abstract void onRefresh();

  public abstract void onLoadMore();
}
