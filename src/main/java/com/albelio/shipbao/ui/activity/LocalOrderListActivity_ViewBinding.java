/*
 * Connects LocalOrderListActivity's four annotated view fields to views found under a given root
 * and clears them again on unbind; no click listeners are set here.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class LocalOrderListActivity_ViewBinding implements Unbinder {
  private LocalOrderListActivity target;

  public LocalOrderListActivity_ViewBinding(LocalOrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.mRvOrder, "field 'mRvOrder'", MyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalOrderListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvOrder = null;
    target.mEmptyView = null;
    target.mSwipeRefresh = null;
  }
}
