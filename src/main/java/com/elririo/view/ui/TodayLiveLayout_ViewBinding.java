/*
 * Binds twelve views of the today's-live card onto the fields of a TodayLiveLayout, and clears
 * them in unbind. Each view is looked up by id inside the source view and cast to its field's
 * type. A missing or wrongly typed view makes the lookup throw. unbind may run only once.
 */
package com.elririo.view.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;

public class TodayLiveLayout_ViewBinding implements Unbinder {
  private TodayLiveLayout target;

  /**
   * Uses the layout itself as the source, so every id is searched for inside the layout's own view
   * tree.
   */
  public TodayLiveLayout_ViewBinding(TodayLiveLayout target) {
    this(target, target);
  }

  public TodayLiveLayout_ViewBinding(TodayLiveLayout target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if this view cannot be found.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tvLiveName, "field 'tvLiveName'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'tvPersonName'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    target.tvAppointStatus = Utils.findRequiredViewAsType(source, R.id.tv_appointStatus, "field 'tvAppointStatus'", TextView.class);
    target.tvOnlinePersonNum = Utils.findRequiredViewAsType(source, R.id.tv_onlinePersonNum, "field 'tvOnlinePersonNum'", TextView.class);
    target.llItems = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'llItems'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodayLiveLayout target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.llContent = null;
    target.tvMore = null;
    target.ivPic = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.tvLiveName = null;
    target.tvPersonName = null;
    target.tvBeginTime = null;
    target.tvAppointStatus = null;
    target.tvOnlinePersonNum = null;
    target.llItems = null;
  }
}
