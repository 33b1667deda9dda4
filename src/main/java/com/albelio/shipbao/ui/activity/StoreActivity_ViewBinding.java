/*
 * Wires StoreActivity's toolbar, tab layout and recycler view fields to views found by id in a
 * source view, and clears those fields again on unbind.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.tabs.TabLayout;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind call fails here instead of quietly nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.recyclerview = null;
  }
}
