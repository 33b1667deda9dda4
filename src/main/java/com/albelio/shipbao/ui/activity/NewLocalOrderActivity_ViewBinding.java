/*
 * Connects NewLocalOrderActivity's view fields to the views under a root view, and sends clicks
 * from eight of those views to the activity's single onViewClicked handler. The constructor finds
 * each view by id, casts it and stores it on the activity. For each clickable view it also keeps
 * the view in a viewSource field and attaches a debouncing listener. unbind undoes both steps: it
 * nulls every activity field and detaches every stored listener. It can run only once per binding,
 * because a second call throws.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;

public class NewLocalOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private NewLocalOrderActivity target;

  /**
   * Each viewSource field holds one clickable view so unbind can clear its listener. In order they
   * hold: this one the send-address text, then 0 receive address, 1 goods row, 2 delivery type, 3
   * delivery time, 4 remark row, 5 ID card row and 6 the confirm button.
   */
  private View viewSource;

  private View viewSource0;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  /**
   * Every lookup is required. If an id is missing from source, or the view is not of the named
   * class, ButterKnife throws, and the description string names the field that failed.
   */
  public NewLocalOrderActivity_ViewBinding(final NewLocalOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNameSend = Utils.findRequiredViewAsType(source, R.id.tv_name_send, "field 'mTvNameSend'", TextView.class);
    target.mTvAddressSend = Utils.findRequiredViewAsType(source, R.id.tv_address_send, "field 'mTvAddressSend'", TextView.class);
    // A clickable view is fetched untyped first so the same View can be both cast into the field
    // and given the listener. The message names both the field and the method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.tv_select_send_address, "field 'mTvSelectSendAddress' and method 'onViewClicked'");
    target.mTvSelectSendAddress = Utils.castView(view, R.id.tv_select_send_address, "field 'mTvSelectSendAddress'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, and the clicked view passed in is the only
        // thing that tells the eight sources apart.
        target.onViewClicked(p0);
      }
    });
    target.mTvNameReceive = Utils.findRequiredViewAsType(source, R.id.tv_name_receive, "field 'mTvNameReceive'", TextView.class);
    target.mTvAddressReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_receive, "field 'mTvAddressReceive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_receive_address, "field 'mTvSelectReceiveAddress' and method 'onViewClicked'");
    target.mTvSelectReceiveAddress = Utils.castView(view, R.id.tv_select_receive_address, "field 'mTvSelectReceiveAddress'", TextView.class);
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoodsMsg = Utils.findRequiredViewAsType(source, R.id.tv_goods_msg, "field 'mTvGoodsMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_goods_msg, "field 'mFlAddGoodsMsg' and method 'onViewClicked'");
    target.mFlAddGoodsMsg = Utils.castView(view, R.id.fl_add_goods_msg, "field 'mFlAddGoodsMsg'", FrameLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'mTvDeliveryType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_delivery_type, "field 'mFlDeliveryType' and method 'onViewClicked'");
    target.mFlDeliveryType = Utils.castView(view, R.id.fl_delivery_type, "field 'mFlDeliveryType'", FrameLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'mTvDeliveryTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_delivery_time, "field 'mFlDeliveryTime' and method 'onViewClicked'");
    target.mFlDeliveryTime = Utils.castView(view, R.id.fl_delivery_time, "field 'mFlDeliveryTime'", FrameLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mTvCalculateValue = Utils.findRequiredViewAsType(source, R.id.tv_calculate_value, "field 'mTvCalculateValue'", TextView.class);
    target.mRbPayBalance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'mRbPayBalance'", AppCompatRadioButton.class);
    target.mRbPayReceive = Utils.findRequiredViewAsType(source, R.id.rb_pay_receive, "field 'mRbPayReceive'", AppCompatRadioButton.class);
    target.mRgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'mRgPayType'", RadioGroup.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // The listener goes on the whole remark row, not on the mEtRemark input inside it.
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark' and method 'onViewClicked'");
    target.mLlRemark = Utils.castView(view, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvReceiveType = Utils.findRequiredViewAsType(source, R.id.tv_receive_type, "field 'mTvReceiveType'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_id_card, "field 'mFlAddIdCard' and method 'onViewClicked'");
    target.mFlAddIdCard = Utils.castView(view, R.id.fl_add_id_card, "field 'mFlAddIdCard'", FrameLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ScrollView.class);
    // The confirm button goes through the same handler as the other rows, with no separate method
    // of its own.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'mLlImg'", LinearLayout.class);
    // The layout must declare gv_img as the app's WrapHeightGridView, or the cast fails here.
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before any view is touched, so a second unbind finds null and throws
    // instead of clearing everything twice.
    NewLocalOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads any of these fields gets null.
    target.mToolbar = null;
    target.mTvNameSend = null;
    target.mTvAddressSend = null;
    target.mTvSelectSendAddress = null;
    target.mTvNameReceive = null;
    target.mTvAddressReceive = null;
    target.mTvSelectReceiveAddress = null;
    target.mTvGoodsMsg = null;
    target.mFlAddGoodsMsg = null;
    target.mTvDeliveryType = null;
    target.mFlDeliveryType = null;
    target.mTvDeliveryTime = null;
    target.mFlDeliveryTime = null;
    target.mEtWeight = null;
    target.mTvCalculateValue = null;
    target.mRbPayBalance = null;
    target.mRbPayReceive = null;
    target.mRgPayType = null;
    target.mEtRemark = null;
    target.mLlRemark = null;
    target.mTvReceiveType = null;
    target.mTvIdCard = null;
    target.mFlAddIdCard = null;
    target.mContainer = null;
    target.mBtnConfirm = null;
    target.mLlImg = null;
    target.gvImg = null;

    // Removing each listener breaks the link from the views, which may outlive the binding, back
    // to the anonymous listener and through it to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
  }
}
