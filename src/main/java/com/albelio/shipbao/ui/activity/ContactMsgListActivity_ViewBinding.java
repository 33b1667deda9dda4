/*
 * Binds ContactMsgListActivity's ten view fields to views under the given root. Clicks on the "use
 * new" row, the area-code text and the confirm button are routed to the activity's onClick(View).
 * The constructor must run before those fields are read. unbind() nulls them, detaches the three
 * listeners and throws if called twice.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class ContactMsgListActivity_ViewBinding implements Unbinder {
  private ContactMsgListActivity target;

  /**
   * Held only so unbind() can remove the click listener. viewAreaCode and viewConfirm exist for
   * the same reason.
   */
  private View viewUseNew;

  private View viewAreaCode;

  private View viewConfirm;

  public ContactMsgListActivity_ViewBinding(final ContactMsgListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    target.cbUseNewc = Utils.findRequiredViewAsType(source, R.id.cb_use_newc, "field 'cbUseNewc'", AppCompatCheckBox.class);
    // The row is both a field and a click target, so it is found once and then cast, with the
    // shared view kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_use_new, "field 'rlUseNew' and method 'onClick'");
    target.rlUseNew = Utils.castView(view, R.id.rl_use_new, "field 'rlUseNew'", RelativeLayout.class);
    viewUseNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, which switches on the view id to pick the
        // action.
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // llNewContact is bound without a listener. The activity toggles its visibility to choose
    // between the list and the form.
    target.llNewContact = Utils.findRequiredViewAsType(source, R.id.ll_new_contact, "field 'llNewContact'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container passed to TransitionManager when the form is shown or hidden; binding it last
    // does not affect behaviour.
    target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactMsgListActivity target = this.target;
    // A cleared target means unbind() already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.cbUseNewc = null;
    target.rlUseNew = null;
    target.etName = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.llNewContact = null;
    target.btnConfirm = null;
    target.llContener = null;

    // Detaching each listener releases the anonymous classes that capture target.
    viewUseNew.setOnClickListener(null);
    viewUseNew = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
