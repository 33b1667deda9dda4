/*
 * Screen that edits the item list of a parcel order and attaches invoice photos before saving it
 * to the server. onCreate binds views, builds the item adapter with one blank item, then loads
 * item categories. When the categories arrive, a non-cancellable dialog asks whether order orderNo
 * is the user's, and the answer is sent as pushType. The options menu validates the items, asks
 * for extra confirmation when any item has safety "1", encodes the chosen images to Base64, and
 * posts items plus invoices. imagePaths keeps an empty placeholder at index 0 that the grid shows
 * as the add-image cell, so real images start at index 1.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.model.PacketCategory;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

import app.adapter.PacketEditAdapter;

public class UpdateParcelMsgActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    private PacketEditAdapter packetAdapter;
    private List<PacketCategory> categories;
    /**
     * Read from the launching Intent in initViews; orderId identifies the parcel in every request,
     * and orderNo is only shown in the dialog text.
     */
    private String orderId, currency,orderNo;
    private float exchangeRate;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvInvoiceImg;
    private PhotoGvAdapter photoAdapter;
    /**
     * Index 0 is always the "" placeholder; onImagesPicked and convertImagesToBase64 both rely on
     * that position.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Refilled on every save attempt from imagePaths, then sent as the "invoice" field.
     */
    private final ArrayList<ImagesMsg> invoiceImages = new ArrayList<>();
    /**
     * 2 means the order is the user's and 99 means it is not; the default matches the dialog's
     * preselected first choice.
     */
    private int pushType = 2;

    /**
     * Registered as a field initializer, because AndroidX requires result launchers to be
     * registered before the activity starts; one pick returns at most 5 images.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
                    this::onImagesPicked);

    private void showConfirmDialog() {
        // Only the first choice is padded with line breaks, which gives it extra vertical space in
        // the list.
        String mineChoice = "\n" + getResources().getString(R.string.confirm_is_user_order, orderNo) + "\n";
        String notMineChoice = getResources().getString(R.string.confirm_is_no_user_order, orderNo);
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.confirm_parcel))
                .setSingleChoiceItems(new String[]{mineChoice, notMineChoice}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            pushType = 2;
                        } else {
                            pushType = 99;
                        }

                    }
                }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmPush();
            }
        }).setCancelable(false).show();
    }

    private void launchImagePicker() {
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Stops at the first item whose hasEmpty("") is true and reports it, numbered as
     * getItemCount() minus its index; with a count of 3, index 0 is reported as 3 and index 2 as
     * 1.
     */
    private boolean validateItems() {
        for (int i = 0; i < packetAdapter.getData().size(); i++) {
            if (packetAdapter.getData().get(i).hasEmpty("")) {
                showToast(getString(R.string.goods) + (packetAdapter.getItemCount() - i) + getString(R.string.msg_incomplete));
                return false;
            }
        }
        return true;
    }

    /**
     * On a server error the screen always closes; on success it closes only for pushType 99, so a
     * user who confirms ownership stays and edits the parcel.
     */
    private void confirmPush() {
        showLoading();
        HttpUtil.getInstance()
                .confirmPushType(
                        new BodyUtil()
                                .method("parcel_push_confirm")
                                .addData("id", orderId)
                                .addData("is_push", pushType)
                                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String result) {
                        super.onReturnError(msg, result);
                        hideLoading();
                        finish();
                    }

                    @Override
                    protected void onSuccess(String msg, String result) {
                        hideLoading();
                        if (pushType == 99) {
                            finish();
                        }

                    }
                });
    }

    /**
     * The adapter is created in initViews with categories still null, so the categories only reach
     * it here; the ownership dialog appears only after this request succeeds.
     */
    private void loadPacketCategories() {
        showLoading();
        HttpUtil.getInstance()
                .getPacketCategory(
                        new BodyUtil()
                                .method("parcel_forecast_ct")
                                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<PacketCategory>>(this) {
                    @Override
                    protected void onSuccess(String msg, List<PacketCategory> result) {
                        hideLoading();
                        categories = result;
                        packetAdapter.setCategories(categories);
                        showConfirmDialog();
                    }
                });
    }

    /**
     * Returns true at the first item whose safety is the string "1"; new items start at "0".
     */
    private boolean hasSafetyItem() {
        for (PacketMsg item : packetAdapter.getData()) {
            if ("1".equals(item.getSafety())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run before loadPacketCategories, because that request's success callback uses
        // packetAdapter.
        initViews();
        loadPacketCategories();
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.update_parcel_msg))
                .build();

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        currency = intent.getStringExtra("currency");
        orderNo = intent.getStringExtra("order_no");
        // Defaults to a rate of 1 when the caller passed no exchange_rate.
        exchangeRate = intent.getFloatExtra("exchange_rate", 1);

        recyclerview.setVLinerLayoutManager();
        List<PacketMsg> items = new ArrayList<>();
        PacketMsg pack = new PacketMsg();
        pack.setSafety("0");
        // One blank item, so the list is never empty when the screen opens.
        items.add(pack);
        packetAdapter = new PacketEditAdapter(this,recyclerview, items, categories);
        packetAdapter.setCurrencyRate(currency, exchangeRate);
        recyclerview.setAdapter(packetAdapter);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        // The placeholder is added before the adapter sees the list, so position 0 is taken before
        // any image exists.
        imagePaths.add("");
        photoAdapter = new PhotoGvAdapter(imagePaths, this, null);
        gvInvoiceImg.setAdapter(photoAdapter);
        gvInvoiceImg.setNestedScrollingEnabled(false);
        // Only position 0, the placeholder, opens the picker; tapping a real image does nothing
        // here.
        gvInvoiceImg.setOnItemClickListener((parent, v, pos, id) -> {
            if (pos == 0) {
                launchImagePicker();
            }
        });
    }

    private void onImagesPicked(List<Uri> uris) {
        // A cancelled pick returns an empty list, and the current selection is then kept.
        if (uris == null || uris.isEmpty()) return;
        // A new pick replaces all previous images rather than adding to them, and the placeholder
        // is put back first so it stays at index 0.
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading indicator here; uploadParcelMsg's callbacks hide it after the request
     * ends.
     */
    @SuppressLint("CheckResult")
    private void convertAndSave() {
        showLoading();
        Observable.<Object>create(this::convertImagesToBase64)
                .compose(RxSchedulers.compose())
                .subscribe(this::onImagesConverted, this::onEncodeError);
    }

    private void convertImagesToBase64(ObservableEmitter<Object> emitter) throws Exception {
        // Cleared first, so a second save attempt does not send images twice.
        invoiceImages.clear();
        // index 0 is the "add image" placeholder entry
        for (int i = 1; i < imagePaths.size(); i++) {
            invoiceImages.add(new ImagesMsg(Base64Util.bitmapToString(imagePaths.get(i).replace("file://", "")), "jpg"));
        }
        // The emitted value carries no data; it only signals that encoding has finished, and
        // onImagesConverted ignores it.
        emitter.onNext(emitter);
    }

    private void onImagesConverted(Object empty) throws Exception {
        uploadParcelMsg();
    }

    /**
     * Sends type 1 with the invoice images and the adapter's current items; an error leaves the
     * screen open so the user can save again, while success shows the server's message and closes.
     */
    private void uploadParcelMsg() {
        HttpUtil.getInstance()
                .updateParcelMsg(
                        new BodyUtil()
                                .method("parcel_info_save")
                                .addData("id", orderId)
                                .addData("type", 1)
                                .addData("invoice", invoiceImages)
                                .addData("parcel_info", packetAdapter.getData())
                                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String result) {
                        super.onReturnError(msg, result);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String result) {
                        hideLoading();
                        showToast(msg);
                        finish();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is not examined, so selecting any menu item starts the save flow.
        if (validateItems()) {
            if (hasSafetyItem()) {
                // A cancel press only closes the dialog; saving happens only through the confirm
                // button.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tips)
                        .setIcon(R.drawable.ic_suggestion)
                        .setMessage(R.string.confirm_packet_receive)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                convertAndSave();
                            }
                        })
                        .show();
            } else {
                convertAndSave();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_parcel_msg;
    }
}
