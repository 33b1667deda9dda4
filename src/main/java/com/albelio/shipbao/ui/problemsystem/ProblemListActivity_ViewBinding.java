/*
 * Assigns ProblemListActivity's toolbar, empty view and recycler view from source by id and type,
 * and unbind sets them back to null. No listeners are attached, so unbind only clears fields, and
 * a second call throws because target is already null.
 */
package com.albelio.shipbao.ui.problemsystem;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class ProblemListActivity_ViewBinding implements Unbinder {
  private ProblemListActivity target;

  public ProblemListActivity_ViewBinding(ProblemListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProblemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above catch a repeated call.
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.recyclerview = null;
  }
}
