/*
 * Collects a local shipment order. Sender and receiver addresses, an ID card and the goods list
 * arrive through EventBus subscriber methods from the screens this activity opens. Delivery type
 * and reservation are picked from dialogs filled from the type data that comes with the receiver.
 * Weight edits and changes to delivery or goods schedule a fee quote, debounced through a handler
 * message, and each change reruns updateConfirmButton, which enables confirmation only once all
 * required fields are set. For receive type 1017 the picked photos are Base64-encoded into image
 * entries before submission; on success the order list opens and this screen closes.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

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
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.model.LocalCalculateResult;
import com.albelio.shipbao.model.LocalTypeData;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.model.event.LocalSetAddressEvent;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.ui.base.BaseActivity;

public class NewLocalOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.container)
    ScrollView mContainer;
    @BindView(R.id.tv_select_send_address)
    TextView mTvSelectSendAddress;
    @BindView(R.id.tv_name_send)
    TextView mTvNameSend;
    @BindView(R.id.tv_address_send)
    TextView mTvAddressSend;
    @BindView(R.id.tv_select_receive_address)
    TextView mTvSelectReceiveAddress;
    @BindView(R.id.tv_name_receive)
    TextView mTvNameReceive;
    @BindView(R.id.tv_address_receive)
    TextView mTvAddressReceive;
    @BindView(R.id.tv_receive_type)
    TextView mTvReceiveType;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.fl_add_id_card)
    FrameLayout mFlAddIdCard;
    @BindView(R.id.fl_add_goods_msg)
    FrameLayout mFlAddGoodsMsg;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.tv_calculate_value)
    TextView mTvCalculateValue;
    @BindView(R.id.tv_delivery_type)
    TextView mTvDeliveryType;
    @BindView(R.id.fl_delivery_type)
    FrameLayout mFlDeliveryType;
    @BindView(R.id.tv_delivery_time)
    TextView mTvDeliveryTime;
    @BindView(R.id.fl_delivery_time)
    FrameLayout mFlDeliveryTime;
    @BindView(R.id.rb_pay_balance)
    AppCompatRadioButton mRbPayBalance;
    @BindView(R.id.rb_pay_receive)
    AppCompatRadioButton mRbPayReceive;
    @BindView(R.id.rg_pay_type)
    RadioGroup mRgPayType;
    @BindView(R.id.ll_img)
    LinearLayout mLlImg;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.tv_goods_msg)
    TextView mTvGoodsMsg;


    /**
     * Arrives with the receiver event and supplies the delivery and reservation choices; the
     * dialogs open only after receiveType is set, which happens in the same step.
     */
    private LocalTypeData localTypeData;
    /**
     * -1 means no delivery method has been chosen yet; the fee quote and the confirm button both
     * wait for a real id.
     */
    private int deliveryId = -1;
    /**
     * Empty until a reservation is picked, which keeps confirmation disabled.
     */
    private String reservationValue = "";
    private LocalTypeData.ReceiveType receiveType;
    private PhotoGvAdapter photoAdapter;
    private IDCard idCard;
    private Address sendAddress, receiveAddress;
    private ArrayList<PacketMsg> packetMsgs = new ArrayList<>();
    /**
     * Index 0 holds an empty placeholder for the add-photo cell; real image paths start at index
     * 1.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Encoded images built from imagePaths just before submission and sent as parcel_image.
     */
    private ArrayList<ImagesMsg> imagesMsgs = new ArrayList<>();
    /**
     * Runs calculateShippingFee through delayed message 100 so that rapid edits produce a single
     * fee request.
     */
    private ActivityHandler handler;

    // AndroidX Activity Result API：从系统相册多选（Photo Picker）
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
                    uris -> onImagesPicked(uris));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_local_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        handler = new ActivityHandler(this);
    }

    private void initViews() {
        new ToolBarBuilder(this, mToolbar).setTitle("本地寄件").build();
        imagePaths.add("");
        photoAdapter = new PhotoGvAdapter(imagePaths, this, null);
        gvImg.setAdapter(photoAdapter);
        gvImg.setOnItemClickListener((parent, view, position, id) -> onImageItemClick(parent, view, position, id));
        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Every weight edit both reschedules the quote and rechecks the button, since an
                // empty weight disables confirmation.
                scheduleFeeCalculation();
                updateConfirmButton();
            }
        });
        mRgPayType.setOnCheckedChangeListener((group, checkedId) -> onPayTypeChanged(group, checkedId));
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder at position 0 reacts, opening the picker; taps on photos do
        // nothing.
        if (position == 0) pickImages();
    }

    private void onPayTypeChanged(RadioGroup group, int checkedId) {
        updateConfirmButton();
    }

    private void onImagesPicked(List<Uri> uris) {
        // A cancelled or empty pick keeps the current photos. Otherwise the new selection replaces
        // them, with the placeholder put back first so positions stay aligned.
        if (uris == null || uris.isEmpty()) return;
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    /**
     * Holds the activity through a weak reference so a pending delayed message does not keep a
     * finished activity alive; if the activity has been collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<NewLocalOrderActivity> activityRef;
        ActivityHandler(NewLocalOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            NewLocalOrderActivity activity = activityRef.get();
            if (activity != null && msg.what == 100) {
                activity.calculateShippingFee();
            }
        }
    }

    @OnClick({R.id.tv_select_send_address, R.id.ll_remark, R.id.btn_confirm, R.id.fl_add_id_card, R.id.tv_select_receive_address, R.id.fl_add_goods_msg, R.id.fl_delivery_type, R.id.fl_delivery_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_send_address:
                startActivity(new Intent(this, LocalOrderAddressListActivity.class).putExtra("type", 2));
                break;
            case R.id.ll_remark:
                TransitionManager.beginDelayedTransition(mContainer, new AutoTransition());
                mEtRemark.setVisibility(View.VISIBLE);
                mEtRemark.requestFocus();
                toggleSoftInput(mEtRemark);
                break;
            case R.id.btn_confirm:
                // Type 1017 requires photos, so they are encoded first and the order is submitted
                // from the callback once encoding has emitted.
                if (receiveType.getId().equals("1017")) {
                    // 先编码图片再下单
                    uploadImagesAndSubmit();
                } else {
                    submitOrder();
                }
                break;
            case R.id.fl_add_id_card:
                startActivity(new Intent(this, IDCardListActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_select_receive_address:
                startActivity(new Intent(this, LocalOrderAddressListActivity.class).putExtra("type", 1));
                break;
            case R.id.fl_add_goods_msg:
                // Only receive type 1004 flags the goods screen with is_etk; with no receiver
                // chosen it is false.
                boolean isEtk = receiveType != null && receiveType.getId().equals("1004");
                // The current goods list is passed so that it is edited rather than started over.
                startActivity(new Intent(this, LocalOrderManifestActivity.class)
                        .putParcelableArrayListExtra("packet_msgs", packetMsgs)
                        .putExtra("is_etk", isEtk));
                break;
            case R.id.fl_delivery_type:
                // The dialog items come from localTypeData, which is set together with
                // receiveType, so a null receiveType means there is nothing to list.
                if (receiveType == null) {
                    showToast("请先设置收货人地址");
                    return;
                }
                showDeliveryTypeDialog();
                break;
            case R.id.fl_delivery_time:
                if (receiveType == null) {
                    showToast("请先设置收货人地址");
                    return;
                }
                showReservationDialog();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImagesAndSubmit() {
        showLoading();
        // The encoding runs inside the observable on whatever schedulers RxSchedulers.compose
        // applies; the loading indicator shown above is hidden in submitOrder's callbacks after
        // encoding succeeds.
        Observable.create(emitter -> encodeImages(emitter))
                .compose(RxSchedulers.compose())
                .subscribe(unused -> onImagesEncoded(unused), err -> onEncodeError(err));
    }

    private void encodeImages(ObservableEmitter emitter) throws Exception {
        // Cleared first so that a repeated confirmation does not send the earlier images twice.
        imagesMsgs.clear();
        for (int i = 1; i < imagePaths.size(); i++) {
            imagesMsgs.add(new ImagesMsg(Base64Util.bitmapToString(imagePaths.get(i).replace("file://", "")), "jpg"));
        }
        // The emitted value carries no data; the subscriber uses it only as the signal that
        // encoding finished.
        emitter.onNext(emitter);
    }

    private void onImagesEncoded(Object unused) throws Exception {
        submitOrder();
    }

    private void pickImages() {
        imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void showDeliveryTypeDialog() {
        // The names array keeps the list order, so the index the dialog reports maps straight back
        // to the same delivery entry.
        String[] items = new String[localTypeData.getDelivery().size()];
        for (int i = 0; i < localTypeData.getDelivery().size(); i++) {
            items[i] = localTypeData.getDelivery().get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, position) -> onDeliveryTypeSelected(items, dialog, position))
                .show();
    }

    private void onDeliveryTypeSelected(String[] items, DialogInterface dialog, int which) {
        mTvDeliveryType.setText(items[which]);
        deliveryId = localTypeData.getDelivery().get(which).getId();
        updateConfirmButton();
        // A new delivery method changes the quote, so a new one is scheduled. The reservation is
        // not part of the fee request, so choosing one does not trigger a quote.
        scheduleFeeCalculation();
    }

    private void showReservationDialog() {
        String[] items = new String[localTypeData.getReservation().size()];
        for (int i = 0; i < localTypeData.getReservation().size(); i++) {
            items[i] = localTypeData.getReservation().get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, position) -> onReservationSelected(items, dialog, position))
                .show();
    }

    private void onReservationSelected(String[] items, DialogInterface dialog, int which) {
        mTvDeliveryTime.setText(items[which]);
        reservationValue = localTypeData.getReservation().get(which).getValue();
        updateConfirmButton();
    }

    /**
     * Checks the inputs the fee request needs and shows a message for the first one missing. It
     * then debounces: any pending request is cancelled and, if a weight is entered, a new one is
     * posted to run 500 ms later. Typing 1 then 12 within that time sends one request with 12;
     * clearing the weight cancels the pending request and leaves the last fee shown.
     */
    private void scheduleFeeCalculation() {
        if (receiveType == null) {
            showToast("請先設置收件人信息");
            return;
        }
        if (deliveryId == -1) {
            showToast("請先選擇交貨方式");
            return;
        }
        if (packetMsgs.isEmpty()) {
            showToast("請先添加托寄物詳情");
            return;
        }
        handler.removeMessages(100);
        if (mEtWeight.getText().toString().length() > 0) {
            handler.sendEmptyMessageDelayed(100, 500);
        }
    }

    private void calculateShippingFee() {
        toggleSoftInput(mTvAddressReceive);
        showLoading();
        // Sends weight, receive type, goods list and delivery id. bindUntilEvent(DESTROY) disposes
        // the request if the screen is destroyed first, so its callbacks are not delivered to a
        // destroyed activity.
        HttpUtil.getInstance().localCalculate(new BodyUtil()
                .method("local_shipping_fee")
                .addData("weight", mEtWeight.getText().toString())
                .addData("type_id", receiveType.getId())
                .addData("product", packetMsgs)
                .addData("delivery_id", deliveryId)
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<LocalCalculateResult>httpCompose())
                .subscribe(new BaseObserver<LocalCalculateResult>(this) {
                    @Override
                    protected void onReturnError(String errorMsg, LocalCalculateResult data) {
                        super.onReturnError(errorMsg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String successMsg, LocalCalculateResult data) {
                        hideLoading();
                        mTvCalculateValue.setText(data.getShipping_fee());
                    }
                });
    }

    /**
     * Relies on sendAddress, receiveAddress and receiveType being set, which the confirm button
     * ensures by staying disabled until they are. id_card_id is empty when no card was chosen, and
     * payment_code is ab when the balance option is checked, otherwise cod.
     */
    private void submitOrder() {
        HttpUtil.getInstance().newLocalOrder(new BodyUtil()
                .method("local_order_save")
                .addData("sender_name", sendAddress.getCustomer_name())
                .addData("sender_phone_area_code", sendAddress.getCustomer_phone_area_code())
                .addData("sender_phone", sendAddress.getCustomer_phone())
                .addData("sender_province", sendAddress.getProvince())
                .addData("sender_city", sendAddress.getCity())
                .addData("sender_district", sendAddress.getDistrict())
                .addData("sender_address", sendAddress.getCustomer_address())
                .addData("sender_address_id", sendAddress.getId())
                .addData("type", receiveType.getId())
                .addData("customer_name", receiveAddress.getCustomer_name())
                .addData("customer_phone_area_code", receiveAddress.getCustomer_phone_area_code())
                .addData("customer_phone", receiveAddress.getCustomer_phone())
                .addData("customer_province", receiveAddress.getProvince())
                .addData("customer_city", receiveAddress.getCity())
                .addData("customer_district", receiveAddress.getDistrict())
                .addData("customer_address", receiveAddress.getCustomer_address())
                .addData("customer_zipcode", receiveAddress.getCustomer_zipcode())
                .addData("customer_address_id", receiveAddress.getId())
                .addData("manifest", packetMsgs)
                .addData("parcel_image", imagesMsgs)
                .addData("delivery_id", deliveryId)
                .addData("id_card_id", idCard == null ? "" : idCard.getId())
                .addData("reservation_value", reservationValue)
                .addData("weight_declare", mEtWeight.getText().toString())
                .addData("remark", mEtRemark.getText().toString())
                .addData("payment_code", mRbPayBalance.isChecked() ? "ab" : "cod")
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<HashMap<String, String>>httpCompose())
                .subscribe(new BaseObserver<HashMap<String, String>>(this) {
                    @Override
                    protected void onReturnError(String errorMsg, HashMap<String, String> data) {
                        super.onReturnError(errorMsg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String successMsg, HashMap<String, String> data) {
                        hideLoading();
                        showToast(successMsg);
                        // A successful order opens the order list and closes this form.
                        startActivity(new Intent(NewLocalOrderActivity.this, LocalOrderListActivity.class));
                        finish();
                    }
                });
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onSetAddressEvent(LocalSetAddressEvent event) {
        // An event without a receive type carries the sender address; one with a type carries the
        // receiver address together with its type data.
        if (event.getReceiveType() == null) {
            sendAddress = event.getAddress();
            mTvNameSend.setText(sendAddress.getCustomer_name() + " +" + sendAddress.getCustomer_phone_area_code() + " " + sendAddress.getCustomer_phone());
            mTvAddressSend.setVisibility(View.VISIBLE);
            mTvAddressSend.setText(sendAddress.getCustomer_address());
        } else {
            receiveType = event.getReceiveType();
            localTypeData = event.getLocalTypeData();
            mTvAddressReceive.setVisibility(View.VISIBLE);
            mTvReceiveType.setVisibility(View.VISIBLE);
            receiveAddress = event.getAddress();
            mTvNameReceive.setText(receiveAddress.getCustomer_name() + " +" + receiveAddress.getCustomer_phone_area_code() + " " + receiveAddress.getCustomer_phone());
            // Only type 1017 shows the photo section, matching the photo requirement in
            // updateConfirmButton and the encoding path on confirm.
            if (receiveType.getId().equals("1017")) {
                mLlImg.setVisibility(View.VISIBLE);
            } else {
                mLlImg.setVisibility(View.GONE);
            }
            // For type 300 this line shows the order type text in place of the street address.
            if (receiveType.getId().equals("300")) {
                mTvAddressReceive.setText(receiveAddress.getOrder_type());
            } else {
                mTvAddressReceive.setText(receiveAddress.getCustomer_address());
            }
            mTvReceiveType.setText(receiveType.getName());
            // Special values 1 and 2 show the ID card row; while it is visible,
            // updateConfirmButton requires a card.
            if (receiveType.getSpecial() == 1 || receiveType.getSpecial() == 2) {
                mFlAddIdCard.setVisibility(View.VISIBLE);
            } else {
                mFlAddIdCard.setVisibility(View.GONE);
            }
            // Both payment options are hidden and unchecked, then only those whose code this type
            // lists are shown again. So after each receiver change the user must pick a payment
            // method again before confirming.
            mRbPayReceive.setVisibility(View.GONE);
            mRbPayBalance.setVisibility(View.GONE);
            mRgPayType.clearCheck();
            for (LocalTypeData.ReceiveType.PaymentMethod paymentMethod : receiveType.getPayment_method()) {
                if (paymentMethod.getCode().equals("cod")) {
                    mRbPayReceive.setVisibility(View.VISIBLE);
                    mRbPayReceive.setText(paymentMethod.getName());
                }
                if (paymentMethod.getCode().equals("ab")) {
                    mRbPayBalance.setVisibility(View.VISIBLE);
                    mRbPayBalance.setText(paymentMethod.getName());
                }
            }
            // The fee depends on the receive type, so the previous receiver's fee is dropped.
            mTvCalculateValue.setText("");
            scheduleFeeCalculation();
        }
        // Runs for sender and receiver events alike.
        updateConfirmButton();
    }

    @Subscribe
    public void onIdCardSelectEvent(IDCard card) {
        // Any IDCard posted on the bus replaces the current card.
        this.idCard = card;
        mTvIdCard.setText(card.getName());
        updateConfirmButton();
    }

    @Subscribe
    public void onPacketMsgEvent(List<PacketMsg> msgs) {
        // The items are copied into the field's own list, so adding or removing entries in the
        // posted list later does not change it.
        packetMsgs.clear();
        packetMsgs.addAll(msgs);
        // The summary shows the number of goods entries through the complete_input string.
        mTvGoodsMsg.setText(getString(R.string.complete_input, packetMsgs.size()));
        updateConfirmButton();
        scheduleFeeCalculation();
    }

    /**
     * Enables confirmation only when every required input is present: a payment method checked,
     * sender and receiver set, delivery and reservation chosen, goods added and a weight entered.
     * A card is also needed if the ID row is visible, and for type 1017 a photo beyond the
     * placeholder. So for 1017, imagePaths of size 1 keeps the button disabled, while size 2
     * passes that check.
     */
    private void updateConfirmButton() {
        boolean validIdCard = mFlAddIdCard.getVisibility() != View.VISIBLE || idCard != null;
        if ((receiveType != null && "1017".equals(receiveType.getId()) && !(receiveType.getId().equals("1017") && imagePaths.size() > 1))
                || mRgPayType.getCheckedRadioButtonId() == -1
                || !validIdCard
                || sendAddress == null
                || receiveAddress == null
                || receiveType == null
                || deliveryId == -1
                || StringUtil.isEmpty(reservationValue)
                || packetMsgs.isEmpty()
                || StringUtil.isEmpty(mEtWeight)) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(true);
        }
    }
}
