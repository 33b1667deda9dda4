/*
 * Shows one order's details: onCreate binds views, builds the toolbar and an empty parcel list,
 * reads the "orderId" intent extra and asks the server for that order. A successful reply fills
 * the text fields and the parcel list. A failed reply hides the loading indicator and offers a
 * retry dialog whose confirm button repeats the same request. Each request shows the loading
 * indicator at its start and hides it on either path.
 */
package com.albelio.shipbao.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.OrderDetailMsg;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;

import app.ui.base.BaseActivity;

import app.adapter.ParcelsAdapter;

/**
 * 订单详情界面
 */

public class OrderDetailMsgActivity extends BaseActivity {

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_tracking_num)
    TextView tvTrackingNum;
    @BindView(R.id.tv_transport_type)
    TextView tvTransportType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    private String orderId;
    private ParcelsAdapter parcelAdapter;
    @BindView(R.id.rl_tracking_num)
    RelativeLayout rlTrackingNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs before the request so that parcelAdapter exists by the time showOrderDetail fills
        // it.
        initView();
        // The key matches the extra OrderListActivity puts when it opens an order's details; a
        // missing extra gives null.
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        showLoading();
        HttpUtil.getInstance().getOrderDetailMsg(
                new BodyUtil()
                        .method("order_detail")
                        .addData("id", orderId)
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<OrderDetailMsg>(this) {
                    @Override
                    protected void onReturnError(String returnMsg, OrderDetailMsg orderDetailMsg) {
                        super.onReturnError(returnMsg, orderDetailMsg);
                        hideLoading();
                        new AlertDialog.Builder(OrderDetailMsgActivity.this)
                                .setTitle(R.string.request_error)
                                .setMessage(R.string.network_error_retry)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry sends the same id again and shows the loading
                                        // indicator again; cancel leaves the fields unfilled with
                                        // no request pending.
                                        loadOrderDetail();
                                    }
                                })
                                .show();
                    }

                    @Override
                    protected void onSuccess(String returnMsg, OrderDetailMsg orderDetailMsg) {
                        // The loading indicator is hidden at the end of showOrderDetail rather
                        // than here.
                        showOrderDetail(orderDetailMsg);
                    }
                });
    }

    private void showOrderDetail(OrderDetailMsg msg) {

        tvOrderNum.setText(StringUtil.parseEmpty(msg.getCode()));
        // An order without a tracking number hides the whole tracking row rather than showing an
        // empty value.
        if (StringUtil.isEmpty(msg.getTracking_no())) {
            rlTrackingNum.setVisibility(View.GONE);
        } else {
            tvTrackingNum.setText(msg.getTracking_no());
        }
        tvTransportType.setText(msg.getType());
        tvAddress.setText(msg.getCustomer_address());
        tvName.setText(msg.getCustomer_name());
        tvMobile.setText(msg.getCustomer_phone());
        // A null or empty parcel list leaves the adapter on the empty list it was given in
        // initView.
        if (msg.getParcels() != null && !msg.getParcels().isEmpty()) {
            parcelAdapter.setData(msg.getParcels());
        }
        hideLoading();

    }

    private void initView() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.order_detail))
                .build();
        // The list is vertical and starts empty; showOrderDetail hands the parcels to the adapter
        // once the reply arrives.
        recyclerview.setVLinerLayoutManager();
        ArrayList<OrderDetailMsg.Parcels> list = new ArrayList<>();
        parcelAdapter = new ParcelsAdapter(list);
        recyclerview.setAdapter(parcelAdapter);
        recyclerview.setScrollAnimEnable();

    }
}
