/*
 * Fills the activity's five view fields from a root view and clears them again. Each lookup is
 * required and typed, so a missing id or a view of the wrong class fails at bind time instead of
 * leaving a null field.
 */
package com.elririo.activity.account.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;

public class PersonTypeSwitchActivity_ViewBinding implements Unbinder {
  private PersonTypeSwitchActivity target;

  public PersonTypeSwitchActivity_ViewBinding(PersonTypeSwitchActivity target) {
    // Binds against the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonTypeSwitchActivity_ViewBinding(PersonTypeSwitchActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivInset = Utils.findRequiredViewAsType(source, R.id.iv_inset, "field 'ivInset'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonTypeSwitchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    target.llRoot = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivInset = null;
    target.ivSwitch = null;
  }
}
