/*
 * Connects RegisterActivity to its layout: the constructor looks up each view by id, casts it to
 * the field's type and assigns it into the activity, failing with the given description if a view
 * is missing or of another type. The area-code label, service text and register button get click
 * listeners that forward to the activity's onClick, and those three views are kept here so unbind
 * can detach them. unbind clears the activity's fields and the listeners and may run once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.VerifyCodeView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvAreaCodeView;

  private View tvServiceInfoView;

  /**
   * The register button has no field on the activity, so this is the only reference kept to it,
   * used by unbind to remove its listener.
   */
  private View btnRegisterView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_emil, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    tvAreaCodeView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding; all three listeners
    // call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'etRePwd'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_service_info, "field 'tvServiceInfo' and method 'onClick'");
    target.tvServiceInfo = Utils.castView(view, R.id.tv_service_info, "field 'tvServiceInfo'", TextView.class);
    tvServiceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewVerifyCode = Utils.findRequiredViewAsType(source, R.id.view_verify_code, "field 'viewVerifyCode'", VerifyCodeView.class);
    target.etReferralCode = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", EditText.class);
    // Looked up only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target right after this check means a second call finds it null and throws instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etEmail = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPwd = null;
    target.etRePwd = null;
    target.etYzm = null;
    target.cbAgree = null;
    target.tvServiceInfo = null;
    target.viewVerifyCode = null;
    target.etReferralCode = null;

    // Detaching listeners stops a late click from reaching onClick on an activity whose view
    // fields are now null.
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    tvServiceInfoView.setOnClickListener(null);
    tvServiceInfoView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
