/*
 * Submits a balance recharge with proof images. Two dialogs choose the business type, stored in
 * typeIndex, and the bank, stored in bankAccount. The grid's first tile opens the system photo
 * picker, whose result replaces the image paths. On submit the input and at least one image are
 * checked, the images are Base64-encoded inside an Observable, and once it emits, a
 * "member_balance_add" request sends the images plus fields chosen by typeIndex. imagePaths always
 * starts with an empty placeholder at index 0, and submit strips it before encoding.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.ui.base.BaseActivity;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.edit_value)
    TextInputEditText editValue;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.tv_bank_select)
    TextView tvBankSelect;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.ll_type_bank)
    LinearLayout llTypeBank;
    @BindView(R.id.tv_alipay_msg)
    TextView tvAlipayMsg;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    @BindView(R.id.tv_title_type)
    TextView tvTitleType;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Holds imagePaths itself, so changes to that list appear after notifyDataSetChanged.
     */
    private PhotoGvAdapter photoAdapter;

    /**
     * Index 0 is always the "" placeholder tile; initViews and onImagesPicked both add it before
     * any real path.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//所有选好的图片路径，包括'+'图标

    /**
     * Rebuilt on each submit as imagePaths minus index 0.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();//要上传的图片列表

    /**
     * Cleared at the start of each encoding pass; an image that fails to encode is left out and
     * the pass continues.
     */
    private ArrayList<ImagesMsg> imagesMsgs = new ArrayList<>();//被编码的图片列表

    /**
     * Starts equal to the first choice of the bank dialog, so submitting without opening that
     * dialog sends this account.
     */
    private String bankAccount = "000-000000-001";

    /**
     * Index chosen in the type dialog: 0 sends amount, bank_id and payment code "bk"; any other
     * value sends order_id and payment code "ap".
     */
    private int typeIndex = 0;

    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires; the picker allows at
     * most 5 items.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), uris -> onImagesPicked(uris));

    private void openImagePicker() {
        imagePickerLauncher.launch(
                new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(R.string.recharge)
                .build();

        /*
         * Setup image picker grid
         */
        imagePaths.add("");
        // The placeholder added just above must exist before the adapter is built, so that the
        // first tile is the add tile.
        photoAdapter = new PhotoGvAdapter(imagePaths, this, null);
        gvImg.setAdapter(photoAdapter);
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder tile opens the picker; taps on picked images do nothing.
                if (position == 0) {
                    openImagePicker();
                }
            }
        });
    }

    private void onImagesPicked(List<Uri> uris) {
        // A cancelled pick gives an empty list, which keeps the current selection.
        if (uris == null || uris.isEmpty()) return;
        // A new pick replaces the previous one rather than adding to it. Picking 3 images leaves
        // imagePaths as the placeholder plus the 3 returned cache paths, size 4.
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();

    }

    private void showImageError() {
        showToast("\u56fe\u7247\u6dfb\u52a0\u5931\u8d25\uff01");
    }

    /**
     * Runs as the Observable's source. Each failure is logged and a toast is posted through
     * runOnUiThread, because this may run off the main thread. After the loop one item is emitted
     * and the stream completes, and that item is what triggers onImagesEncoded.
     */
    private void encodeImages(ObservableEmitter emitter) throws Exception {
        imagesMsgs.clear();
        for (int i = 0; i < selectedPaths.size(); i++) {
            try {
                String result = Base64Util.bitmapToString(selectedPaths.get(i));
                // Every encoded image is labelled "jpg", whatever its source file.
                imagesMsgs.add(new ImagesMsg(result, "jpg"));
            } catch ( Exception e) {
                Log.e("main", "onClick: ---------------" + e.getLocalizedMessage());
                runOnUiThread(this::showImageError);
            }
        }
        emitter.onNext(emitter);
        emitter.onComplete();
    }

    /**
     * The emitted value is ignored; its arrival only signals that imagesMsgs is filled.
     */
    private void onImagesEncoded(Object o) throws Exception {
        submitRecharge();
    }

    private void submitRecharge() {
        showLoading();
        BodyUtil bodyUtil = new BodyUtil();
        // Both types send the images first; the remaining fields depend on typeIndex.
        bodyUtil.method("member_balance_add")
                .addData("images", imagesMsgs);
        // For example, typeIndex 0 with "100" entered sends amount "100", bank_id set to
        // bankAccount and "bk". With typeIndex 1 the same text is sent as order_id with "ap".
        if (typeIndex == 0) {
            bodyUtil.addData("amount", editValue.getText().toString())
                    .addData("bank_id", bankAccount)
                    .addData("payment_code", "bk");
        } else {
            bodyUtil.addData("order_id", editValue.getText().toString())
                    .addData("payment_code", "ap");
        }

        HttpUtil.getInstance().accountRecharge(bodyUtil.build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String msg, String response) {
                        hideLoading();
                        // The server's message is shown and the screen closes only on success; on
                        // an error it stays open with its inputs.
                        showToast(msg);
                        finish();

                    }

                    @Override
                    protected void onReturnError(String returnMsg, String data) {
                        super.onReturnError(returnMsg, data);
                        hideLoading();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.btn_recharge,R.id.tv_bank_select,R.id.tv_title_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                // Copy, then drop the placeholder: ["", a, b] becomes [a, b]. With nothing picked,
                // [""] becomes [] and the photo message appears.
                selectedPaths.clear();
                selectedPaths.addAll(imagePaths);
                selectedPaths.remove(0);
                // The same field is checked for both types, and the text check comes before the
                // image check.
                if (StringUtil.isEmpty(editValue.getText().toString())) {
                    showToast(getString(R.string.charge_order_num_cannot_empty));
                } else if (selectedPaths.isEmpty()) {
                    showToast(getString(R.string.must_upload_photo));
                } else {
                    showLoading();
                    // Encoding runs through RxSchedulers.compose(), and submitRecharge starts from
                    // the single emitted item.
                    Observable.create(this::encodeImages)
                            .compose(RxSchedulers.compose())
                            .subscribe(this::onImagesEncoded);
                }

                break;
            case R.id.tv_bank_select:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.select_bank)
                        .setItems(R.array.bank, new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                               // Index 0 sets the first bank and any other index sets the second.
                               // The label shows the account with a trailing space, while
                               // bankAccount stores it without one.
                               if (which == 0) {
                                   tvBankName.setText("HANG SENG BANK");
                                   tvBankAccount.setText(getString(R.string.bank_account) + "000-000000-001 ");
                                   bankAccount = "000-000000-001";
                               }else {
                                   tvBankName.setText(R.string.china_bank);
                                   tvBankAccount.setText(getString(R.string.bank_account) + "000-000-0-000000-2 ");
                                   bankAccount = "000-000-0-000000-2";
                               }
                            }
                        }).show();
                break;
            case R.id.tv_title_type:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.select_bussiness_type)
                        .setItems(R.array.order_type, new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                // Stored before the UI changes, so the next submit sends the
                                // fields for this type.
                                typeIndex = which;
                                // Must be called before the visibility changes so the container
                                // animates them.
                                TransitionManager.beginDelayedTransition(llContener, new AutoTransition());
                                // Type 0 shows the bank details and hides the other type's
                                // message; any other type does the reverse and switches the hint
                                // to ask for the order number.
                                if (which == 0) {
                                    tvTitleType.setText(R.string.by_bank);
                                    tvHint.setText(R.string.enter_charge_valus);
                                    llTypeBank.setVisibility(View.VISIBLE);
                                    tvAlipayMsg.setVisibility(View.GONE);
                                } else {
                                    tvTitleType.setText(R.string.by_alpay);
                                    tvHint.setText(R.string.enter_charge_order_num);
                                    llTypeBank.setVisibility(View.GONE);
                                    tvAlipayMsg.setVisibility(View.VISIBLE);
                                }
                            }
                        }).show();
                break;
        }
    }
}
