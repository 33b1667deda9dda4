/*
 * Connects PacketReceiveActivity's layout to its fields and sends clicks on five rows to the
 * activity's single onClick method. The constructor looks up each view by id under source and
 * stores typed views in the activity's fields. For each clickable row it also installs a
 * debouncing listener that passes the clicked view on. The private View fields keep those five
 * rows so that unbind can detach their listeners, including the three rows that have no activity
 * field. The constructor must run before unbind, and unbind can succeed only once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.WrapHeightGridView;

public class PacketReceiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * are already cleared.
   */
  private PacketReceiveActivity target;

  /**
   * Kept only so that unbind can remove the listener; the same instance is also stored in
   * target.rlOrderType.
   */
  private View viewRlOrderType;

  private View viewRlPassword;

  /**
   * rl_address, rl_company and rl_num get no activity field, so these references are the only
   * handle unbind has on those three rows.
   */
  private View viewRlAddress;

  private View viewRlCompany;

  private View viewRlNum;

  /**
   * Every lookup is required. A missing id, or a view of a class other than the one requested,
   * throws IllegalStateException carrying the quoted description, and the activity is left only
   * partly bound.
   */
  public PacketReceiveActivity_ViewBinding(final PacketReceiveActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_transport_type, "field 'tvOrderType'", TextView.class);
    // The row is first fetched untyped so that the same instance can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.rl_transport_type, "field 'rlOrderType' and method 'onClick'");
    target.rlOrderType = Utils.castView(view, R.id.rl_transport_type, "field 'rlOrderType'", RelativeLayout.class);
    viewRlOrderType = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step has
    // run on the main looper. That flag is shared by all such listeners, so a quick tap on a
    // second row right after the first is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The argument is the clicked row itself, so its id is what tells the five rows apart
        // inside the one shared handler.
        target.onClick(p0);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.rlComfrom = Utils.findRequiredViewAsType(source, R.id.rl_comfrom, "field 'rlComfrom'", RelativeLayout.class);
    target.switchComfrom = Utils.findRequiredViewAsType(source, R.id.switch_comfrom, "field 'switchComfrom'", SwitchCompat.class);
    target.rlComfrom2 = Utils.findRequiredViewAsType(source, R.id.rl_comfrom2, "field 'rlComfrom2'", RelativeLayout.class);
    target.switchComfrom2 = Utils.findRequiredViewAsType(source, R.id.switch_comfrom2, "field 'switchComfrom2'", SwitchCompat.class);
    target.etComeFromId = Utils.findRequiredViewAsType(source, R.id.et_come_from_id, "field 'etComeFromId'", EditText.class);
    target.llComeFromId = Utils.findRequiredViewAsType(source, R.id.ll_come_from_id, "field 'llComeFromId'", LinearLayout.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onClick'");
    target.rlPassword = Utils.castView(view, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flInvoice = Utils.findRequiredViewAsType(source, R.id.fl_invoice, "field 'flInvoice'", FrameLayout.class);
    target.gvInvoiceImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvInvoiceImg'", WrapHeightGridView.class);
    // Only the click is bound for this row; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    viewRlCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_num, "method 'onClick'");
    viewRlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PacketReceiveActivity target = this.target;
    // A second call throws because the first call set this.target to null just below, before any
    // other clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views that belong to a layout that is no
    // longer in use.
    target.toolbar = null;
    target.tvAddress = null;
    target.tvCompany = null;
    target.tvNum = null;
    target.recyclerview = null;
    target.tvOrderType = null;
    target.rlOrderType = null;
    target.coordinatorLayout = null;
    target.rlComfrom = null;
    target.switchComfrom = null;
    target.rlComfrom2 = null;
    target.switchComfrom2 = null;
    target.etComeFromId = null;
    target.llComeFromId = null;
    target.tvPassword = null;
    target.rlPassword = null;
    target.flInvoice = null;
    target.gvInvoiceImg = null;

    // Each anonymous listener captures target. A view left with its listener would keep the
    // activity reachable, so every listener is removed as well.
    viewRlOrderType.setOnClickListener(null);
    viewRlOrderType = null;
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
    viewRlNum.setOnClickListener(null);
    viewRlNum = null;
  }
}
