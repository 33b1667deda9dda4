/*
 * Collects a name, an ID number and two card photos and uploads them in one request. Each photo
 * button records the slot it fills in selectedSide and opens the system image picker. The picker's
 * callback copies the chosen image to cache, stores that path in imagePaths at that slot and
 * previews it. Selecting a menu item validates all four inputs in order and, if they pass, sends
 * the texts and both images as Base64 strings. On success the activity finishes with result code
 * 201.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import app.ui.base.BaseActivity;

public class IDCardAddActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.edit_idnum)
    TextInputEditText editIdnum;
    @BindView(R.id.img_zheng)
    ImageView imgZheng;
    @BindView(R.id.fab_takephoto_zheng)
    FloatingActionButton fabTakephotoZheng;
    @BindView(R.id.img_fan)
    ImageView imgFan;
    @BindView(R.id.fab_takephoto_fan)
    FloatingActionButton fabTakephotoFan;

    /**
     * Holds two slots once onCreate has run: index 0 for the imgZheng photo and index 1 for the
     * imgFan photo. An empty string marks a slot with no picture yet.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Slot chosen by the last photo button press. The picker callback reads it later, so it must
     * be set before launch.
     */
    private int selectedSide = 0;

    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. A cancelled pick delivers a null Uri.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onImagePicked(uri));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every menu item, whatever its id, runs validation and then submit, and the event is always
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (validateInput()) {
            submitIdCard();
        }
        return true;
    }

    private void setupToolbar() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.verify_idcard))
                .build();
        // These two placeholders must exist before any pick or validation. onImagePicked uses
        // set() and validateInput uses get() at indexes 0 and 1, and both would throw on an empty
        // list.
        imagePaths.add("");
        imagePaths.add("");
    }

    private void onImagePicked(Uri uri) {
        // Returns without changes when the pick is cancelled or the copy fails, so an earlier
        // photo in that slot stays.
        if (uri == null) return;
        String path = ImageSelectUtils.copyUriToCache(this, uri);
        if (path == null) return;
        imagePaths.set(selectedSide, path);
        // Both previews are scaled to 300 by 300 pixels. Any selectedSide other than 0 goes to
        // imgFan.
        if (selectedSide == 0) {
            Glide.with(this)
                    .load(path)
                    .override(300, 300)
                    .into(imgZheng);
        } else {
            Glide.with(this)
                    .load(path)
                    .override(300, 300)
                    .into(imgFan);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast. For example, an
     * empty name with no photos reports only the name.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(editName.getText().toString())) {
            showToast(getString(R.string.name_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(editIdnum.getText().toString())) {
            showToast(getString(R.string.idcard_num_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(imagePaths.get(0))) {
            showToast(getString(R.string.select_front_photo_upload));
            return false;
        }
        if (StringUtil.isEmpty(imagePaths.get(1))) {
            showToast(getString(R.string.select_back_photo_upload));
            return false;
        }
        return true;
    }

    private void submitIdCard() {
        showLoading();
        HttpUtil.getInstance()
                .uploadIdCard(new BodyUtil()
                        .method("member_id_card_save")
                        .addData("name", editName.getText().toString())
                        .addData("code", editIdnum.getText().toString())
                        .addData("image_1", Base64Util.bitmapToString(
                                imagePaths.get(0).replace("file://", "")))
                        .addData("image_1_suffix", "jpg")
                        .addData("image_2", Base64Util.bitmapToString(
                                imagePaths.get(1).replace("file://", "")))
                        .addData("image_2_suffix", "jpg")
                        .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        showToast(msg);
                        // The caller receives result code 201. The error path below leaves the
                        // activity open.
                        setResult(201);
                        finish();
                    }

                    @Override
                    protected void onReturnError(String msg, String data) {
                        // The parent handler runs first, then the loading indicator shown in
                        // submitIdCard is hidden.
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }

    /**
     * Both buttons share this handler. The id picks the slot before the picker opens, and the
     * picker is limited to images.
     */
    @OnClick({R.id.fab_takephoto_zheng, R.id.fab_takephoto_fan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_takephoto_zheng:
                selectedSide = 0;
                imagePickLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                break;
            case R.id.fab_takephoto_fan:
                selectedSide = 1;
                imagePickLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
                break;
        }
    }
}
