/*
 * Binds ForgetPwdActivity's seven view fields to views under the given root and routes
 * confirm-button clicks to the activity's no-argument onClick(). The constructor must run before
 * the fields are used. unbind() nulls them, detaches the listener and throws on a second call.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.VerifyCodeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The only clickable view, held so unbind() can remove its listener.
   */
  private View viewConfirm;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditText.class);
    target.viewVerifyCode = Utils.findRequiredViewAsType(source, R.id.view_verify_code, "field 'viewVerifyCode'", VerifyCodeView.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'editYzm'", TextInputEditText.class);
    target.editYzmlayout = Utils.findRequiredViewAsType(source, R.id.edit_yzmlayout, "field 'editYzmlayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target method takes no View, so the clicked view is not passed on. With one button
        // bound there is nothing to tell apart.
        target.onClick();
      }
    });
    target.editEmailLayout = Utils.findRequiredViewAsType(source, R.id.edit_email_layout, "field 'editEmailLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind() stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editEmail = null;
    target.viewVerifyCode = null;
    target.editYzm = null;
    target.editYzmlayout = null;
    target.btnConfirm = null;
    target.editEmailLayout = null;

    // Detaching the listener releases the anonymous class that captures target.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
