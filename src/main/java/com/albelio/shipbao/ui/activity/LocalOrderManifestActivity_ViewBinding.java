/*
 * Connects LocalOrderManifestActivity's toolbar and list fields to views under a given root and
 * nulls them on unbind. Each lookup throws if its view is missing or of the wrong type, and a
 * second unbind throws as well.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class LocalOrderManifestActivity_ViewBinding implements Unbinder {
  private LocalOrderManifestActivity target;

  public LocalOrderManifestActivity_ViewBinding(LocalOrderManifestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalOrderManifestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
  }
}
