/*
 * Binds the four view fields of OrderManagementActivity by resource id and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the search root.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and the quoted field
 * name is used in that error message.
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

public class OrderManagementActivity_ViewBinding implements Unbinder {
  private OrderManagementActivity target;

  public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.pullDownView = Utils.findRequiredViewAsType(source, R.id.pullDownView, "field 'pullDownView'", SuperSwipeRefreshLayout2.class);
  }

  @Override
  public void unbind() {
    OrderManagementActivity target = this.target;
    // unbind may be called only once; target is nulled on the first call, so any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.pullDownView = null;
  }
}
