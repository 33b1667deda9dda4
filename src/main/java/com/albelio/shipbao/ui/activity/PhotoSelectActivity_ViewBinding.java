/*
 * Binds the photo selection screen's views to fields of its activity and sends clicks on three of
 * them to the activity's single onClick handler. The constructor looks up each required view by id
 * and casts it to the field's type, failing if it is missing. For clickable views it also keeps
 * the raw view so unbind can detach the listener. unbind may run only once, and afterwards all
 * bound fields are null.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class PhotoSelectActivity_ViewBinding implements Unbinder {
  private PhotoSelectActivity target;

  /**
   * Raw views kept only so unbind can remove their click listeners; each is set in the constructor
   * and nulled in unbind.
   */
  private View backButtonView;

  private View categoryView;

  private View nestButtonView;

  public PhotoSelectActivity_ViewBinding(final PhotoSelectActivity target, View source) {
    this.target = target;

    View view;
    target.tvFoload = Utils.findRequiredViewAsType(source, R.id.tv_foload, "field 'tvFoload'", TextView.class);
    // Looked up as a plain View first so the same object can be cast into the field and also
    // receive a listener; the description names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onClick'");
    target.rlCategory = Utils.castView(view, R.id.rl_category, "field 'rlCategory'", RelativeLayout.class);
    categoryView = view;
    // The debouncing wrapper drops repeated taps in quick succession; onClick receives the clicked
    // view, so it can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nest, "field 'btnNest' and method 'onClick'");
    target.btnNest = Utils.castView(view, R.id.btn_nest, "field 'btnNest'", Button.class);
    nestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img_rview = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'img_rview'", RecyclerView.class);
    target.titlerl = Utils.findRequiredViewAsType(source, R.id.titlerl, "field 'titlerl'", RelativeLayout.class);
    target.tv_imgcount = Utils.findRequiredViewAsType(source, R.id.img_count, "field 'tv_imgcount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFoload = null;
    target.rlCategory = null;
    target.btnNest = null;
    target.img_rview = null;
    target.titlerl = null;
    target.tv_imgcount = null;
    target.toolbar = null;
    target.mBtnBack = null;

    // Detaching the listeners leaves the views holding no reference back to the activity through
    // these anonymous classes.
    categoryView.setOnClickListener(null);
    categoryView = null;
    nestButtonView.setOnClickListener(null);
    nestButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
