/*
 * Connects ProblemFeedbackActivity's annotated fields and its onClick handler to the views under
 * source. The constructor looks up each id, casts it to the field's type and assigns it straight
 * into the activity. It wraps both clickable views in DebouncingOnClickListener so that quick
 * repeated taps reach target.onClick once. unbind undoes all of this, and the stored target
 * doubles as a flag against a second unbind.
 */
package com.albelio.shipbao.ui.problemsystem;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ProblemFeedbackActivity_ViewBinding implements Unbinder {
  private ProblemFeedbackActivity target;

  /**
   * Kept only so that unbind can detach the listener from the confirm button.
   */
  private View confirmView;

  private View billTypeView;

  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field or method in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etOrdernum = Utils.findRequiredViewAsType(source, R.id.et_ordernum, "field 'etOrdernum'", TextInputEditText.class);
    target.etProblemTitle = Utils.findRequiredViewAsType(source, R.id.et_problem_title, "field 'etProblemTitle'", TextInputEditText.class);
    target.etProblemDetail = Utils.findRequiredViewAsType(source, R.id.et_problem_detail, "field 'etProblemDetail'", TextInputEditText.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tiLayout = Utils.findRequiredViewAsType(source, R.id.ti_layout, "field 'tiLayout'", TextInputLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // This view is not stored on the activity; only onClick needs it, so the lookup serves just
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_bill_type, "method 'onClick'");
    billTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails the null check above.
    this.target = null;

    target.toolbar = null;
    target.btnConfirm = null;
    target.etOrdernum = null;
    target.etProblemTitle = null;
    target.etProblemDetail = null;
    target.gvImg = null;
    target.etMobile = null;
    target.etEmail = null;
    target.tiLayout = null;
    target.tvType = null;

    // Removing the listeners drops the references they hold to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    billTypeView.setOnClickListener(null);
    billTypeView = null;
  }
}
