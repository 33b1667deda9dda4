/*
 * Shows one daigou order passed in as the Parcelable extra "data" and lets the user cancel it.
 * bindOrderData fills the status, product, price, quantity and contact texts, shows the remark
 * block only when a remark exists and the cancel button only when the status is "0", and starts an
 * image banner. Tapping a banner image opens the full-screen photo viewer at that image.
 * Cancelling asks for confirmation, sends the order code to the server and closes the screen on
 * success.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.GlideImageFitCenterLoader;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.DaigouOrder;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;

import java.util.ArrayList;

import app.ui.base.BaseActivity;

public class DaigouDetailActivity extends BaseActivity {

    private DaigouOrder order;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_status_name)
    TextView mTvStatusName;
    @BindView(R.id.tv_status_remark)
    TextView mTvStatusRemark;
    @BindView(R.id.tv_status_time)
    TextView mTvStatusTime;
    @BindView(R.id.tv_jump_to_product)
    TextView mTvJumpToProduct;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_product_option)
    TextView mTvProductOption;
    @BindView(R.id.tv_product_qty)
    TextView mTvProductQty;
    @BindView(R.id.tv_product_price)
    TextView mTvProductPrice;
    @BindView(R.id.tv_qty)
    TextView mTvQty;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.ll_actual_price)
    LinearLayout mLlActualPrice;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;

    /**
     * Requires order to be set, since the request is keyed by order.getCode().
     */
    private void cancelOrder() {
        showLoading();
        HttpUtil.getInstance().cancelDaigouOrder(new BodyUtil()
                .method("procurement_service_order_cancel")
                .addData("code", order.getCode())
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        showToast(msg);
                        // The screen closes only on success; on error it stays open so the user
                        // can try again.
                        finish();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void bindOrderData() {
        // The order is dereferenced straight away, so the launching screen must supply the "data"
        // extra.
        order = getIntent().getParcelableExtra("data");
        new ToolBarBuilder(this, mToolbar)
                .setTitle("代購詳情")
                .build();
        mTvStatusName.setText(order.getStatus_name());
        mTvStatusRemark.setText(order.getStatus_remark());
        mTvStatusTime.setText(order.getStatus_date());
        mTvName.setText(order.getProduct_name());
        mTvProductOption.setText(order.getProduct_option());
        mTvProductQty.setText("- 請求代購數量：" + order.getProduct_qty());
        // Price lines join the currency code, "$" and the amount; for example "HKD" and "12.5"
        // become "HKD$12.5".
        mTvProductPrice.setText("- 參考商品價格：" + order.getProduct_currency_code() + "$" + order.getProduct_price());
        mTvQty.setText("- 實際代購數量：" + order.getQty());
        mTvAmount.setText("- 代購費用：" + order.getCurrency_code() + "$" + order.getAmount());
        mTvContact.setText("聯絡人：　" + order.getCustomer_name());
        mTvEmail.setText("聯絡電郵：" + order.getCustomer_email());

        // The remark block is only ever shown here, so it stays hidden when the remark is empty.
        if (!StringUtil.isEmpty(order.getRemark())) {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(order.getRemark());
        }

        // Only status "0" gets a cancel button; for any other status it stays hidden.
        if ("0".equals(order.getStatus())) {
            mBtnCancel.setVisibility(View.VISIBLE);
        }

        mBanner.setImageLoader(new GlideImageFitCenterLoader())
                .setImages(order.getProduct_image())
                .setDelayTime(2500)
                .start();
        mBanner.setOnBannerListener(this::openPhotoPreview);
    }


    private void openPhotoPreview(int position) {
        // The images are copied into an ArrayList because putStringArrayListExtra accepts only
        // that type.
        ArrayList<String> imgList = new ArrayList<>(order.getProduct_image());
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("photo_count", imgList.size());
        // The tapped banner index tells the viewer which photo to open first.
        intent.putExtra("photo_position",position);
        intent.putStringArrayListExtra("photourl", imgList);
        startActivity(intent);
    }

    @OnClick({R.id.tv_jump_to_product, R.id.btn_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump_to_product:
                // Does nothing when the order has no product URL.
                if (order != null && !StringUtil.isEmpty(order.getProduct_url())) {
                    WebAppActivity.Companion.start(this, order.getProduct_url());
                }
                break;
            case R.id.btn_cancel:
                XPopup.Builder dialogBuilder = new XPopup.Builder(this);
                // The confirm button runs cancelOrder; the "否" button has no listener and only
                // closes the popup.
                dialogBuilder.asConfirm("", "取消後記錄將刪除，確定取消代購？", "否", "確定", this::cancelOrder, null, false).show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daigou_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before bindOrderData, which writes to the bound views.
        ButterKnife.bind(this);
        bindOrderData();
    }
}
