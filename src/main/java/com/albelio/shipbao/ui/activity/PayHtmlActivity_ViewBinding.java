/*
 * Binds the pay page activity's toolbar and web view to its fields and clears them again; the
 * constructor fails if either id is missing or has another type.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class PayHtmlActivity_ViewBinding implements Unbinder {
  private PayHtmlActivity target;

  public PayHtmlActivity_ViewBinding(PayHtmlActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", WebView.class);
  }

  @Override
  public void unbind() {
    PayHtmlActivity target = this.target;
    // A second unbind call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webLayout = null;
  }
}
