/*
 * Connects the activity's @BindView fields to their views and later releases them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches a given root and assigns each of the nineteen fields by id. ButterKnife's
 * findRequiredViewAsType fails when a view is missing or of the wrong type, and its message names
 * the field passed along. unbind nulls every field so the activity no longer holds the views, and
 * a second call throws because target is already cleared.
 */
package com.elririo.activity.live.appointlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;
import com.elririo.view.customview.PileLayout;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;

public class AppointLiveDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null after unbind, which is what the repeated-call
   * check tests.
   */
  private AppointLiveDetailsActivity target;

  @UiThread
  public AppointLiveDetailsActivity_ViewBinding(AppointLiveDetailsActivity target) {
    // Must run after the content view is set, since the lookup walks the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointLiveDetailsActivity_ViewBinding(AppointLiveDetailsActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, using the same ids as the activity's
    // @BindView annotations.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_liveName, "field 'tvLiveName'", TextView.class);
    target.tvLiveDesc = Utils.findRequiredViewAsType(source, R.id.tv_liveDesc, "field 'tvLiveDesc'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_liveTime, "field 'tvLiveTime'", TextView.class);
    target.tvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_statusName, "field 'tvStatusName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvCounselorName = Utils.findRequiredViewAsType(source, R.id.tv_counselorName, "field 'tvCounselorName'", TextView.class);
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_goodAt, "field 'tvGoodAt'", TextView.class);
    target.ivAttentionCounselor = Utils.findRequiredViewAsType(source, R.id.iv_attentionCounselor, "field 'ivAttentionCounselor'", ImageView.class);
    target.tvCounselorIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_counselorIntroduce, "field 'tvCounselorIntroduce'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.tvAppoints = Utils.findRequiredViewAsType(source, R.id.tv_appoints, "field 'tvAppoints'", TextView.class);
    target.llAddShare = Utils.findRequiredViewAsType(source, R.id.ll_addShare, "field 'llAddShare'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llBottomTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_top, "field 'llBottomTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointLiveDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the exception above instead
    // of running again.
    this.target = null;

    target.rlCover = null;
    target.ivCover = null;
    target.ivShare = null;
    target.ivClose = null;
    target.tvLiveName = null;
    target.tvLiveDesc = null;
    target.tvLiveTime = null;
    target.tvStatusName = null;
    target.ivHead = null;
    target.tvCounselorName = null;
    target.tvGoodAt = null;
    target.ivAttentionCounselor = null;
    target.tvCounselorIntroduce = null;
    target.pileLayout = null;
    target.tvAppoints = null;
    target.llAddShare = null;
    target.rlBottom = null;
    target.llBottomTop = null;
    target.mRecyclerView = null;
  }
}
