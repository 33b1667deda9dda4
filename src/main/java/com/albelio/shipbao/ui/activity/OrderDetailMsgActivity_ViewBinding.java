/*
 * Binds the annotated view fields of OrderDetailMsgActivity. The constructor looks up each id
 * inside the source view and assigns the view, cast to the field's declared type. unbind later
 * nulls the same fields. A missing id or a view of another type fails with an exception whose text
 * names the field, so layout ids and fields must stay in step.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class OrderDetailMsgActivity_ViewBinding implements Unbinder {
  private OrderDetailMsgActivity target;

  public OrderDetailMsgActivity_ViewBinding(OrderDetailMsgActivity target, View source) {
    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTrackingNum = Utils.findRequiredViewAsType(source, R.id.tv_tracking_num, "field 'tvTrackingNum'", TextView.class);
    target.tvTransportType = Utils.findRequiredViewAsType(source, R.id.tv_transport_type, "field 'tvTransportType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
    target.rlTrackingNum = Utils.findRequiredViewAsType(source, R.id.rl_tracking_num, "field 'rlTrackingNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailMsgActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbinding is done.
    target.tvOrderNum = null;
    target.tvTrackingNum = null;
    target.tvTransportType = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvName = null;
    target.toolbar = null;
    target.recyclerview = null;
    target.rlTrackingNum = null;
  }
}
