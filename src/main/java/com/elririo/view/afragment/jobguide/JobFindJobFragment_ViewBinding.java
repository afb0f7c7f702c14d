/*
 * Binds seven views of a job-search fragment's layout onto the fragment's fields, and later clears
 * those fields. The constructor looks up every view by id inside the given source view and casts
 * it to the field's type. A missing or wrongly typed view makes the lookup throw. unbind works
 * only once; after it, every bound field of the fragment is null.
 */
package com.elririo.view.afragment.jobguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;
import com.job1001.framework.ui.widget.MyViewPager;
import com.job1001.framework.ui.tablayout.SmartTabLayout;

public class JobFindJobFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so a null value marks bindings already
   * cleared.
   */
  private JobFindJobFragment target;

  public JobFindJobFragment_ViewBinding(JobFindJobFragment target, View source) {
    this.target = target;

    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    target.tvAreaChoose = Utils.findRequiredViewAsType(source, R.id.tv_areaChoose, "field 'tvAreaChoose'", TextView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    JobFindJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a later unbind call takes the throwing branch
    // above.
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.ivAdd = null;
    target.rlFilter = null;
    target.tvAreaChoose = null;
    target.tvNear = null;
    target.tvFilter = null;
  }
}
