/*
 * Binds TeachActivity's banner and close button by id, routes close-button clicks to its onClick,
 * and undoes both on unbind.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.youth.banner.Banner;

public class TeachActivity_ViewBinding implements Unbinder {
  private TeachActivity target;

  /**
   * Kept so that unbind can remove the click listener it sets on this view.
   */
  private View rlCloseView;

  public TeachActivity_ViewBinding(final TeachActivity target, View source) {
    this.target = target;

    View view;
    target.teachBanner = Utils.findRequiredViewAsType(source, R.id.teach_banner, "field 'teachBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseView = view;
    // Butter Knife's debouncing listener drops a click that follows too closely on the previous
    // one, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TeachActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.teachBanner = null;
    target.rlClose = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
