/*
 * Connects a LocalOrderAddressListActivity to its layout. The constructor looks up seven views by
 * id and assigns them to the activity's fields. Clicks on both the add button and the receive-type
 * frame go to the same onViewClicked, which receives the clicked view so it can switch on its id.
 * unbind clears all of this once, and a second call throws.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LocalOrderAddressListActivity_ViewBinding implements Unbinder {
  private LocalOrderAddressListActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach the listener from both.
   */
  private View fabAddView;

  private View flReceiveTypeView;

  public LocalOrderAddressListActivity_ViewBinding(final LocalOrderAddressListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // Taps arriving right after an accepted one are dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.mTvReceiveType = Utils.findRequiredViewAsType(source, R.id.tv_receive_type, "field 'mTvReceiveType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_receive_type, "field 'mFlReceiveType' and method 'onViewClicked'");
    target.mFlReceiveType = Utils.castView(view, R.id.fl_receive_type, "field 'mFlReceiveType'", FrameLayout.class);
    flReceiveTypeView = view;
    // The receive-type frame shares the add button's handler; onViewClicked tells the two apart by
    // v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalOrderAddressListActivity target = this.target;
    // target is already null after the first unbind, so calling it again throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.fabAdd = null;
    target.emptyView = null;
    target.mTvReceiveType = null;
    target.mFlReceiveType = null;
    target.mLlType = null;

    // Detaching both listeners stops the views from holding the anonymous classes that reference
    // the activity.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    flReceiveTypeView.setOnClickListener(null);
    flReceiveTypeView = null;
  }
}
