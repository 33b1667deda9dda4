/*
 * Assigns the activity's toolbar, item list and invoice grid fields from the layout by id, with an
 * exception naming the field if any view is missing or has the wrong class. unbind nulls those
 * three fields.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.WrapHeightGridView;

public class UpdateParcelMsgActivity_ViewBinding implements Unbinder {
  private UpdateParcelMsgActivity target;

  public UpdateParcelMsgActivity_ViewBinding(UpdateParcelMsgActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    target.gvInvoiceImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvInvoiceImg'", WrapHeightGridView.class);
  }

  @Override
  public void unbind() {
    UpdateParcelMsgActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the activity even if a later
    // step throws.
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.gvInvoiceImg = null;
  }
}
