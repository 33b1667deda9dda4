/*
 * Connects NewShareActivity's annotated view fields to views under a root view and sends clicks on
 * the category, link and warehouse rows to the activity's onClick. Each clickable view is kept in
 * a viewSource field so unbind can detach its listener after nulling the activity's fields. A
 * second unbind throws.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;

public class NewShareActivity_ViewBinding implements Unbinder {
  private NewShareActivity target;

  /**
   * viewSource is the category row, viewSource0 the link row and viewSource1 the warehouse row.
   */
  private View viewSource;

  private View viewSource0;

  private View viewSource1;

  public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", AppCompatEditText.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'etContent'", AppCompatEditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onClick'");
    target.rlCategory = Utils.castView(view, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_link, "field 'rlLink' and method 'onClick'");
    target.rlLink = Utils.castView(view, R.id.rl_link, "field 'rlLink'", RelativeLayout.class);
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The warehouse row has no field on the activity, so it is looked up only to attach the
    // listener and is held only in viewSource1.
    view = Utils.findRequiredView(source, R.id.rl_warehouse, "method 'onClick'");
    viewSource1 = view;
    // Debouncing drops clicks that arrive before the previous one is handled, which keeps a quick
    // double tap from opening two dialogs or starting two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The warehouse row has no field to null here, but its listener is still removed below like
    // the others.
    target.toolbar = null;
    target.etTitle = null;
    target.gvImg = null;
    target.etContent = null;
    target.tvCategory = null;
    target.rlCategory = null;
    target.tvLink = null;
    target.tvWarehouse = null;
    target.rlLink = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
