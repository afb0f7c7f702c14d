/*
 * Connects LiveCenterActivity's six annotated view fields to views found by id, and clears them
 * again. Each lookup requires a view with that id and type, and the field name goes into the error
 * when either is missing. unbind nulls every field and may run only once.
 */
package com.elririo.activity.live.livecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;

public class LiveCenterActivity_ViewBinding implements Unbinder {
  private LiveCenterActivity target;

  public LiveCenterActivity_ViewBinding(LiveCenterActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LiveCenterActivity_ViewBinding(LiveCenterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.pullDownView = Utils.findRequiredViewAsType(source, R.id.pullDownView, "field 'pullDownView'", SuperSwipeRefreshLayout2.class);
    target.tvCreateLive = Utils.findRequiredViewAsType(source, R.id.tv_createLive, "field 'tvCreateLive'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCenterActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEnd = null;
    target.mRecyclerView = null;
    target.pullDownView = null;
    target.tvCreateLive = null;
  }
}
