/*
 * Connects an IDCardDetailActivity to its layout. The constructor looks up the toolbar, the delete
 * button, two text views and two image views in the source view, assigns them to the activity's
 * fields, and sends delete-button clicks to the activity's onClick. unbind undoes this once,
 * clearing those fields and detaching the click listener.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class IDCardDetailActivity_ViewBinding implements Unbinder {
  private IDCardDetailActivity target;

  /**
   * Held only so unbind can detach the listener from the same view that received it.
   */
  private View btnDeleteView;

  public IDCardDetailActivity_ViewBinding(final IDCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", FloatingActionButton.class);
    btnDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // burst of taps does not reach onClick each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdnum = Utils.findRequiredViewAsType(source, R.id.tv_idnum, "field 'tvIdnum'", TextView.class);
    target.imgIdcard1 = Utils.findRequiredViewAsType(source, R.id.img_idcard1, "field 'imgIdcard1'", ImageView.class);
    target.imgIdcard2 = Utils.findRequiredViewAsType(source, R.id.img_idcard2, "field 'imgIdcard2'", ImageView.class);
  }

  @Override
  public void unbind() {
    IDCardDetailActivity target = this.target;
    // target doubles as the bound flag. A second unbind finds null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnDelete = null;
    target.tvName = null;
    target.tvIdnum = null;
    target.imgIdcard1 = null;
    target.imgIdcard2 = null;

    // Removing the listener means the button no longer holds the anonymous class that references
    // the activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
