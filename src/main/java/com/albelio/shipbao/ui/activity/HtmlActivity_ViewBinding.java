/*
 * Assigns HtmlActivity's toolbar and WebView from the given root view, throwing an
 * IllegalStateException if either id is absent, and clears both again in unbind().
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class HtmlActivity_ViewBinding implements Unbinder {
  private HtmlActivity target;

  public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.webLayout, "field 'webLayout'", WebView.class);
  }

  @Override
  public void unbind() {
    // A second call throws, because target is set to null before the fields are released.
    HtmlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webLayout = null;
  }
}
