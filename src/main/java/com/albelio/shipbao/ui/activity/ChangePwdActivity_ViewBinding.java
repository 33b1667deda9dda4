/*
 * Binds ChangePwdActivity's toolbar, three password fields, three show-password buttons and
 * confirm button to views looked up under the given root. Each of the four buttons routes its
 * clicks to the activity's single onClick(View). The constructor must run before the activity
 * touches those fields. unbind() clears them again and detaches every listener, and a second call
 * throws.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind() can detach the listener set in the constructor; viewShowPassword2,
   * viewShowPassword3 and viewConfirm exist for the same reason.
   */
  private View viewShowPassword1;

  private View viewShowPassword2;

  private View viewShowPassword3;

  private View viewConfirm;

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch fails here at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etNowPassword = Utils.findRequiredViewAsType(source, R.id.et_now_password, "field 'etNowPassword'", EditText.class);
    // The description names both the field and the method, so a missing view produces an error
    // message that points at both bindings.
    view = Utils.findRequiredView(source, R.id.btn_show_password1, "field 'btnShowPassword1' and method 'onClick'");
    target.btnShowPassword1 = Utils.castView(view, R.id.btn_show_password1, "field 'btnShowPassword1'", Button.class);
    viewShowPassword1 = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the one onClick can tell the four buttons apart by
        // id.
        target.onClick(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_password2, "field 'btnShowPassword2' and method 'onClick'");
    target.btnShowPassword2 = Utils.castView(view, R.id.btn_show_password2, "field 'btnShowPassword2'", Button.class);
    viewShowPassword2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etEnsurePassword = Utils.findRequiredViewAsType(source, R.id.et_ensure_password, "field 'etEnsurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_show_password3, "field 'btnShowPassword3' and method 'onClick'");
    target.btnShowPassword3 = Utils.castView(view, R.id.btn_show_password3, "field 'btnShowPassword3'", Button.class);
    viewShowPassword3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etNowPassword = null;
    target.btnShowPassword1 = null;
    target.etNewPassword = null;
    target.btnShowPassword2 = null;
    target.etEnsurePassword = null;
    target.btnShowPassword3 = null;
    target.btnConfirm = null;

    // Removing the listener drops the anonymous class, which captures target, from the view.
    viewShowPassword1.setOnClickListener(null);
    viewShowPassword1 = null;
    viewShowPassword2.setOnClickListener(null);
    viewShowPassword2 = null;
    viewShowPassword3.setOnClickListener(null);
    viewShowPassword3 = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
