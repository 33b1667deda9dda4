/*
 * Connects VerifyPhoneActivity's annotated fields to views in the given layout root. It routes
 * clicks on the area-code label, the get-code button and the confirm button to the activity's
 * onClick. Views that carry listeners are also kept in this object's own fields so unbind can
 * detach them later. unbind reverses everything and can succeed only once, because it clears
 * target first and throws on a second call.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View areaCodeView;

  private View getYzmView;

  private View confirmView;

  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type fails here, naming the
    // quoted field, instead of surfacing later as a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    // Held so unbind can remove the listener even after target's fields are cleared.
    areaCodeView = view;
    // All three clickable views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.editPhonelayout = Utils.findRequiredViewAsType(source, R.id.edit_phonelayout, "field 'editPhonelayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_getyzm, "field 'btnGetyzm' and method 'onClick'");
    target.btnGetyzm = Utils.castView(view, R.id.btn_getyzm, "field 'btnGetyzm'", TextView.class);
    getYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'editYzm'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // Because target is cleared before the fields are reset, a repeated unbind ends in this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAreaCode = null;
    target.editPhone = null;
    target.editPhonelayout = null;
    target.btnGetyzm = null;
    target.editYzm = null;
    target.btnConfirm = null;

    // Detaching the listeners drops their captured reference to the activity.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    getYzmView.setOnClickListener(null);
    getYzmView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
