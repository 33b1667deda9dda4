/*
 * Connects CalculateActivity's bound fields to views found in a root view and wires six of them to
 * the activity's onClick(View). The constructor looks up each view once, so a missing id or a
 * wrong view type fails there. The clickable views are also kept in private fields so their
 * listeners can be detached later. unbind clears the activity's fields and then those listeners,
 * and after that the binding cannot be unbound again.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

/**
 * Butter Knife view bindings for CalculateActivity.
 */
public class CalculateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the binding has already
     * been unbound.
     */
    private CalculateActivity target;

    /**
     * Holds the raw view for each clickable field, so unbind can remove its listener even after
     * the activity's field is set to null.
     */
    private View tvCalculateMoneyView;

    private View tvWarehouseView;

    private View btnCalculateView;

    private View tvWarehouseMoneyView;

    private View tvOrderTypeView;

    private View btnCalculateMoneyView;

    public CalculateActivity_ViewBinding(CalculateActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        View view;
        // Each clickable view is found once, cast into the activity's field, stored here and given
        // a listener, so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_calculate_money, "field 'tvCalculateMoney' and method 'onClick'");
        target.tvCalculateMoney = Utils.castView(view, R.id.tv_calculate_money, "field 'tvCalculateMoney'", TextView.class);
        tvCalculateMoneyView = view;
        // DebouncingOnClickListener suppresses rapid repeat taps. The tapped view is passed on so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_warehouse, "field 'tvWarehouse' and method 'onClick'");
        target.tvWarehouse = Utils.castView(view, R.id.tv_warehouse, "field 'tvWarehouse'", TextView.class);
        tvWarehouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain fields are looked up and cast in one step, because no listener needs the untyped
        // view.
        target.etLong = Utils.findRequiredViewAsType(source, R.id.et_long, "field 'etLong'", EditText.class);
        target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_calcucate, "field 'btnCalcucate' and method 'onClick'");
        target.btnCalcucate = Utils.castView(view, R.id.btn_calcucate, "field 'btnCalcucate'", Button.class);
        btnCalculateView = view;
        // Tapping this view makes onClick run the volume validation and then the request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
        target.cardviewVolume = Utils.findRequiredViewAsType(source, R.id.cardview_volume, "field 'cardviewVolume'", CardView.class);
        target.tvResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_money, "field 'tvResultMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_warehouse_money, "field 'tvWarehouseMoney' and method 'onClick'");
        target.tvWarehouseMoney = Utils.castView(view, R.id.tv_warehouse_money, "field 'tvWarehouseMoney'", TextView.class);
        tvWarehouseMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType' and method 'onClick'");
        target.tvOrderType = Utils.castView(view, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        tvOrderTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etWeightMoney = Utils.findRequiredViewAsType(source, R.id.et_weight_money, "field 'etWeightMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_calcucate_money, "field 'btnCalcucateMoney' and method 'onClick'");
        target.btnCalcucateMoney = Utils.castView(view, R.id.btn_calcucate_money, "field 'btnCalcucateMoney'", Button.class);
        btnCalculateMoneyView = view;
        // Tapping this view makes onClick run the fee validation and then the request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cardviewMoney = Utils.findRequiredViewAsType(source, R.id.cardview_money, "field 'cardviewMoney'", CardView.class);
        target.llResultMoney = Utils.findRequiredViewAsType(source, R.id.ll_result_money, "field 'llResultMoney'", LinearLayout.class);
        target.llContenerMoney = Utils.findRequiredViewAsType(source, R.id.ll_contener_money, "field 'llContenerMoney'", LinearLayout.class);
        target.cm2 = Utils.findRequiredViewAsType(source, R.id.cm2, "field 'cm2'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        CalculateActivity target = this.target;
        // Calling unbind a second time reaches this check and throws, because target is cleared
        // before any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvResult = null;
        target.tvCalculateMoney = null;
        target.llResult = null;
        target.tvWarehouse = null;
        target.etLong = null;
        target.etWidth = null;
        target.etHeight = null;
        target.btnCalcucate = null;
        target.llContener = null;
        target.cardviewVolume = null;
        target.tvResultMoney = null;
        target.tvWarehouseMoney = null;
        target.tvOrderType = null;
        target.etWeightMoney = null;
        target.btnCalcucateMoney = null;
        target.cardviewMoney = null;
        target.llResultMoney = null;
        target.llContenerMoney = null;
        target.cm2 = null;
        target.tvUnit = null;

        // Listeners are removed through the stored views, which are still set after the activity's
        // fields have been cleared.
        tvCalculateMoneyView.setOnClickListener(null);
        tvCalculateMoneyView = null;
        tvWarehouseView.setOnClickListener(null);
        tvWarehouseView = null;
        btnCalculateView.setOnClickListener(null);
        btnCalculateView = null;
        tvWarehouseMoneyView.setOnClickListener(null);
        tvWarehouseMoneyView = null;
        tvOrderTypeView.setOnClickListener(null);
        tvOrderTypeView = null;
        btnCalculateMoneyView.setOnClickListener(null);
        btnCalculateMoneyView = null;
    }
}
