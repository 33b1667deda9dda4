/*
 * Collects a procurement request (product details, currency, photos and contact details), checks
 * it, and posts it to the server. A confirm tap runs validateInput, and then startSubmit
 * base64-encodes the picked images into imageMsgs inside an Rx stream. submitOrder sends the form
 * only after that stream emits; on success the order list opens and this screen closes. imagePaths
 * is shared with the photo grid adapter and keeps an empty placeholder at index 0: tapping grid
 * position 0 opens the picker, and the encoder skips that entry. The currency comes from the
 * static ConstanceUtil.CURRENCY_TYPE list, which is fetched when empty and otherwise supplies its
 * first entry as the default.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.CurrencyType;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.model.httpentity.OrderCode;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

public class NewDaigouActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_goods_name)
    TextInputEditText mEtGoodsName;
    @BindView(R.id.et_goods_url)
    TextInputEditText mEtGoodsUrl;
    @BindView(R.id.et_goods_style)
    TextInputEditText mEtGoodsStyle;
    @BindView(R.id.et_goods_price)
    TextInputEditText mEtGoodsPrice;
    @BindView(R.id.et_goods_qty)
    TextInputEditText mEtGoodsQty;
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;
    @BindView(R.id.et_contact_name)
    EditText mEtContactName;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Built over imagePaths in initViews; onImagesPicked edits that list in place and then calls
     * notifyDataSetChanged.
     */
    private PhotoGvAdapter photoAdapter;
    // Index 0 holds an empty placeholder for the "add photo" cell
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled by encodeImages inside the Rx stream and read by submitOrder once that stream emits.
     * It is cleared at the start of each encode, so a second submit does not send duplicate
     * images.
     */
    private ArrayList<ImagesMsg> imageMsgs = new ArrayList<>();
    /**
     * Stays null until a currency list is present; validateInput asks for it and submitOrder reads
     * its code.
     */
    private CurrencyType currencyType;

    /**
     * An ActivityResultLauncher must be registered before the activity reaches STARTED, and
     * registering it in the constructor meets that.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    @OnClick({R.id.mFlTips, R.id.tv_currency, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFlTips:
                WebAppActivity.Companion.start(NewDaigouActivity.this, "https://www.help.example/information/faq/id/2582/");
                break;
            case R.id.btn_confirm:
                if (validateInput()) {
                    startSubmit();
                }
                break;
            case R.id.tv_currency:
                // If no currency list has loaded yet, the tap fetches it instead of opening the
                // picker. A successful fetch selects the first currency, and a later tap then
                // shows the dialog.
                if (ConstanceUtil.CURRENCY_TYPE.isEmpty()) {
                    loadCurrencyTypes();
                } else {
                    showCurrencyDialog();
                }
                break;
        }
    }

    private void showCurrencyDialog() {
        // Rows are built in CURRENCY_TYPE order, so onCurrencySelected can map the tapped row
        // index straight back to the list.
        String[] items = new String[ConstanceUtil.CURRENCY_TYPE.size()];
        for (int i = 0; i < ConstanceUtil.CURRENCY_TYPE.size(); i++) {
            items[i] = ConstanceUtil.CURRENCY_TYPE.get(i).getName();
        }
        new XPopup.Builder(NewDaigouActivity.this)
                .asCenterList("", items, this::onCurrencySelected)
                .show();
    }

    private void onCurrencySelected(int index, String text) {
        mTvCurrency.setText(text);
        currencyType = ConstanceUtil.CURRENCY_TYPE.get(index);
    }

    @SuppressLint("CheckResult")
    private void startSubmit() {
        // The loading indicator stays up through both the encode and the request; submitOrder's
        // callbacks hide it.
        showLoading();

        // encodeImages emits once, and that single item triggers submitOrder. An exception thrown
        // while encoding reaches the error callback instead.
        Observable.create(emitter -> {
            encodeImages(emitter);
        })
                .compose(RxSchedulers.compose())
                .subscribe(
                        result -> onEncodeDone(result),
                        error -> onEncodeError(error));
    }

    private void submitOrder() {
        // currencyType must be non-null here, which validateInput ensures before startSubmit runs.
        // Price and quantity are sent as the raw text of their fields.
        HttpUtil.getInstance().newDaigouOrder(new BodyUtil()
                .method("procurement_service_order_save")
                .addData("product_name", mEtGoodsName.getText().toString())
                .addData("product_url", mEtGoodsUrl.getText().toString())
                .addData("product_currency_code", currencyType.getCode())
                .addData("product_price", mEtGoodsPrice.getText().toString())
                .addData("product_qty", mEtGoodsQty.getText().toString())
                .addData("style", mEtGoodsStyle.getText().toString())
                .addData("customer_name", mEtContactName.getText().toString())
                .addData("customer_email", mEtEmail.getText().toString())
                .addData("remark", mEtRemark.getText().toString())
                .addData("product_image", imageMsgs)
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<OrderCode>(this) {
                    @Override
                    protected void onSuccess(String msg, OrderCode data) {
                        hideLoading();
                        showToast(msg);
                        // The submitted form is finished after the list opens, so Back from the
                        // list does not return to it.
                        startActivity(new Intent(NewDaigouActivity.this, DaigouListActivity.class));
                        finish();
                    }

                    @Override
                    protected void onReturnError(String msg, OrderCode data) {
                        super.onReturnError(msg, data);
                        // After a server error the form keeps its input, so another confirm tap
                        // re-encodes the images and resends the form.
                        hideLoading();
                    }
                });

    }

    private void encodeImages(ObservableEmitter emitter) throws Exception {
        imageMsgs.clear();
        // Start at 1 to skip the placeholder entry
        for (int i = 1; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            path = path.replace("file://", "");
            imageMsgs.add(new ImagesMsg(Base64Util.bitmapToString(path), "jpg"));
        }
        // The emitted value is the emitter itself. onEncodeDone ignores it, because only the
        // emission matters.
        emitter.onNext(emitter);
    }

    private void onEncodeDone(Object result) throws Exception {
        submitOrder();
    }

    /**
     * Checks run top to bottom and stop at the first failure, so one toast shows per tap. A
     * text-field failure scrolls toward that field and focuses it 200 ms later, once the smooth
     * scroll has started.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(mEtGoodsName)) {
            showToast("請輸入商品名");
            mScrollView.smoothScrollTo(0, 0);
            mEtGoodsName.postDelayed(this::focusGoodsName, 200);
            return false;
        }
        if (StringUtil.isEmpty(mEtGoodsUrl)) {
            showToast("請輸入商品URL");
            mScrollView.smoothScrollTo(0, 0);
            mEtGoodsUrl.postDelayed(this::focusGoodsUrl, 200);
            return false;
        }
        if (StringUtil.isEmpty(mEtGoodsStyle)) {
            showToast("請輸入商品描述");
            mScrollView.smoothScrollTo(0, 0);
            mEtGoodsStyle.postDelayed(this::focusGoodsStyle, 200);
            return false;
        }
        if (StringUtil.isEmpty(mEtGoodsPrice)) {
            showToast("請輸入參考價格");
            mScrollView.smoothScrollTo(0, 0);
            mEtGoodsPrice.postDelayed(this::focusGoodsPrice, 200);
            return false;
        }
        if (StringUtil.isEmpty(mEtGoodsQty)) {
            showToast("請輸入數量");
            mScrollView.smoothScrollTo(0, 0);
            mEtGoodsQty.postDelayed(this::focusGoodsQty, 200);
            return false;
        }
        // Without a loaded currency list there is no currency to send; a tap on the row fetches it.
        if (currencyType == null) {
            showToast("請選擇幣種");
            mScrollView.smoothScrollTo(0, 0);
            return false;
        }
        // A size of 1 means only the placeholder is present; for example, three picked images give
        // a size of 4.
        if (imagePaths.size() <= 1) {
            showToast("請上傳圖片");
            mScrollView.smoothScrollTo(0, 0);
            return false;
        }
        if (StringUtil.isEmpty(mEtContactName)) {
            showToast("請輸入聯絡人");
            // The contact and email fields sit lower in the form, so the scroll targets the
            // field's own position instead of the top.
            mScrollView.smoothScrollTo((int) mEtContactName.getX(), (int) mEtContactName.getY());
            mEtContactName.postDelayed(this::focusContactName, 200);
            return false;
        }
        if (StringUtil.isEmpty(mEtEmail)) {
            showToast("請輸入聯絡電郵");
            mScrollView.smoothScrollTo((int) mEtEmail.getX(), (int) mEtEmail.getY());
            mEtEmail.postDelayed(this::focusEmail, 200);
            return false;
        }
        return true;
    }

    public NewDaigouActivity() {
        // PickMultipleVisualMedia(5) caps one selection at five images.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), this::onImagesPicked);
    }

    private void onImagesPicked(List<Uri> imageUris) {
        // A cancelled or empty pick leaves the current photos untouched. A non-empty pick replaces
        // them all instead of appending, and puts the placeholder back first.
        if (imageUris != null && !imageUris.isEmpty()) {
            imagePaths.clear();
            imagePaths.add("");
            // The copied cache paths become entries 1 to n, which encodeImages later reads as file
            // paths.
            imagePaths.addAll(ImageSelectUtils.copyUrisToCache(NewDaigouActivity.this, imageUris));
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void loadCurrencyTypes() {
        HttpUtil.getInstance()
                .getCurrencyTypes(new BodyUtil().method("other_currency").build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<CurrencyType>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(String msg, List<CurrencyType> data) {
                        // A null or empty reply leaves the shared list empty, so the next currency
                        // tap fetches again.
                        if (data != null && !data.isEmpty()) {
                            // Writes into the static CURRENCY_TYPE list, so a later visit to this
                            // screen reuses it without another request.
                            ConstanceUtil.CURRENCY_TYPE.clear();
                            ConstanceUtil.CURRENCY_TYPE.addAll(data);
                            currencyType = ConstanceUtil.CURRENCY_TYPE.get(0);
                            mTvCurrency.setText(currencyType.getName());
                        }
                    }
                });
    }

    private void initViews() {
        new ToolBarBuilder(this, mToolbar)
                .setTitle("請求代購")
                .build();

        // Seeds the placeholder at index 0 before the adapter is built over this list.
        imagePaths.add("");
        photoAdapter = new PhotoGvAdapter(imagePaths, this, null);
        gvImg.setAdapter(photoAdapter);
        gvImg.setOnItemClickListener(this::onImageItemClick);
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell opens the picker; taps on photo cells do nothing here.
        if (position == 0) launchImagePicker();
    }

    private void launchImagePicker() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
        pickImageLauncher.launch(request);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // Reuses the shared list when it is present and preselects its first entry; otherwise the
        // request fills the list and selects the first entry when it returns.
        if (ConstanceUtil.CURRENCY_TYPE.isEmpty()) {
            loadCurrencyTypes();
        } else {
            currencyType = ConstanceUtil.CURRENCY_TYPE.get(0);
            mTvCurrency.setText(currencyType.getName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_daigou;
    }

    /**
     * These focus helpers run through postDelayed from validateInput, so focus lands after the
     * scroll has begun.
     */
    private void focusGoodsName() {
        mEtGoodsName.requestFocus();
    }

    private void focusGoodsUrl() {
        mEtGoodsUrl.requestFocus();
    }

    private void focusGoodsStyle() {
        mEtGoodsStyle.requestFocus();
    }

    private void focusGoodsPrice() {
        mEtGoodsPrice.requestFocus();
    }

    private void focusGoodsQty() {
        mEtGoodsQty.requestFocus();
    }

    private void focusContactName() {
        mEtContactName.requestFocus();
    }

    private void focusEmail() {
        mEtEmail.requestFocus();
    }
}
