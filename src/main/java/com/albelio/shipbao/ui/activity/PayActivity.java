/*
 * Lets the user pick how to pay for one shipping order, shows the resulting fee and total, checks
 * the order's extra requirements and sends the confirmation to the server. onCreate reads the
 * OrderPayMsg from the intent and calls loadUserInfo, whose success fills the views in initViews
 * and then calls loadPayMethods, which fills payMsgs and shows the rows for the codes the server
 * returns. Each row tap sets payMethod and reruns updateFeeAndTotal, which together with the
 * etJifen watcher keeps totalFee, jifenDiscount and payTotal in step. The pay button runs
 * validatePayment and then submitOrder, whose reply branches on payMethod to PayPal, WeChat, a
 * PayHtmlActivity page or straight to showPaySuccess. PayPal results return through
 * onActivityResult and are checked with the server in verifyPayment, while results and selections
 * from other screens arrive through the @Subscribe handlers.
 */
package com.albelio.shipbao.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.Utils.pay.paypal.PaypalPay;
import com.albelio.shipbao.Utils.pay.wechatpay.WechatPay;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.model.ImagesMsg;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.model.PayConfirmMsg;
import com.albelio.shipbao.model.PayMsg;
import com.albelio.shipbao.model.User;
import com.albelio.shipbao.model.event.FinishEvent;
import com.albelio.shipbao.model.event.OrderEvent;
import com.albelio.shipbao.model.event.UnionPayResult;
import com.albelio.shipbao.model.event.WechatPayEvent;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.base.BaseActivity;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Payment screen for a single order; the order itself stays in orderMsg for the whole life of the
 * activity and is edited in place only by operateAddressEvent.
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.ll_valus_fee)
    RelativeLayout llValusFee;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.switch_jifen)
    SwitchCompat switchJifen;
    @BindView(R.id.et_jifen)
    EditText etJifen;
    @BindView(R.id.tv_value_discount)
    TextView tvValueDiscount;
    @BindView(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @BindView(R.id.ll_contain_food)
    LinearLayout llContainFood;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.switch_contain_food)
    SwitchCompat switchContainFood;
    /**
     * For the cup and cc codes validatePayment requires rbYes to be checked; neither checked and
     * rbNo checked each get their own dialog.
     */
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_valus)
    TextView tvValus;
    @BindView(R.id.cb_visa)
    AppCompatCheckBox cbVisa;
    @BindView(R.id.rl_visa)
    RelativeLayout rlVisa;
    @BindView(R.id.cb_union)
    AppCompatCheckBox cbUnion;
    @BindView(R.id.rl_union)
    RelativeLayout rlUnion;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.cb_paypal)
    AppCompatCheckBox cbPaypal;
    @BindView(R.id.rl_paypal)
    RelativeLayout rlPaypal;
    @BindView(R.id.rl_cod)
    RelativeLayout rlCod;
    @BindView(R.id.tv_value_fee)
    TextView tvValueFee;
    @BindView(R.id.tv_value_total)
    TextView tvValueTotal;
    @BindView(R.id.cb_alipay)
    AppCompatCheckBox cbAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.cb_wechat)
    AppCompatCheckBox cbWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cb_cod)
    AppCompatCheckBox cbCod;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_id_name)
    TextView tvIdName;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.tv_manifest)
    TextView tvManifest;
    @BindView(R.id.rl_manifest)
    RelativeLayout rlManifest;
    @BindView(R.id.cb_balance)
    AppCompatCheckBox cbBalance;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_namec)
    TextView tvNamec;
    @BindView(R.id.tv_phonec)
    TextView tvPhonec;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_pickup_address)
    TextView tvPickupAddress;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.rl_fps)
    RelativeLayout rlFps;
    @BindView(R.id.cb_fps)
    AppCompatCheckBox cbFps;
    @BindView(R.id.rl_jifen_contener)
    LinearLayout rlJifenContener;
    /**
     * Shown only while cbVisa or cbUnion is checked, through the listeners set in initViews.
     */
    @BindView(R.id.ll_Rule)
    LinearLayout llRule;

    /**
     * Read from the "order_msg" extra in onCreate; almost every method dereferences it, so the
     * screen must be started with that extra.
     */
    private OrderPayMsg orderMsg;
    /**
     * Stays null until onIdCardSelectEvent delivers a card; validatePayment blocks special orders
     * 1 and 2 while it is null, and buildConfirmBody then reads its id.
     */
    private IDCard idCard;
    /**
     * Manifest rows, replaced wholesale by onPacketMsgEvent and passed to ManifestActivity so it
     * can show what was entered before.
     */
    private ArrayList<PacketMsg> packets= new ArrayList<>();
    /**
     * Entries from the server, plus three zero-fee placeholders when a load fails; indexOfPayCode
     * searches this list by code.
     */
    private List<PayMsg> payMsgs = new ArrayList<>();
    /**
     * feePercent and fixedFee come from the selected entry in updateFeeAndTotal, totalFee is their
     * combined charge rounded to two decimals, and jifenDiscount is the money taken off for the
     * jifen amount typed in etJifen.
     */
    private double feePercent = 1, fixedFee = 0, totalFee = 0, jifenDiscount = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Always held as a two-decimal string from decimalFormat; it stays "" until updateFeeAndTotal
     * or the etJifen watcher first runs, and the balance check parses it.
     */
    private String payTotal = "";
    /**
     * Payment code sent as payment_method_code; it starts as "pp" and each row tap in onClick
     * replaces it.
     */
    private String payMethod = "pp";
    private PhotoGvAdapter photoAdapter;
    /**
     * Index 0 always holds "" as the grid's add cell, so real picked files start at index 1;
     * validatePayment and buildConfirmBody both rely on that offset.
     */
    private ArrayList<String> imagePaths= new ArrayList<>();
    /**
     * Rebuilt from imagePaths on every submit so repeated taps on the pay button never send stale
     * or duplicated images.
     */
    private ArrayList<ImagesMsg> parcelImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API needs; the contract caps a pick at 5 images and hands the list to
     * onImagesPicked.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePicker = registerForActivityResult(
            new ActivityResultContracts.PickMultipleVisualMedia(5), this::onImagesPicked);

    /**
     * Opened only from position 0 of the image grid, with the request limited to images.
     */
    private void launchImagePicker() {
        imagePicker.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    @OnClick({R.id.rl_fps, R.id.rl_union, R.id.rl_visa, R.id.rl_wechat, R.id.rl_cod, R.id.ll_valus_fee, R.id.btn_pay,
            R.id.rl_balance, R.id.rl_paypal, R.id.rl_alipay, R.id.rl_idcard, R.id.rl_manifest})
    public void onClick(View view) {
        // Payment rows set payMethod and tick their own check box through selectPayMethod, which
        // also reprices; the other rows open child screens, validate and submit, or show the fee
        // note.
        switch (view.getId()) {
            case R.id.rl_paypal:
                payMethod = "pp";
                selectPayMethod(cbPaypal);
                break;
            case R.id.rl_cod:
                payMethod = "cod";
                selectPayMethod(cbCod);
                break;
            case R.id.rl_idcard:
                // type 1 is passed to IDCardListActivity; the chosen card comes back through
                // onIdCardSelectEvent, not as an activity result.
                Intent idCardIntent = new Intent(this, IDCardListActivity.class);
                idCardIntent.putExtra("type", 1);
                startActivity(idCardIntent);
                break;
            case R.id.rl_manifest:
                Intent intent = new Intent(this, ManifestActivity.class);
                // The current rows and the order's goods names go out so the manifest screen
                // starts from them; the edited list returns through onPacketMsgEvent.
                intent.putParcelableArrayListExtra("packet_msgs",packets);
                intent.putStringArrayListExtra("goods_names", orderMsg.getGoodsNames());
                startActivity(intent);
                break;
            case R.id.rl_alipay:
                payMethod = "ap";
                selectPayMethod(cbAlipay);
                break;
            case R.id.rl_wechat:
                payMethod = "wx";
                selectPayMethod(cbWechat);
                break;
            case R.id.rl_balance:
                payMethod = "ab";
                selectPayMethod(cbBalance);
                break;
            case R.id.rl_fps:
                payMethod = "fps";
                selectPayMethod(cbFps);
                break;
            case R.id.rl_visa:
                payMethod = "cc";
                selectPayMethod(cbVisa);
                break;
            case R.id.rl_union:
                payMethod = "cup";
                selectPayMethod(cbUnion);
                break;
            case R.id.btn_pay:
                // Nothing is sent unless every check passes; each failing check shows its own
                // message itself.
                if (validatePayment()) {
                    submitOrder();
                }
                break;

            case R.id.ll_valus_fee:

                //显示订单费用及收款费用说明
                String message = "";
                if (orderMsg.getTotalOrderFee() > 0){
                    // When there is an order fee, its note comes first, followed by the selected
                    // method's description when that method has an entry. Otherwise only the
                    // description is shown, and the message stays empty if there is no entry.
                    message = "① "+orderMsg.getFeeMsg();
                    try {
                        // indexOfPayCode gives -1 when the code is missing, so get throws and the
                        // catch leaves the fee note on its own.
                        message += "② "+ payMsgs.get(indexOfPayCode(payMethod)).getDescription();
                    }catch (Exception e){
                    }
                }else {
                    try {
                        message = payMsgs.get(indexOfPayCode(payMethod)).getDescription();
                    }catch (Exception e){
                    }
                }
                // Built on every tap, so it reflects the method selected at that moment.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.fee)
                        .setIcon(R.drawable.ic_suggestion)
                        .setMessage(message)
                        .setNegativeButton(R.string.i_know, null)
                        .show();
                break;
            default:
                break;
        }
    }

    private boolean validatePayment() {
        // Only the cup and cc codes need the terms accepted; this first case covers neither radio
        // button being chosen.
        if ((payMethod.equals("cup") || payMethod.equals("cc")) && !rbYes.isChecked() && !rbNo.isChecked()) {
            new AlertDialog.Builder(this)
                    .setMessage(
                            "請先剔選「接受」表示同意受條款及細則約束," + "再按「 碓認支付」")
                    .setPositiveButton(
                            "好的，我已知道", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return false;
        }

        // Reached only once one of the buttons is checked, so this is the explicit refusal.
        if ((payMethod.equals("cup") || payMethod.equals("cc")) && rbNo.isChecked()) {
            new AlertDialog.Builder(this)
                    .setMessage(
                            "請先剔選「接受」表示同意受條款及細則約束," + "再按「 碓認支付」\n\n" +
                            "如對本網頁內的條款及細則有任何查詢,請與客服聯絡\n")
                    .setPositiveButton(
                            "好的，我已知道", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
            return false;
        }

        // Compares the user's balance string with payTotal, both parsed as doubles; for example a
        // balance of 50.00 against a payTotal of 62.30 stops here with the balance message.
        if (payMethod.equals("ab") && Double.parseDouble(UserUtil.user.getBalance()) < Double.parseDouble(payTotal)) {
            showToast(getString(R.string.balance_not_enough));
            return false;
        }
        // special 1 needs both an ID card and manifest rows, 2 only the card and 3 only the
        // manifest.
        if (orderMsg.getSpecial() == 1) {
            if (idCard == null) {
                showToast(getString(R.string.please_add_idcard_msg));
                return false;
            }
            if (packets.isEmpty()) {
                showToast(getString(R.string.please_add_manifest_msg));
                return false;
            }
        } else if (orderMsg.getSpecial() == 2) {
            if (idCard == null) {
                showToast(getString(R.string.please_add_idcard_msg));
                return false;
            }
        } else if (orderMsg.getSpecial() == 3) {
            if (packets.isEmpty()) {
                showToast(getString(R.string.please_add_manifest_msg));
                return false;
            }
        } else if (orderMsg.getOrderTypeId() == 1017 && imagePaths.size() <= 1) {
            showToast("請上傳貨件收據圖片");
            return false;
        }
        return true;
    }

    private void submitOrder() {
        // Hidden again in both callbacks, before the reply is acted on.
        showLoading();
        // The request is tied to the DESTROY event, so a reply that arrives after the screen is
        // gone is not delivered to this observer.
        HttpUtil.getInstance().confirmOrder(buildConfirmBody()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<OrderConfirm>(this) {
            @Override
            protected void onReturnError(String msg, OrderConfirm orderConfirm) {
                super.onReturnError(msg, orderConfirm);
                hideLoading();
            }

            @Override
            protected void onSuccess(String msg, OrderConfirm orderConfirm) {
                showToast(msg);
                hideLoading();
                switch (payMethod) {
                    case "pp":
                        // A price of "0.00", "0" or "0.0" counts as nothing left to pay, so
                        // success is shown without opening PayPal; any other spelling of zero
                        // would still open it.
                        if (!"0.00".equals(orderConfirm.getPrice()) && !"0".equals(orderConfirm.getPrice()) && !"0.0".equals(orderConfirm.getPrice())){
                            // PayPal is given the order id from orderMsg along with the reply; its
                            // result comes back through onActivityResult.
                            PaypalPay.getInstance().doPayPalPay(PayActivity.this,orderMsg.getOrderId(),orderConfirm);
                        } else {
                            showPaySuccess();
                        }
                        break;
                    case "ap":
                        if (!"0.00".equals(orderConfirm.getPrice()) && !"0".equals(orderConfirm.getPrice()) && !"0.0".equals(orderConfirm.getPrice())){
                            Intent intent = new Intent(PayActivity.this, PayHtmlActivity.class);
                            // The web page is addressed by the id from the server reply rather
                            // than orderMsg's id.
                            intent.putExtra("order_id", orderConfirm.getId());
                            intent.putExtra("title", getString(R.string.alipay));
                            startActivity(intent);
                        } else {
                            showPaySuccess();
                        }
                        break;
                    case "wx":
                        if (!"0.00".equals(orderConfirm.getPrice()) && !"0".equals(orderConfirm.getPrice()) && !"0.0".equals(orderConfirm.getPrice())){
                            // The WeChat data comes from the reply; the outcome arrives later as a
                            // WechatPayEvent.
                            WechatPay.weChatPay(PayActivity.this, orderConfirm.getWechat());
                        } else {
                            showPaySuccess();
                        }
                        break;
                    // Balance and cod need no outside step, so success follows at once; the user
                    // is flagged for refresh because the balance may have changed.
                    case "ab":
                    case "cod":
                        UserUtil.user.setNeedRefresh(true);
                        showPaySuccess();
                        break;
                    // Unlike pp, ap and wx, the cup, cc and fps codes always open the web page,
                    // even when the reply's price is zero.
                    case "cup": {
                        Intent intent = new Intent(PayActivity.this, PayHtmlActivity.class);
                        intent.putExtra("order_id", orderConfirm.getId());
                        intent.putExtra("title", getString(R.string.union_pay));
                        startActivity(intent);
                        break;
                    }
                    case "cc": {
                        Intent intent = new Intent(PayActivity.this, PayHtmlActivity.class);
                        intent.putExtra("order_id", orderConfirm.getId());
                        intent.putExtra("title", "信用卡支付");
                        startActivity(intent);
                        break;
                    }
                    case "fps": {
                        Intent intent = new Intent(PayActivity.this, PayHtmlActivity.class);
                        intent.putExtra("order_id", orderConfirm.getId());
                        intent.putExtra("title", getString(R.string.fps_pay));
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs after PayPal reports a confirmed payment; the dialog cannot be cancelled and stays up
     * until verifyPayment dismisses it or the user gives up after a timeout.
     */
    private void showPayConfirmDialog(String paymentId, long payTime) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
        View view = View.inflate(PayActivity.this, R.layout.layout_confirm_dialog, null);
        final TextView contentView = view.findViewById(R.id.tv_text);
        final AlertDialog dialog = builder.setView(view).show();
        dialog.setCancelable(false);
        //保存校验实体
        PayConfirmMsg confirmMsg = new PayConfirmMsg(orderMsg.getOrderId() + "", paymentId, payTime, false);
        SharedpreferenceUtil.getInstance().savePayConfirmMsg(confirmMsg);
        //关闭 GoodsStatusActivity
        EventBus.getDefault().post(new FinishEvent(false, GoodsStatusActivity.class));
        //开始校验
        verifyPayment(paymentId, payTime, confirmMsg, dialog, contentView);
    }

    /**
     * Checks a given list rather than the payMsgs field, so loadPayMethods can test only what the
     * server actually returned.
     */
    private boolean containsPayCode(String code, List<PayMsg> payMsgs) {
        for (PayMsg payMsg : payMsgs) {
            if (payMsg.getCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the order_confirm request from the selected method, the food switch, the jifen text
     * and whatever extra data the order kind needs.
     */
    private Map<String, String> buildConfirmBody() {
        BodyUtil bodyUtil = new BodyUtil();
        bodyUtil.method("order_confirm")
                .addData("id", orderMsg.getOrderId())
                .addData("order_type_id", orderMsg.getOrderTypeId())
                .addData("payment_method_code", payMethod)
                .addData("tw_food", switchContainFood.isChecked() ? "1" : "0")
                .addData("integral", etJifen.getText().toString());
        if (orderMsg.getOrderTypeId() == 1017) {
            parcelImages.clear();
            for (int i = 1; i < imagePaths.size(); i++) {
                parcelImages.add(new ImagesMsg(Base64Util.bitmapToString(imagePaths.get(i).replace("file://", "")), "jpg"));
            }
            bodyUtil.addData("parcel_image", parcelImages);
        }
        Map<String, String> body;
        // Pickup orders send contact details instead of an address and skip the ID card and
        // manifest even when special is set.
        if (orderMsg.isPickup()) {
            body = bodyUtil
                    .addData("customer_name", orderMsg.getAddress().getCustomer_name())
                    .addData("customer_phone_area_code", orderMsg.getAddress().getCustomer_phone_area_code())
                    .addData("customer_phone", orderMsg.getAddress().getCustomer_phone())
                    .build();
        } else if (orderMsg.getSpecial() == 1) {
            // idCard is non-null here only because validatePayment refused special 1 and 2 without
            // one.
            body = bodyUtil.addData("id_card_id", idCard.getId())
                    .addData("address_id", orderMsg.getAddress().getId())
                    .addData("manifest", packets != null ? packets : "")
                    .build();
        } else if (orderMsg.getSpecial() == 2) {
            body = bodyUtil.addData("id_card_id", idCard.getId())
                    .addData("address_id", orderMsg.getAddress().getId())
                    .build();
        } else if (orderMsg.getSpecial() == 3) {
            body = bodyUtil.addData("address_id", orderMsg.getAddress().getId())
                    .addData("manifest", packets != null ? packets : "")
                    .build();
        } else {
            body = bodyUtil.addData("address_id", orderMsg.getAddress().getId())
                    .build();
        }
        return body;
    }

    /**
     * Asks the server which payment methods this order allows, then shows the matching rows and
     * prices the current selection.
     */
    private void loadPayMethods() {
        HttpUtil.getInstance().getPayMsg(new BodyUtil().method("order_payment_method")
                .addData("id", orderMsg.getOrderId())
                .addData("code", orderMsg.getOrderCode() + "")
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<PayMsg>>(this) {
                    @Override
                    protected void onReturnError(String msg, List<PayMsg> payMsgs) {
                        super.onReturnError(msg, payMsgs);
                        hideLoading();
                        // On failure the pp, ab and ap codes get zero-fee entries whose
                        // description is the retry message, so the fee dialog and
                        // updateFeeAndTotal still find an entry for them.
                        PayMsg.FeeBean fee = new PayMsg.FeeBean(0, 0);
                        PayActivity.this.payMsgs.add(new PayMsg("pp", getString(R.string.please_retry), fee));
                        PayActivity.this.payMsgs.add(new PayMsg("ab", getString(R.string.please_retry), fee));
                        PayActivity.this.payMsgs.add(new PayMsg("ap", getString(R.string.please_retry), fee));
                    }

                    @Override
                    protected void onSuccess(String msg, List<PayMsg> payMsgList) {
                        hideLoading();
                        // Appended, not replaced, so entries already in payMsgs stay ahead of
                        // these and indexOfPayCode returns the first match.
                        payMsgs.addAll(payMsgList);
                        // Run once the entries are in, so the default "pp" selection is priced
                        // before any row is tapped.
                        updateFeeAndTotal();
                        boolean codAllowed=true;
                        // With no cod entry, get(-1) throws, which leaves codAllowed true.
                        try {
                            // codAllowed is false when the cod entry lists this order's type id
                            // through containId.
                            codAllowed = !payMsgs.get(indexOfPayCode("cod")).containId(orderMsg.getOrderTypeId());
                        }catch (Exception e){
                            codAllowed=true;
                        }
                        //判断是否有COD,只有上门取件可以选择COD
                        if ("pickup".equals(orderMsg.getOrderCode()) && codAllowed) {
                            rlCod.setVisibility(View.VISIBLE);
                        } else {
                            rlCod.setVisibility(View.GONE);
                        }
                        // The pp and ab rows are only ever hidden here and the other rows only
                        // ever shown, so each row's starting visibility comes from the layout.
                        if (!containsPayCode("pp", payMsgList)) {
                            rlPaypal.setVisibility(View.GONE);
                        }
                        if (!containsPayCode("ab", payMsgList)) {
                            rlBalance.setVisibility(View.GONE);
                        }
                        if (containsPayCode("ap", payMsgList)) {
                            rlAlipay.setVisibility(View.VISIBLE);
                        }
                        if (containsPayCode("wx", payMsgList)) {
                            rlWechat.setVisibility(View.VISIBLE);
                        }
                        if (containsPayCode("cup", payMsgList)) {
                            rlUnion.setVisibility(View.VISIBLE);
                        }
                        if (containsPayCode("cc", payMsgList)) {
                            rlVisa.setVisibility(View.VISIBLE);
                        }
                        if (containsPayCode("fps", payMsgList)) {
                            rlFps.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Linear scan for the first entry with this code; returns -1 when none matches, which callers
     * turn into an exception and catch.
     */
    private int indexOfPayCode(String payCode){
        for (int i=0;i<payMsgs.size();i++){
            if (payCode.equals(payMsgs.get(i).getCode())){
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads the member first because initViews and the balance check read UserUtil.user, and only
     * then asks for payment methods.
     */
    private void loadUserInfo() {
        showLoading();
        HttpUtil.getInstance().getUserMsg(new BodyUtil().method("member_info")
                .build()).compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<User>(this) {
            @Override
            protected void onReturnError(String msg, User user) {
                hideLoading();
                PayMsg.FeeBean fee = new PayMsg.FeeBean(0, 0);
                PayActivity.this.payMsgs.add(new PayMsg("pp", getString(R.string.please_retry), fee));
                PayActivity.this.payMsgs.add(new PayMsg("ab", getString(R.string.please_retry), fee));
                PayActivity.this.payMsgs.add(new PayMsg("ap", getString(R.string.please_retry), fee));
            }

            @Override
            protected void onSuccess(String msg, User user) {
                // Stored in the shared UserUtil.user slot so the rest of the app sees the fresh
                // balance and integral.
                UserUtil.user = user;
                initViews();
                loadPayMethods();
            }
        });
    }

    private void initViews() {
        // Order type 1005 shows the food switch, whose state is sent as tw_food.
        if (orderMsg.getOrderTypeId() == 1005) {
            llContainFood.setVisibility(View.VISIBLE);
        }
        if (orderMsg.getOrderTypeId() == 1017) {
            llImg.setVisibility(View.VISIBLE);
            // The "" placeholder is added before the adapter is built, and position 0 of the grid
            // opens the picker.
            imagePaths.add("");
            photoAdapter = new PhotoGvAdapter(imagePaths, this,null);
            gvImg.setAdapter(photoAdapter);
            gvImg.setOnItemClickListener((parent, view, position, id) -> {
                if (position == 0) {
                    launchImagePicker();
                }
            });
        }
        // Switching off clears etJifen, which makes the text watcher reset jifenDiscount and the
        // total.
        switchJifen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            if (isChecked) {
                rlJifen.setVisibility(View.VISIBLE);
                tvValueDiscount.setVisibility(View.VISIBLE);
            } else {
                rlJifen.setVisibility(View.GONE);
                tvValueDiscount.setVisibility(View.GONE);
                etJifen.setText(null);
            }
        });

        if (orderMsg.getSpecial() == 1) {
            rlIdcard.setVisibility(View.VISIBLE);
            rlManifest.setVisibility(View.VISIBLE);
        } else if (orderMsg.getSpecial() == 2) {
            rlIdcard.setVisibility(View.VISIBLE);
        } else if (orderMsg.getSpecial() == 3) {
            rlManifest.setVisibility(View.VISIBLE);
        }
        llAddress.setOnClickListener(this::openAddressList);
        llContact.setOnClickListener(this::openContactList);
        Address address = orderMsg.getAddress();
        Log.e("main", "initView: ------------"+orderMsg.getOrderCode() );
        // Pickup orders show contact details and the pickup address; others show the delivery
        // address block.
        if (orderMsg.isPickup()){
            llAddress.setVisibility(View.GONE);
            llContact.setVisibility(View.VISIBLE);
            tvPhonec.setText(getString(R.string.contact_phone) + address.getCustomer_phone_area_code()+" "+ address.getCustomer_phone());
            tvNamec.setText(getString(R.string.contact_people) + address.getCustomer_name());
            tvPickupAddress.setText(getString(R.string.address_ziti)+orderMsg.getPickupAddress());
        }else {
            llAddress.setVisibility(View.VISIBLE);
            llContact.setVisibility(View.GONE);
            tvAddress.setText(getString(R.string.Transit_type) + "：" + address.getOrder_type());
            tvPhoneNum.setText(address.getCustomer_phone());
            tvAddressDetail.setText(address.getCustomer_address());
            tvName.setText(address.getCustomer_name());
        }

        tvJifen.setText(getString(R.string.canuse_jifen)  + UserUtil.user.getIntegral());
        tvOrderType.setText(orderMsg.getOrderTypeName());
        // Both lines start from the order value alone; updateFeeAndTotal rewrites the total once
        // the payment methods have loaded.
        tvValus.setText(getString(R.string.jiyun_cost) + ConstanceUtil.CURRENCY + " " + decimalFormat.format(orderMsg.getValues()));
        tvValueTotal.setText(getString(R.string.total_cost) + ConstanceUtil.CURRENCY + " " + decimalFormat.format(orderMsg.getValues()));
        etJifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the discount at ten jifen per currency unit: typing 25
                // gives 25 / 10 = 2.50 off, and with a value of 100.00 and a fee of 10.00 the
                // total becomes 107.50.
                if (!StringUtil.isEmpty(etJifen.getText().toString())) {
                    double jifenValue = Double.valueOf(etJifen.getText().toString());
                    // More than the user holds resets the field to the full integral, and that
                    // setText runs this watcher again with the largest allowed value.
                    if (UserUtil.user == null || jifenValue > Double.valueOf(UserUtil.user.getIntegral())) {
                        showToast(getString(R.string.jifen_not_enough));
                        etJifen.setText(StringUtil.parseEmpty(UserUtil.user.getIntegral()));
                    } else {
                        String money = decimalFormat.format(jifenValue / 10);
                        jifenDiscount = Double.valueOf(money);
                        tvValueDiscount.setText(getString(R.string.use_jifen) + "-" + ConstanceUtil.CURRENCY+money);
                        // Uses the totalFee from the last updateFeeAndTotal, so the fee is not
                        // recalculated while typing.
                        payTotal = decimalFormat.format(orderMsg.getValues() - jifenDiscount + totalFee);
                        tvValueTotal.setText(getString(R.string.total_cost) + ConstanceUtil.CURRENCY + " " + payTotal);
                    }
                } else {
                    // No points, no discount: updateFeeAndTotal reads jifenDiscount too.
                    jifenDiscount = 0;
                    tvValueDiscount.setText(getString(R.string.use_jifen) + "-" + ConstanceUtil.CURRENCY);
                    payTotal = decimalFormat.format(orderMsg.getValues() + totalFee);
                    tvValueTotal.setText(getString(R.string.total_cost) + ConstanceUtil.CURRENCY + " " + payTotal);
                }
            }
        });
        // Read from UserUtil.user, which loadUserInfo has just set, since initViews runs only from
        // its success callback.
        tvBalance.setText("( "+ConstanceUtil.CURRENCY + " " + UserUtil.user.getBalance()+" )");
        etJifen.setHint(getString(R.string.jifen_hint) + ConstanceUtil.CURRENCY + " 1");
        // Only cbVisa and cbUnion show llRule; cbAlipay and cbWechat have no listener, yet llRule
        // still hides when they are picked because selectPayMethod unchecks cbVisa and cbUnion,
        // whose listeners hide it.
        cbVisa.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        cbUnion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        cbBalance.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(View.GONE);
        });
        cbPaypal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(View.GONE);
        });
        cbCod.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(View.GONE);
        });
        cbFps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TransitionManager.beginDelayedTransition(rlJifenContener,new AutoTransition());
            llRule.setVisibility(View.GONE);
        });
    }

    /**
     * A cancelled or empty pick keeps the current images; otherwise the list is rebuilt with the
     * placeholder first and the picked files, copied into the cache, after it.
     */
    private void onImagesPicked(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) return;
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Reports the PayPal payment to the server with order_payment_finish and updates the saved
     * PayConfirmMsg with the outcome.
     */
    private void verifyPayment(String paymentId, long payTime, PayConfirmMsg confirmMsg, AlertDialog dialog, TextView contentView) {
        HttpUtil.getInstance().confirmPaypalPay(new BodyUtil().method("order_payment_finish")
                .addData("id", orderMsg.getOrderId())
                .addData("payment_id", paymentId)
                .addData("pay_time", payTime)
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String msg, String data) {
                        dialog.dismiss();
                        showToast(getString(R.string.pay_success));
                        // The stored record is marked done before the success dialog, so it
                        // matches what the server accepted.
                        confirmMsg.setSuccess(true);
                        SharedpreferenceUtil.getInstance().savePayConfirmMsg(confirmMsg);
                        showPaySuccess();
                    }

                    @Override
                    protected void onReturnError(String msg, String data) {
                        // Only an error message equal to the network_timeout string counts as a
                        // timeout; confirming retries with the same dialog and record, and
                        // cancelling closes this screen.
                        if (msg.equals(getString(R.string.network_timeout))) {
                            contentView.setText(getString(R.string.network_timeout));
                            new AlertDialog.Builder(PayActivity.this)
                                    .setTitle(R.string.verify_error)
                                    .setMessage(msg + getString(R.string.want_to_re_verify))
                                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                                        dialog.cancel();
                                        finish();
                                    }).setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                                contentView.setText(R.string.re_verifying);
                                verifyPayment(paymentId, payTime, confirmMsg, dialog, contentView);
                            }).show();
                        } else {
                            // Any other error also stores the record as done and closes the
                            // waiting dialog, and the user is told to retry or contact customer
                            // service.
                            confirmMsg.setSuccess(true);
                            SharedpreferenceUtil.getInstance().savePayConfirmMsg(confirmMsg);
                            showToast(msg + getString(R.string.please_retry_or_contact_customer_service));
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void openAddressList(View view) {
        Intent intent = new Intent(this, AddressListActivity.class);
        // type 2 is passed with the current order; a changed address returns through
        // operateAddressEvent.
        intent.putExtra("order_msg", orderMsg);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
    private void openContactList(View view) {
        Intent intent = new Intent(this, ContactMsgListActivity.class);
        // A new OrderPayMsg built from 0 and -1 is passed instead of orderMsg.
        OrderPayMsg orderPayMsg = new OrderPayMsg(0,-1);
        intent.putExtra("order_msg", orderPayMsg);
        startActivity(intent);
    }


    /**
     * Unchecks all eight payment boxes and then checks the chosen one, so exactly one of them
     * stays checked, then reprices for the code that onClick has already stored.
     */
    private void selectPayMethod(AppCompatCheckBox checkBox) {
        cbBalance.setChecked(false);
        cbPaypal.setChecked(false);
        cbAlipay.setChecked(false);
        cbCod.setChecked(false);
        cbVisa.setChecked(false);
        cbWechat.setChecked(false);
        cbUnion.setChecked(false);
        cbFps.setChecked(false);
        checkBox.setChecked(true);
        updateFeeAndTotal();
    }

    /**
     * Prices the selected method: the percentage part of the order value is rounded up to a whole
     * unit and fixed fees are added; a code with no entry falls back to zero fees, leaving only
     * the order's own fee.
     */
    private void updateFeeAndTotal() {
        PayMsg msg;
        try {
            msg = payMsgs.get(indexOfPayCode(payMethod));
        }catch (Exception e){
            msg = new PayMsg();
            msg.setFee(new PayMsg.FeeBean(0, 0));
        }
        feePercent = msg.getFee().getPercent();
        fixedFee = msg.getFee().getOrder()+orderMsg.getTotalOrderFee();
        // Example: value 100, percent 2.5 and fixed fees 3 + 2 give ceil(2.5) + 5 = 8.00; value 33
        // at 2.5 percent is 0.825, which ceil turns into 1.
        String money = decimalFormat.format(Math.ceil(orderMsg.getValues() * feePercent / 100.0) + fixedFee);
        totalFee = Double.valueOf(money);
        tvValueFee.setText(getString(R.string.fee) + "：" + ConstanceUtil.CURRENCY + " " + money);
        // With 8.00 in fees and a 2.50 jifen discount on a value of 100, payTotal is "105.50".
        payTotal = decimalFormat.format(orderMsg.getValues() - jifenDiscount + totalFee);
        tvValueTotal.setText(getString(R.string.total_cost) + ConstanceUtil.CURRENCY + " " + payTotal);
    }

    /**
     * Asks GoodsStatusActivity and TransferTypeActivity to finish through FinishEvent, and this
     * screen finishes when the dialog is confirmed or cancelled.
     */
    private void showPaySuccess() {
        EventBus.getDefault().post(new FinishEvent(false, GoodsStatusActivity.class));
        EventBus.getDefault().post(new FinishEvent(false, TransferTypeActivity.class));
        new AlertDialog.Builder(this)
                .setTitle(R.string.pay_success)
                .setMessage(R.string.jiyun_success)
                .setPositiveButton(R.string.i_know, (dialog, which) -> finishAfterSuccess(dialog, which))
                .setOnCancelListener(dialog -> finishOnCancel(dialog))
                .show();
    }

    @Subscribe
    public void onIdCardSelectEvent(IDCard idCard) {
        this.idCard = idCard;
        // The card replaces any earlier choice, and its name is what the ID card row shows.
        tvIdName.setText(idCard.getName());
    }
    @Subscribe
    public void onPacketMsgEvent(List<PacketMsg> packetMsg) {
        // ManifestActivity posts the whole edited list, which replaces the rows held.
        packets.clear();
        packets.addAll(packetMsg);
        // The filled-in label is set even when the posted list is empty; validatePayment still
        // checks packets itself.
        tvManifest.setText(R.string.manifest_has_been_filled_in);
    }

    @Subscribe
    public void onUnionPayEvent(UnionPayResult result) {
        // A failed union result shows the message it carries, and the screen stays open so another
        // method can be tried.
        if (result.isSuccess()) {
            showPaySuccess();
        } else {
            PayActivity.this.showToast(result.getMsg());
        }
    }

    @Subscribe
    public void onWechatPayEvent(WechatPayEvent event) {
        if (event.isSuccess()) {
            showPaySuccess();
        } else {
            showToast(getString(R.string.pay_be_cancel));
        }
    }

    @Subscribe
    public void operateAddressEvent(OrderEvent event) {
        orderMsg.setAddress(event.getOrderPayMsg().getAddress());
        Address address = orderMsg.getAddress();
        // llContact is visible only for pickup orders, set in initViews, so this follows the same
        // pickup split as the first display.
        if (llContact.getVisibility() == View.VISIBLE){
            tvPhonec.setText(getString(R.string.contact_phone) + address.getCustomer_phone_area_code()+" "+ address.getCustomer_phone());
            tvNamec.setText(getString(R.string.contact_people) + address.getCustomer_name());
            tvPickupAddress.setText(getString(R.string.address_ziti)+orderMsg.getPickupAddress());
        }else {
            tvAddress.setText(getString(R.string.Transit_type) + "：" + address.getOrder_type());
            tvPhoneNum.setText(address.getCustomer_phone());
            tvAddressDetail.setText(address.getCustomer_address());
            tvName.setText(address.getCustomer_name());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before anything touches them, and orderMsg is read before loadUserInfo,
        // whose callbacks use it.
        ButterKnife.bind(this);
        orderMsg = getIntent().getParcelableExtra("order_msg");
        // The PayPal service started here is stopped in onDestroy.
        PaypalPay.getInstance().startPayPalService(this);
        new ToolBarBuilder(this,toolbar).setTitle(R.string.pay_title).build();
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PaypalPay; a confirmed payment moves on to the server check in
        // showPayConfirmDialog.
        PaypalPay.getInstance().confirmPayResult(PayActivity.this, requestCode, resultCode, data, new PaypalPay.DoResult() {
            @Override
            public void customerCanceled() {
                showToast(getString(R.string.pay_be_cancel));
            }

            @Override
            public void invalidPaymentConfiguration() {
                showToast(getString(R.string.system_error));
            }

            @Override
            public void confirmSuccess(String paymentId, long payTime) {
                showPayConfirmDialog(paymentId, payTime);
            }

            @Override
            public void confirmFuturePayment() {

            }

            @Override
            public void confirmNetWorkError() {
                showToast(getString(R.string.network_error_please_retry));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; the screen closes only if the user confirms in this dialog.
        new AlertDialog.Builder(
                PayActivity.this).setTitle("温馨提示")
                .setMessage("当前订单未完成，是否退出？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> exitOnConfirm(dialog, which))
                .show();
     }

    private void exitOnConfirm(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Both ways of leaving the success dialog close the screen, this one from its button and
     * finishOnCancel from cancelling.
     */
    private void finishAfterSuccess(DialogInterface dialog, int which) {
        finish();
    }

    private void finishOnCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaypalPay.getInstance().stopPayPalService(this);
    }
}
