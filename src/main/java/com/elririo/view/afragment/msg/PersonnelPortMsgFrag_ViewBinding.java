/*
 * Binds a message fragment's recycler view and pull-to-refresh container from a source view, and
 * clears them again in unbind. A missing or wrongly typed view makes the constructor throw, and a
 * second unbind throws IllegalStateException.
 */
package com.elririo.view.afragment.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elririo.activity.R;
import com.job1001.framework.ui.pullrefresh.SuperSwipeRefreshLayout2;
import com.job1001.framework.ui.recyclerview.BaseRecyclerView;

public class PersonnelPortMsgFrag_ViewBinding implements Unbinder {
  private PersonnelPortMsgFrag target;

  public PersonnelPortMsgFrag_ViewBinding(PersonnelPortMsgFrag target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.pullDownView = Utils.findRequiredViewAsType(source, R.id.homepage_pulldownView, "field 'pullDownView'", SuperSwipeRefreshLayout2.class);
  }

  @Override
  public void unbind() {
    PersonnelPortMsgFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer holds the fragment, and so a repeated call is
    // detected.
    this.target = null;

    target.mRecyclerView = null;
    target.pullDownView = null;
  }
}
