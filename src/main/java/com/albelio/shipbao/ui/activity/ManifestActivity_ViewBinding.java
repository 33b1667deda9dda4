/*
 * Fills the activity's toolbar and list fields from the inflated view, failing if a required view
 * is absent or of another type. unbind clears both fields and the activity reference, and a second
 * unbind throws because the reference is already null.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class ManifestActivity_ViewBinding implements Unbinder {
  private ManifestActivity target;

  public ManifestActivity_ViewBinding(ManifestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ManifestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
  }
}
