/*
 * Connects AddAddressActivity to its layout. The constructor looks up each annotated view in
 * source, casts it and stores it in the activity's field. It also sends clicks on the transport
 * type, area, phone code and postal code views to the activity's onClick. Those four clickable
 * views are kept so unbind can remove their listeners, and unbind nulls every field; a second
 * unbind throws IllegalStateException.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.textfield.TextInputEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private AddAddressActivity target;

  /**
   * The four view fields are kept only so unbind can detach their listeners.
   */
  private View viewRlTransportType;

  private View viewRlArea;

  private View viewTvAreaCode;

  private View viewRlPostalCode;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity's field, kept, and given
    // a listener.
    View view;
    // Each lookup fails, naming the quoted description, when source has no view with that id or
    // the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.tvTransportType = Utils.findRequiredViewAsType(source, R.id.tv_transport_type, "field 'tvTransportType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_transport_type, "field 'rlTransportType' and method 'onClick'");
    target.rlTransportType = Utils.castView(view, R.id.rl_transport_type, "field 'rlTransportType'", RelativeLayout.class);
    viewRlTransportType = view;
    // The debounced listener passes the clicked view on, and onClick tells the four apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    viewRlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    viewTvAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_postal_code, "field 'rlPostalCode' and method 'onClick'");
    target.rlPostalCode = Utils.castView(view, R.id.rl_postal_code, "field 'rlPostalCode'", RelativeLayout.class);
    viewRlPostalCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
    target.tvPostalCode = Utils.findRequiredViewAsType(source, R.id.tv_postal_code, "field 'tvPostalCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.editName = null;
    target.editPhone = null;
    target.tvTransportType = null;
    target.rlTransportType = null;
    target.tvArea = null;
    target.rlArea = null;
    target.etDetailAddress = null;
    target.tvAreaCode = null;
    target.rlPostalCode = null;
    target.llContener = null;
    target.tvPostalCode = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewRlTransportType.setOnClickListener(null);
    viewRlTransportType = null;
    viewRlArea.setOnClickListener(null);
    viewRlArea = null;
    viewTvAreaCode.setOnClickListener(null);
    viewTvAreaCode = null;
    viewRlPostalCode.setOnClickListener(null);
    viewRlPostalCode = null;
  }
}
