/*
 * Binds eleven views from a layout to fields of a CreateEditLiveActivity, and clears those fields
 * again. The constructor finds each view by resource id under a source view, casts it to the
 * field's widget type and stores it on the target. The one-argument constructor uses the
 * activity's window decor view as that source. unbind works once per binding and nulls every field
 * it set.
 */
package com.elririo.activity.live.livecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;

public class CreateEditLiveActivity_ViewBinding implements Unbinder {
  private CreateEditLiveActivity target;

  /**
   * Searches the whole window, so the activity's layout must already be in place or the required
   * lookups below fail.
   */
  public CreateEditLiveActivity_ViewBinding(CreateEditLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateEditLiveActivity_ViewBinding(CreateEditLiveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStartLiveTemplateTips = Utils.findRequiredViewAsType(source, R.id.tv_startLiveTemplateTips, "field 'tvStartLiveTemplateTips'", TextView.class);
    target.rgLiveType = Utils.findRequiredViewAsType(source, R.id.rg_liveType, "field 'rgLiveType'", RadioGroup.class);
    target.rbThreeSplitScreen = Utils.findRequiredViewAsType(source, R.id.rb_threeSplitScreen, "field 'rbThreeSplitScreen'", RadioButton.class);
    target.rbPureVideo = Utils.findRequiredViewAsType(source, R.id.rb_pureVideo, "field 'rbPureVideo'", RadioButton.class);
    target.rlLiveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'rlLiveName'", RelativeLayout.class);
    target.rlLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'rlLiveTime'", RelativeLayout.class);
    target.rlLiveMajor = Utils.findRequiredViewAsType(source, R.id.live_major, "field 'rlLiveMajor'", RelativeLayout.class);
    target.ivUploadPic = Utils.findRequiredViewAsType(source, R.id.iv_uploadPic, "field 'ivUploadPic'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateEditLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call fail at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvStartLiveTemplateTips = null;
    target.rgLiveType = null;
    target.rbThreeSplitScreen = null;
    target.rbPureVideo = null;
    target.rlLiveName = null;
    target.rlLiveTime = null;
    target.rlLiveMajor = null;
    target.ivUploadPic = null;
    target.tvSubmit = null;
  }
}
