/*
 * Lets a user compose a parcel share (title, content, category, link, warehouse and photos) and
 * post it to the server. imagePaths backs the photo grid. Its slot 0 is always an empty
 * placeholder for the add tile, and picked photos copied into the cache follow it. Dialogs set the
 * category, link and warehouse values, and the warehouse list is fetched on create and again
 * whenever the warehouse row is tapped while no list is held. Submitting checks every input,
 * encodes the photos into imageMsgs, then sends one request and closes the activity on success.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.model.httpentity.PacketGetWarehouseResponse;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;

import app.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewShareActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    AppCompatEditText etTitle;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.ed_content)
    AppCompatEditText etContent;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.rl_link)
    RelativeLayout rlLink;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_share;
    }

    private PhotoGvAdapter photoAdapter;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. The contract allows at most five items per pick.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), this::onImagesPicked);
    private void launchImagePicker() {
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * Index 0 is the empty placeholder the grid shows as the add tile. Real paths start at index
     * 1, so size() == 1 means no photo has been added.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Rebuilt by encodeImages just before each submit and sent as the images field.
     */
    private ArrayList<ImagesMsg> imageMsgs = new ArrayList<>();
    /**
     * -1 means no category has been picked yet. Any other value comes from showCategoryDialog.
     */
    private int shareCategory = -1;
    /**
     * Empty until a warehouse is picked, and validateInput rejects the empty value.
     */
    private String warehouseId = "";
    /**
     * Null until loadWarehouses succeeds, then replaced as a whole by each successful load.
     */
    private List<PacketGetWarehouseResponse.WarehouseBean> warehouseList;

    /**
     * If warehouses are already held, a tap on the warehouse row opens the picker. Otherwise it
     * only starts a load, and the user has to tap again after the load finishes.
     */
    @OnClick({R.id.rl_warehouse, R.id.rl_link, R.id.rl_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_category:
                showCategoryDialog();
                break;
            case R.id.rl_link:
                showLinkDialog();
                break;
            case R.id.rl_warehouse:
                if (warehouseList != null && !warehouseList.isEmpty()) {
                    showWarehouseDialog();
                } else {
                    loadWarehouses();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews and setupGridListener use toolbar and gvImg.
        ButterKnife.bind(this);
        initViews();
        setupGridListener();
        // The list is requested right away so that the first tap on the warehouse row can open the
        // dialog without a second load.
        loadWarehouses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item starts validation and submission. showLoading runs only after validation
        // passes, and the encode error or submitShare's callbacks hide it again.
        if (validateInput()) {
            showLoading();
            // Encoding runs in this stream, and submitShare is called only after encodeImages
            // emits. The emitted value is ignored. A photo that cannot be encoded sends nothing.
            Observable
                    .create(this::encodeImages)
                    .compose(RxSchedulers.compose())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object unused) throws Exception {
                            submitShare();
                        }
                    }, error -> onEncodeError(error));
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(R.string.parcel_share)
                .build();
        // The placeholder is added before the adapter is built, so the grid's first position is
        // the add tile from the start.
        imagePaths.add("");
        photoAdapter = new PhotoGvAdapter(imagePaths, this, null);
        gvImg.setAdapter(photoAdapter);
    }

    private void setupGridListener() {
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Only the placeholder tile reacts; taps on photos that have been picked do
                // nothing here.
                if (pos == 0) {
                    launchImagePicker();
                }
            }
        });
    }

    private void onImagesPicked(List<Uri> uris) {
        // Cancelling the picker gives an empty list, which leaves the current photos as they are.
        if (uris == null || uris.isEmpty()) return;
        // A new pick replaces the whole previous selection instead of adding to it. The
        // placeholder is put back first so it stays at index 0.
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. The
     * link is read from tvLink, which holds the text the link dialog wrote.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(etTitle.getText().toString())) {
            showToast(getString(R.string.title_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            showToast(getString(R.string.share_content_cannot_empty));
            return false;
        }
        if (shareCategory == -1) {
            showToast(getString(R.string.please_select_type));
            return false;
        }
        if (StringUtil.isEmpty(tvLink.getText().toString())) {
            showToast(getString(R.string.please_enter_link));
            return false;
        }
        // A single entry means only the placeholder is present.
        if (imagePaths.size() == 1) {
            showToast(getString(R.string.please_add_photo));
            return false;
        }
        if (StringUtil.isEmpty(warehouseId)) {
            showToast(getString(R.string.select_warehouse_address));
            return false;
        }
        return true;
    }

    /**
     * This runs inside Observable.create, so an exception from Base64Util goes to the error
     * consumer instead of crashing. imageMsgs is cleared first so a repeated submit does not send
     * old encodings twice. Starting at i = 1 skips the placeholder; for example, imagePaths ["",
     * a, b] gives two ImagesMsg entries, both tagged jpg.
     */
    private void encodeImages(ObservableEmitter<Object> emitter) throws Exception {
        imageMsgs.clear();
        for (int i = 1; i < imagePaths.size(); i++) {
            imageMsgs.add(new ImagesMsg(Base64Util.bitmapToString(imagePaths.get(i)), "jpg"));
        }
        emitter.onNext(emitter);
    }

    /**
     * The form fields are read when the request is built, after encoding, not when validation ran.
     */
    private void submitShare() {
        HttpUtil.getInstance()
                .uploadShared(new BodyUtil().method("member_share_save")
                        .addData("title", etTitle.getText().toString())
                        .addData("content", etContent.getText().toString())
                        .addData("category", shareCategory)
                        .addData("url", tvLink.getText().toString())
                        .addData("warehouse_id", warehouseId)
                        .addData("images", imageMsgs)
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String message, String data) {
                        // The base observer's error handling runs first, then the loading
                        // indicator shown before encoding is hidden.
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, String data) {
                        // On success the server's message is shown and the activity closes; the
                        // form is never reset here.
                        showToast(message);
                        hideLoading();
                        finish();
                    }
                });
    }

    private void loadWarehouses() {
        // Shows the same loading indicator used for submitting, and both callbacks below hide it.
        showLoading();
        HttpUtil.getInstance()
                .getWarehouseList(new BodyUtil().method("parcel_warehouses_list").build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<PacketGetWarehouseResponse>(this) {
                    @Override
                    protected void onReturnError(String message, PacketGetWarehouseResponse data) {
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, PacketGetWarehouseResponse data) {
                        // The list is stored exactly as returned. If it is null or empty, the next
                        // tap on the warehouse row loads again instead of opening the dialog.
                        warehouseList = data.getList();
                        hideLoading();
                    }
                });
    }

    private void showCategoryDialog() {
        final String[] types = getResources().getStringArray(R.array.share_types);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_share_type)
                .setIcon(R.drawable.ic_share_category)
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvCategory.setText(types[which]);
                        // Position 7 maps to 99 and every other position maps to position + 1; for
                        // example, position 0 becomes 1 and position 6 becomes 7. The label shown
                        // is the array entry itself.
                        if (which == 7) {
                            shareCategory = 99;
                        } else {
                            shareCategory = which + 1;
                        }
                    }
                })
                .show();
    }

    /**
     * The lint suppression covers the padded setView overload, which AppCompat marks as
     * restricted.
     */
    @SuppressLint("RestrictedApi")
    private void showLinkDialog() {
        // A fresh input is built for each dialog, so the previous link is not filled in.
        final AppCompatEditText linkInput = new AppCompatEditText(this);
        // Sets 20 dp of padding on every side, converted to pixels for setView.
        int padding = (int) DisplayUtil.dip2px(20.0f);
        new AlertDialog.Builder(this)
                .setTitle(R.string.enter_goods_link)
                .setIcon(R.drawable.ic_link)
                .setView(linkInput, padding, padding, padding, padding)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button writes the link, and cancel leaves tvLink
                        // unchanged.
                        tvLink.setText(StringUtil.parseEmpty(linkInput.getText().toString()));
                    }
                })
                .show();
    }

    private void showWarehouseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // names is built in the same order as warehouseList, so one dialog position indexes both.
        final String[] names = new String[warehouseList.size()];
        for (int i = 0; i < warehouseList.size(); i++) {
            names[i] = warehouseList.get(i).getName();
        }

        builder.setTitle(R.string.select_warehouse_address)
                .setItems(names, (dialog, which) -> onWarehouseSelected(names, dialog, which))
                .show();
    }

    private void onWarehouseSelected(String[] names, DialogInterface dialog, int which) {
        tvWarehouse.setText(names[which]);
        // warehouseId is the value submitShare sends; tvWarehouse only shows the name.
        warehouseId = warehouseList.get(which).getId();
    }
}
