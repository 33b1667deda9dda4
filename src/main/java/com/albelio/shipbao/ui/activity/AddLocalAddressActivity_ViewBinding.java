/*
 * Connects AddLocalAddressActivity's annotated fields to views found in the given root view. It
 * routes clicks on the area row, the area-code text and the pickup-site row to the activity's
 * single onClick. unbind clears those fields, detaches the listeners and may run only once.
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

public class AddLocalAddressActivity_ViewBinding implements Unbinder {
  private AddLocalAddressActivity target;

  /**
   * These views are kept so unbind can remove their click listeners after the activity's fields
   * are cleared.
   */
  private View rlAreaView;

  private View tvAreaCodeView;

  private View rlLocalSiteView;

  /**
   * The findRequired calls fail when an id is missing from the layout or has an unexpected type,
   * so the layout must contain every id bound here.
   */
  public AddLocalAddressActivity_ViewBinding(final AddLocalAddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
    rlAreaView = view;
    // A debouncing listener drops rapid repeated clicks. It passes the clicked view on so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    tvAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_site, "field 'rlLocalSite' and method 'onClick'");
    target.rlLocalSite = Utils.castView(view, R.id.rl_local_site, "field 'rlLocalSite'", RelativeLayout.class);
    rlLocalSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
    target.tvLocalSite = Utils.findRequiredViewAsType(source, R.id.tv_local_site, "field 'tvLocalSite'", TextView.class);
  }

  @Override
  public void unbind() {
    AddLocalAddressActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editName = null;
    target.editPhone = null;
    target.tvArea = null;
    target.rlArea = null;
    target.etDetailAddress = null;
    target.tvAreaCode = null;
    target.rlLocalSite = null;
    target.llContener = null;
    target.tvLocalSite = null;

    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    rlLocalSiteView.setOnClickListener(null);
    rlLocalSiteView = null;
  }
}
