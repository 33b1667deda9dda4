/*
 * Two calculators share one screen: one computes dimensional weight from length, width and height,
 * and one computes the shipping fee from weight and pickup type, and both depend on a chosen
 * warehouse. The "type" intent extra decides which card shows first, and the volume card can
 * switch to the fee card. Warehouses are fetched on the first tap of either warehouse field and
 * then cached; picking one resets the order type and sets the weight unit. Each calculate button
 * validates its inputs and then posts a request, and a successful volume result is copied into the
 * fee card's weight field.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.AnimationUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.httpentity.CalculateVolumeResponse;
import com.albelio.shipbao.model.httpentity.GetWarehouseListResponse;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

public class CalculateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_calculate_money)
    TextView tvCalculateMoney;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.et_long)
    EditText etLong;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.btn_calcucate)
    Button btnCalcucate;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    @BindView(R.id.cardview_volume)
    CardView cardviewVolume;
    @BindView(R.id.tv_result_money)
    TextView tvResultMoney;
    @BindView(R.id.tv_warehouse_money)
    TextView tvWarehouseMoney;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.et_weight_money)
    EditText etWeightMoney;
    @BindView(R.id.btn_calcucate_money)
    Button btnCalcucateMoney;
    @BindView(R.id.cardview_money)
    CardView cardviewMoney;
    @BindView(R.id.ll_result_money)
    LinearLayout llResultMoney;
    @BindView(R.id.ll_contener_money)
    LinearLayout llContenerMoney;
    @BindView(R.id.cm2)
    TextView cm2;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Names shown in the warehouse dialog, matching warehouses index for index. This stays null
     * until the first successful load, and onClick uses that to decide whether to fetch or only
     * show the dialog.
     */
    private String[] warehouseNames;
    /**
     * Replaced by the server list on load and indexed by warehouseIndex.
     */
    private List<GetWarehouseListResponse.WarehouseBean> warehouses = new ArrayList<>();
    /**
     * Order types of the currently selected warehouse, refilled each time the order type dialog
     * opens.
     */
    private List<GetWarehouseListResponse.OrderType> orderTypes = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, and validation and the order type tap check these before
     * any list is indexed. Choosing a warehouse puts orderTypeIndex back to -1, because the old
     * index points into the previous warehouse's order types.
     */
    private int warehouseIndex = -1, orderTypeIndex = -1;
    /**
     * Matches orderTypes index for index and is rebuilt together with it.
     */
    private String[] orderTypeNames;

    /**
     * Sends the selected warehouse id and the raw text of the three dimension fields; onClick
     * calls validateVolumeInput first, so warehouseIndex is not -1 here. On success the result row
     * is shown with the weight and the server's unit. The same weight is copied into the fee
     * card's weight field, so the fee can be computed without typing it again.
     */
    private void submitVolumeCalculation() {
        showLoading();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // callbacks do not touch the views of a destroyed screen.
        HttpUtil.getInstance().calculateVolume(new BodyUtil().method("other_calc_dimension_weight")
                .addData("warehouse_id", warehouses.get(warehouseIndex).getId())
                .addData("long", etLong.getText().toString())
                .addData("width", etWidth.getText().toString())
                .addData("height", etHeight.getText().toString())
                .build()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<CalculateVolumeResponse>(this) {
                    @Override
                    protected void onReturnError(String info, CalculateVolumeResponse data) {
                        super.onReturnError(info, data);
                        // Loading is hidden on both the error path and the success path; leaving
                        // out either call would keep the indicator on screen.
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String info, CalculateVolumeResponse data) {
                        hideLoading();
                        // Must come before the visibility change, so ChangeBounds animates the
                        // container's layout as the result row appears.
                        TransitionManager.beginDelayedTransition(llContener, new ChangeBounds());
                        llResult.setVisibility(View.VISIBLE);
                        tvResult.setText(getString(R.string.heavy_volume) + data.getWeight() + " " + data.getUnit());
                        // Appending "" turns the weight into text for the EditText.
                        etWeightMoney.setText(data.getWeight() + "");
                        // When the server returns no unit, the unit set at warehouse selection
                        // stays.
                        if (!StringUtil.isEmpty(data.getUnit()))
                            tvUnit.setText(data.getUnit());
                    }
                });
    }

    /**
     * Needs a warehouse, an order type and a weight, all checked by validateMoneyInput. The server
     * returns the fee as a plain string, which is shown after the calculate_money_text prefix.
     */
    private void submitMoneyCalculation() {
        showLoading();
        HttpUtil.getInstance().calculateMoney(new BodyUtil().method("other_calc_shipping_fee")
                .addData("warehouse_id", warehouses.get(warehouseIndex).getId())
                .addData("order_type_id", orderTypes.get(orderTypeIndex).getId())
                .addData("weight", etWeightMoney.getText().toString())
                .build()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String info, String data) {
                        super.onReturnError(info, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String info, String data) {
                        hideLoading();
                        AnimationUtil.changeText(tvResultMoney, getString(R.string.calculate_money_text) + data);
                    }
                });
    }

    /**
     * One handler serves all six clickable views and dispatches by view id.
     */
    @OnClick({R.id.tv_calculate_money, R.id.tv_warehouse, R.id.btn_calcucate, R.id.tv_warehouse_money, R.id.tv_order_type, R.id.btn_calcucate_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calculate_money:
                toolbar.setTitle(R.string.calculate_price);
                // Retitles the toolbar for the fee calculator, then hands the volume card and the
                // fee card to AnimationUtil.changeView.
                AnimationUtil.changeView(cardviewVolume, cardviewMoney);

                break;
            case R.id.tv_warehouse:
            case R.id.tv_warehouse_money:
                // warehouseNames stays null after a failed load, so the next tap retries the
                // request instead of opening an empty dialog.
                if (warehouseNames == null) {
                    loadWarehouses();
                } else {
                    showWarehouseDialog();
                }
                break;
            case R.id.btn_calcucate:
                if (validateVolumeInput()) {
                    submitVolumeCalculation();
                }
                break;
            case R.id.tv_order_type:
                // Order types come from the chosen warehouse, so there is nothing to list until a
                // warehouse is picked.
                if (warehouseIndex == -1)
                    showToast(getString(R.string.please_select_warehouse_address));
                else
                    showOrderTypeDialog();
                break;
            case R.id.btn_calcucate_money:
                if (validateMoneyInput()) {
                    submitMoneyCalculation();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows. For example,
     * with no warehouse and an empty weight, only the warehouse message appears. Only emptiness is
     * checked, not whether the weight is a number.
     */
    private boolean validateMoneyInput() {
        if (warehouseIndex == -1) {
            showToast(getString(R.string.please_select_warehouse_address));
            return false;
        } else if (orderTypeIndex == -1) {
            showToast(getString(R.string.please_select_getgoods_way));
            return false;
        } else if (StringUtil.isEmpty(etWeightMoney.getText().toString())) {
            showToast(getString(R.string.goods_weight_cannot_empty));
            return false;
        }
        return true;
    }

    /**
     * Uses the same first-failure order as validateMoneyInput: warehouse first, then length, width
     * and height.
     */
    private boolean validateVolumeInput() {
        if (warehouseIndex == -1) {
            showToast(getString(R.string.please_select_warehouse_address));
            return false;
        } else if (StringUtil.isEmpty(etLong.getText().toString())) {
            showToast(getString(R.string.length_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(etWidth.getText().toString())) {
            showToast(getString(R.string.width_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(etHeight.getText().toString())) {
            showToast(getString(R.string.height_cannot_empty));
            return false;
        }
        return true;
    }

    private void loadWarehouses() {
        showLoading();
        HttpUtil.getInstance().getCalculateWarehouseList(new BodyUtil().method("parcel_warehouses_list").addData("scene", "1").build()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<GetWarehouseListResponse>(this) {
                    @Override
                    protected void onReturnError(String info, GetWarehouseListResponse data) {
                        super.onReturnError(info, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String info, GetWarehouseListResponse data) {
                        // Once the name array is built, the dialog opens right away, so the tap
                        // that started the load still ends in a selection dialog.
                        warehouses = data.getList();
                        warehouseNames = new String[warehouses.size()];
                        for (int i = 0; i < warehouses.size(); i++) {
                            warehouseNames[i] = warehouses.get(i).getName();
                        }
                        hideLoading();
                        showWarehouseDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the card and toolbar fields are read below, because those
        // fields are null until then.
        ButterKnife.bind(this);
        // Any value other than "money", including a missing extra, opens the volume card.
        if ("money".equals(getIntent().getStringExtra("type"))) {
            cardviewMoney.setVisibility(View.VISIBLE);
            new ToolBarBuilder(this, toolbar).setTitle(R.string.calculate_price).build();
        } else {
            cardviewVolume.setVisibility(View.VISIBLE);
            new ToolBarBuilder(this, toolbar).setTitle(R.string.calculate_v).build();
        }
    }

    private void showOrderTypeDialog() {
        // Rebuilt on every open, so the list always matches the warehouse selected at that moment.
        orderTypes = warehouses.get(warehouseIndex).getOrder_types();
        orderTypeNames = new String[orderTypes.size()];
        for (int i = 0; i < orderTypes.size(); i++) {
            orderTypeNames[i] = orderTypes.get(i).getName();
        }
        new AlertDialog.Builder(CalculateActivity.this)
                .setTitle(R.string.select_getgoods_way)
                .setItems(orderTypeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        tvOrderType.setText(orderTypeNames[i]);
                        // The dialog index maps straight into orderTypes, because orderTypeNames
                        // was built in the same order.
                        orderTypeIndex = i;
                    }
                })
                .show();
    }

    private void showWarehouseDialog() {
        new AlertDialog.Builder(CalculateActivity.this)
                .setTitle(R.string.select_warehouse_address)
                .setItems(warehouseNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        tvWarehouse.setText(warehouseNames[i]);
                        // Both warehouse labels show the choice, since the two cards share one
                        // warehouse selection.
                        tvWarehouseMoney.setText(warehouseNames[i]);
                        warehouseIndex = i;
                        // Resets the order type, because its index belonged to the previous
                        // warehouse's list.
                        orderTypeIndex = -1;
                        tvOrderType.setText(R.string.select_getgoods_way);
                        // Mainland China warehouses use kilograms, all others (including Taiwan) use pounds
                        if ((warehouses.get(i).getCountry().startsWith("中國") || warehouses.get(i).getCountry().startsWith("中国"))
                                && !warehouseNames[i].contains("台湾") && !warehouseNames[i].contains("台灣")) {
                            tvUnit.setText("KG");
                        } else {
                            tvUnit.setText(R.string.pound);
                        }
                    }
                })
                .show();
    }

    /**
     * Supplies the layout resource through BaseActivity's getLayoutId override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate_volume;
    }
}
