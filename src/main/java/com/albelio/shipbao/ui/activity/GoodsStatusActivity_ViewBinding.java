/*
 * Connects GoodsStatusActivity's view fields to views found by id under a given root, failing when
 * a required view is missing or has the wrong type. Clicks on the send button are routed to
 * target.onClick. unbind reverses this once: it nulls every bound field and detaches the click
 * listener, and a second call throws IllegalStateException.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class GoodsStatusActivity_ViewBinding implements Unbinder {
  private GoodsStatusActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View viewBtnSend;

  public GoodsStatusActivity_ViewBinding(final GoodsStatusActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    // Clicks go through a debouncing listener before target.onClick runs, so quick repeated taps
    // are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.rlOperate = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'rlOperate'", RelativeLayout.class);
    target.rlContentner = Utils.findRequiredViewAsType(source, R.id.rl_contentner, "field 'rlContentner'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoodsStatusActivity target = this.target;
    // target doubles as the bound flag: a null value means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.tvWeight = null;
    target.btnSend = null;
    target.rlOperate = null;
    target.rlContentner = null;
    target.emptyView = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
