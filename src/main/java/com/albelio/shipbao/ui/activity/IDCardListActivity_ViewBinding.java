/*
 * Connects an IDCardListActivity to its layout. It looks up the toolbar, the list view, the
 * floating button and the empty view in the source and assigns them to the activity's fields. Taps
 * on the floating button are debounced and forwarded to its onClick. unbind clears those fields
 * and the listener, and may run only once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class IDCardListActivity_ViewBinding implements Unbinder {
  private IDCardListActivity target;

  /**
   * Kept so unbind can detach the listener set on this exact view.
   */
  private View fabBtnView;

  public IDCardListActivity_ViewBinding(final IDCardListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabBtn, "field 'fabBtn' and method 'onClick'");
    target.fabBtn = Utils.castView(view, R.id.fabBtn, "field 'fabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IDCardListActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.fabBtn = null;
    target.emptyView = null;

    // Detaching the listener drops the anonymous class that refers to the activity.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
