/*
 * Displays one stored ID card passed in the Intent under "idCard" and lets the user delete it.
 * onCreate reads the card, then sets the toolbar title, fills the name and number labels and loads
 * both images with Glide. The delete button opens a confirmation dialog, and only its confirm
 * button sends the delete request with the card's id. On a successful reply the activity finishes
 * with result code 200.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.base.BaseActivity;

public class IDCardDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idnum)
    TextView tvIdnum;
    @BindView(R.id.img_idcard1)
    ImageView imgIdcard1;
    @BindView(R.id.img_idcard2)
    ImageView imgIdcard2;
    @BindView(R.id.btn_delete)
    FloatingActionButton btnDelete;

    /**
     * Set once in onCreate from the Intent and read by every later method, so the extra must be
     * present.
     */
    private IDCard idCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        idCard = getIntent().getParcelableExtra("idCard");
        showIdCardDetails();
    }

    private void showIdCardDetails() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.idcard_details))
                .build();
        // Each label is the localized prefix with the value appended directly; no separator is
        // added here.
        tvName.setText(getString(R.string.name) + idCard.getName());
        tvIdnum.setText(getString(R.string.idcard_num) + idCard.getCode());
        Glide.with(this).load(idCard.getImage_1()).into(imgIdcard1);
        Glide.with(this).load(idCard.getImage_2()).into(imgIdcard2);
    }

    @OnClick(R.id.btn_delete)
    public void onClick() {
        // Cancel only dismisses the dialog. Deletion starts from the confirm callback.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_idcard)
                .setIcon(R.drawable.ic_delete_grey)
                .setMessage(R.string.confirm_delete_idcard)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> deleteIdCard())
                .show();
    }

    /**
     * The request carries only the card id. The loading indicator shown here is hidden on both the
     * success and the error path.
     */
    private void deleteIdCard() {
        showLoading();
        HttpUtil.getInstance()
                .delIdCard(new BodyUtil()
                        .method("member_id_card_delete")
                        .addData("id", idCard.getId())
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        showToast(msg);
                        // The caller receives result code 200 here, unlike the 201 sent after
                        // adding a card.
                        setResult(200);
                        finish();
                    }

                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }
}
