/*
 * Connects SettingsActivity to its layout: the constructor finds each view by id, casts it to the
 * field's type and assigns it into the activity, failing with the given description if a view is
 * missing or of another type. The logout button, version row, change-password text and region row
 * get click listeners that forward to the activity's onClick, and these four views are kept so
 * unbind can detach them. unbind clears the activity's fields and listeners and may run once.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View btnLogoutView;

  private View rlCheckVersionView;

  private View tvChangePwdView;

  /**
   * These four fields exist only so unbind can remove the click listeners from the same views.
   */
  private View rlAreaSelectView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // Each debouncing listener drops rapid repeat clicks and forwards to the single onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_version, "field 'rlCheckVersion' and method 'onClick'");
    target.rlCheckVersion = Utils.castView(view, R.id.rl_check_version, "field 'rlCheckVersion'", RelativeLayout.class);
    rlCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "field 'tvChangePwd' and method 'onClick'");
    target.tvChangePwd = Utils.castView(view, R.id.tv_change_pwd, "field 'tvChangePwd'", TextView.class);
    tvChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version hint and area text are bound as fields only and get no listener.
    target.tvVersionHint = Utils.findRequiredViewAsType(source, R.id.tv_version_hint, "field 'tvVersionHint'", TextView.class);
    target.mTvAreaSelect = Utils.findRequiredViewAsType(source, R.id.tv_area_select, "field 'mTvAreaSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area_select, "field 'mRlAreaSelect' and method 'onClick'");
    target.mRlAreaSelect = Utils.castView(view, R.id.rl_area_select, "field 'mRlAreaSelect'", RelativeLayout.class);
    rlAreaSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Clearing target right after this check means a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnLogout = null;
    target.tvVersion = null;
    target.rlCheckVersion = null;
    target.tvChangePwd = null;
    target.tvVersionHint = null;
    target.mTvAreaSelect = null;
    target.mRlAreaSelect = null;

    // Removing listeners stops a late click from reaching onClick after the activity's view fields
    // have been nulled.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    rlCheckVersionView.setOnClickListener(null);
    rlCheckVersionView = null;
    tvChangePwdView.setOnClickListener(null);
    tvChangePwdView = null;
    rlAreaSelectView.setOnClickListener(null);
    rlAreaSelectView = null;
  }
}
