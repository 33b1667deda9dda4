/*
 * Connects PayActivity's payment screen to its fields. Twelve views (the pay button and eleven
 * rows, among them the payment-method rows) send clicks to the activity's single onClick. The
 * constructor looks up every view by id under source, writes typed references into the activity,
 * and puts a debouncing listener on each clickable view that passes that view to onClick. Each of
 * the twelve is also kept in a private field. unbind nulls the activity's fields, then uses those
 * private copies to detach the listeners. The constructor must run first, and unbind succeeds only
 * once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by the first unbind; a null value is what makes a
   * repeated unbind throw.
   */
  private PayActivity target;

  /**
   * The twelve listener-carrying views are held here apart from the activity's fields. unbind
   * nulls those fields before it removes listeners, and it still needs to reach each view through
   * these copies.
   */
  private View viewBtnPay;

  private View viewRlBalance;

  private View viewRlPaypal;

  private View viewRlAlipay;

  private View viewRlIdcard;

  private View viewRlManifest;

  private View viewLlValusFee;

  private View viewRlCod;

  private View viewRlUnion;

  private View viewRlWechat;

  private View viewRlVisa;

  private View viewRlFps;

  /**
   * Each lookup is required and checks the view's class where one is given. A missing id or a
   * wrong type throws IllegalStateException naming the field, which stops binding partway through.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The fetch, cast and listener steps for one view share the local view variable, so they must
    // stay together. Moving a listener call past the next findRequiredView would attach it to a
    // different view.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    // ButterKnife's debouncing listener drops a click that arrives before its re-enable step has
    // run on the main looper. The flag is shared by all debounced views, so a fast second tap on
    // the pay button, or on any row, is ignored within that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The argument is the clicked view; onClick gets no other hint of which of the twelve
        // views fired.
        target.onClick(p0);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    // The switches get no listener from this class, so any reaction to toggling them has to be
    // wired by the activity itself.
    target.switchJifen = Utils.findRequiredViewAsType(source, R.id.switch_jifen, "field 'switchJifen'", SwitchCompat.class);
    target.switchContainFood = Utils.findRequiredViewAsType(source, R.id.switch_contain_food, "field 'switchContainFood'", SwitchCompat.class);
    target.llContainFood = Utils.findRequiredViewAsType(source, R.id.ll_contain_food, "field 'llContainFood'", LinearLayout.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
    target.rlJifen = Utils.findRequiredViewAsType(source, R.id.rl_jifen, "field 'rlJifen'", RelativeLayout.class);
    // The lookup checks the class, so the layout must declare rl_jifen_contener as a LinearLayout
    // or a subclass of it.
    target.rlJifenContener = Utils.findRequiredViewAsType(source, R.id.rl_jifen_contener, "field 'rlJifenContener'", LinearLayout.class);
    // The checkboxes are bound as plain fields with no listener. Clicks reach onClick only through
    // their enclosing rows.
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'cbBalance'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'onClick'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    viewRlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPaypal = Utils.findRequiredViewAsType(source, R.id.cb_paypal, "field 'cbPaypal'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_paypal, "field 'rlPaypal' and method 'onClick'");
    target.rlPaypal = Utils.castView(view, R.id.rl_paypal, "field 'rlPaypal'", RelativeLayout.class);
    viewRlPaypal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", AppCompatCheckBox.class);
    // cbUnion is looked up before its row. This order is free because each call searches source on
    // its own; only a clickable view's fetch, cast and listener steps depend on each other.
    target.cbUnion = Utils.findRequiredViewAsType(source, R.id.cb_union, "field 'cbUnion'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvValueTotal = Utils.findRequiredViewAsType(source, R.id.tv_value_total, "field 'tvValueTotal'", TextView.class);
    target.tvValueDiscount = Utils.findRequiredViewAsType(source, R.id.tv_value_discount, "field 'tvValueDiscount'", TextView.class);
    target.tvValus = Utils.findRequiredViewAsType(source, R.id.tv_valus, "field 'tvValus'", TextView.class);
    target.tvIdName = Utils.findRequiredViewAsType(source, R.id.tv_id_name, "field 'tvIdName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_idcard, "field 'rlIdcard' and method 'onClick'");
    target.rlIdcard = Utils.castView(view, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    viewRlIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvManifest = Utils.findRequiredViewAsType(source, R.id.tv_manifest, "field 'tvManifest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_manifest, "field 'rlManifest' and method 'onClick'");
    target.rlManifest = Utils.castView(view, R.id.rl_manifest, "field 'rlManifest'", RelativeLayout.class);
    viewRlManifest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etJifen = Utils.findRequiredViewAsType(source, R.id.et_jifen, "field 'etJifen'", EditText.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvValueFee = Utils.findRequiredViewAsType(source, R.id.tv_value_fee, "field 'tvValueFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_valus_fee, "field 'llValusFee' and method 'onClick'");
    // castView checks against RelativeLayout, so ll_valus_fee must be declared as a RelativeLayout
    // or a subclass of it in the layout.
    target.llValusFee = Utils.castView(view, R.id.ll_valus_fee, "field 'llValusFee'", RelativeLayout.class);
    viewLlValusFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // With no class argument, only the presence of the id is checked; any View type is accepted.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvNamec = Utils.findRequiredViewAsType(source, R.id.tv_namec, "field 'tvNamec'", TextView.class);
    target.tvPhonec = Utils.findRequiredViewAsType(source, R.id.tv_phonec, "field 'tvPhonec'", TextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address, "field 'tvPickupAddress'", TextView.class);
    target.cbCod = Utils.findRequiredViewAsType(source, R.id.cb_cod, "field 'cbCod'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_cod, "field 'rlCod' and method 'onClick'");
    target.rlCod = Utils.castView(view, R.id.rl_cod, "field 'rlCod'", RelativeLayout.class);
    viewRlCod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The matching checkbox cbUnion was bound further up, next to cbAlipay.
    view = Utils.findRequiredView(source, R.id.rl_union, "field 'rlUnion' and method 'onClick'");
    target.rlUnion = Utils.castView(view, R.id.rl_union, "field 'rlUnion'", RelativeLayout.class);
    viewRlUnion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Three checkboxes are bound in a row here; their rows rl_wechat, rl_visa and rl_fps follow,
    // each with the same fetch, cast and listener steps.
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", AppCompatCheckBox.class);
    target.cbVisa = Utils.findRequiredViewAsType(source, R.id.cb_visa, "field 'cbVisa'", AppCompatCheckBox.class);
    target.cbFps = Utils.findRequiredViewAsType(source, R.id.cb_fps, "field 'cbFps'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_visa, "field 'rlVisa' and method 'onClick'");
    target.rlVisa = Utils.castView(view, R.id.rl_visa, "field 'rlVisa'", RelativeLayout.class);
    viewRlVisa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fps, "field 'rlFps' and method 'onClick'");
    target.rlFps = Utils.castView(view, R.id.rl_fps, "field 'rlFps'", RelativeLayout.class);
    viewRlFps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_Rule, "field 'llRule'", LinearLayout.class);
    // The radio buttons are bound as fields only, with no listener from this class.
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Clearing this.target on the first call is what makes a second call fail here, instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields the constructor set, including the clickable ones, are nulled here; the listeners
    // are removed below through the private copies.
    target.toolbar = null;
    target.btnPay = null;
    target.tvPhoneNum = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvAddressDetail = null;
    target.tvOrderType = null;
    target.switchJifen = null;
    target.switchContainFood = null;
    target.llContainFood = null;
    target.llImg = null;
    target.gvImg = null;
    target.rlJifen = null;
    target.rlJifenContener = null;
    target.cbBalance = null;
    target.rlBalance = null;
    target.cbPaypal = null;
    target.rlPaypal = null;
    target.cbAlipay = null;
    target.cbUnion = null;
    target.rlAlipay = null;
    target.tvValueTotal = null;
    target.tvValueDiscount = null;
    target.tvValus = null;
    target.tvIdName = null;
    target.rlIdcard = null;
    target.tvManifest = null;
    target.rlManifest = null;
    target.etJifen = null;
    target.tvJifen = null;
    target.tvValueFee = null;
    target.llValusFee = null;
    target.tvBalance = null;
    target.view3 = null;
    target.tvNamec = null;
    target.tvPhonec = null;
    target.llContact = null;
    target.llAddress = null;
    target.tvPickupAddress = null;
    target.cbCod = null;
    target.rlCod = null;
    target.rlUnion = null;
    target.cbWechat = null;
    target.cbVisa = null;
    target.cbFps = null;
    target.rlWechat = null;
    target.rlVisa = null;
    target.rlFps = null;
    target.llRule = null;
    target.rbYes = null;
    target.rbNo = null;

    // Every anonymous listener captures target. Removing all twelve stops a view that outlives the
    // screen from keeping the activity reachable.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewRlBalance.setOnClickListener(null);
    viewRlBalance = null;
    viewRlPaypal.setOnClickListener(null);
    viewRlPaypal = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlIdcard.setOnClickListener(null);
    viewRlIdcard = null;
    viewRlManifest.setOnClickListener(null);
    viewRlManifest = null;
    viewLlValusFee.setOnClickListener(null);
    viewLlValusFee = null;
    viewRlCod.setOnClickListener(null);
    viewRlCod = null;
    viewRlUnion.setOnClickListener(null);
    viewRlUnion = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewRlVisa.setOnClickListener(null);
    viewRlVisa = null;
    viewRlFps.setOnClickListener(null);
    viewRlFps = null;
  }
}
