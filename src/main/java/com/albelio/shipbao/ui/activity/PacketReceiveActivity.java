/*
 * Collects a parcel pre-alert. The user picks a warehouse, then a courier company fetched for that
 * warehouse, and enters a tracking number and an optional password. The user also fills one or
 * more parcel rows held by PacketEditAdapter and may attach up to five invoice images. Warehouse
 * and company choices are kept as indexes into lists loaded from the server on first tap, with
 * parallel name arrays so a dialog index maps to both. The chosen warehouse toggles the transport
 * type row, the come-from switches, whether parcel rows are editable and whether an invoice is
 * required. Tapping any menu item validates the form, asks for confirmation when needed,
 * Base64-encodes the invoices and posts everything, closing the screen on success.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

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
import com.albelio.shipbao.model.PacketCategory;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.model.httpentity.CompanyListResponse;
import com.albelio.shipbao.model.httpentity.PacketGetWarehouseResponse;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.ui.base.BaseActivity;

import app.adapter.PacketEditAdapter;

/** Submit a parcel pre-alert (packet receive notice). */
public class PacketReceiveActivity extends BaseActivity {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.switch_comfrom)
    SwitchCompat switchComfrom;
    @BindView(R.id.ll_come_from_id)
    LinearLayout llComeFromId;
    @BindView(R.id.switch_comfrom2)
    SwitchCompat switchComfrom2;
    @BindView(R.id.rl_comfrom)
    RelativeLayout rlComfrom;
    @BindView(R.id.rl_comfrom2)
    RelativeLayout rlComfrom2;
    @BindView(R.id.tv_transport_type)
    TextView tvOrderType;
    @BindView(R.id.rl_transport_type)
    RelativeLayout rlOrderType;
    @BindView(R.id.fl_invoice)
    FrameLayout flInvoice;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvInvoiceImg;
    @BindView(R.id.et_come_from_id)
    EditText etComeFromId;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;

    /**
     * Index of the chosen warehouse in warehouseList, -1 until one is picked. Later requests index
     * warehouseList with it, so they rely on validation or the rl_company check having ruled out
     * -1.
     */
    private int warehousePosition = -1;
    /**
     * Index into companyList, -1 until a company is picked. Only onCompanySelected sets it, and
     * that method also fills tvCompany, which validateInput requires.
     */
    private int companyPosition = -1;
    /**
     * Names shown in the warehouse dialog, in the same order as warehouseList. It stays null until
     * the first load, and onClick uses that null to decide whether to fetch.
     */
    private String[] warehouseNames;
    /**
     * Same order as companyList. It is reset to null whenever a warehouse is chosen, so the next
     * tap on the company row fetches the list for that warehouse.
     */
    private String[] companyNames;
    private String[] orderTypeNames;
    private List<PacketGetWarehouseResponse.WarehouseBean> warehouseList;
    private List<CompanyListResponse.Company> companyList;
    private List<PacketGetWarehouseResponse.OrderType> orderTypeList;
    /**
     * Empty means no transport type. validateInput rejects an empty value only while the transport
     * type row is visible, and the value is sent as is.
     */
    private String orderTypeId = "";
    private PacketEditAdapter editAdapter;
    private PhotoGvAdapter photoAdapter;
    /**
     * Index 0 always holds an empty placeholder that the grid shows as the add-picture cell; real
     * image paths start at index 1.
     */
    private ArrayList<String> invoicePaths = new ArrayList<>();
    /**
     * Filled by buildInvoices right before each submit, then sent as the invoice field.
     */
    private ArrayList<ImagesMsg> invoiceImages = new ArrayList<>();
    /**
     * Set from the chosen warehouse's invoice flag. When true, at least one picked image is needed
     * to submit.
     */
    private boolean invoiceRequired = false;

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. It allows at most five images and passes the picked list to onInvoicePicked.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5), uris -> onInvoicePicked(uris));

    private void launchImagePicker() {
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    @OnClick({R.id.rl_address, R.id.rl_num, R.id.rl_company, R.id.rl_password, R.id.rl_transport_type})
    public void onClick(View v) {
        // The warehouse and company rows fetch their lists on the first tap and show the dialog
        // once loaded; later taps reuse the cached names.
        switch (v.getId()) {
            case R.id.rl_address:
                if (warehouseNames != null) {
                    showWarehouseDialog();
                } else {
                    loadWarehouses();
                }
                break;
            case R.id.rl_num:
                showNumDialog();
                break;
            case R.id.rl_transport_type:
                showOrderTypeDialog();
                break;
            case R.id.rl_company:
                // The company list request sends the warehouse id, so a warehouse must be chosen
                // first.
                if (warehousePosition == -1) {
                    showToast(getString(R.string.please_select_warehouse_address2));
                } else {
                    if (companyNames != null) {
                        showCompanyDialog();
                    } else {
                        loadCompanies();
                    }
                }
                break;
            case R.id.rl_password:
                showPasswordDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_packet_receive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because the response goes to editAdapter, which initViews creates.
        loadPacketCategories();
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar).setTitle("包裹認領").build();

        recyclerview.setVLinerLayoutManager();
        // The form starts with one parcel row. Its safety value of "0" keeps it from triggering
        // the confirmation in hasSafetyItem.
        List<PacketMsg> packetList = new ArrayList<>();
        PacketMsg firstPacket = new PacketMsg();
        firstPacket.setSafety("0");
        packetList.add(firstPacket);
        editAdapter = new PacketEditAdapter(this, recyclerview, packetList, null);
        recyclerview.setAdapter(editAdapter);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        switchComfrom.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchComfromChanged(buttonView, isChecked));
        switchComfrom2.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchComfrom2Changed(buttonView, isChecked));

        // This placeholder at index 0 becomes the add-picture cell in the grid.
        invoicePaths.add("");
        photoAdapter = new PhotoGvAdapter(invoicePaths, this, null);
        gvInvoiceImg.setAdapter(photoAdapter);
        gvInvoiceImg.setNestedScrollingEnabled(false);
        gvInvoiceImg.setOnItemClickListener((parent, view, position, id) -> onInvoiceItemClick(parent, view, position, id));
    }

    /**
     * The two switches exclude each other: checking this one unchecks the other. The other
     * switch's listener then runs with false but still sees this switch checked, so the come-from
     * id field stays visible; it hides only when both switches are off.
     */
    private void onSwitchComfromChanged(CompoundButton buttonView, boolean isChecked) {
        TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
        llComeFromId.setVisibility(switchComfrom2.isChecked() || isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            switchComfrom2.setChecked(false);
        }
    }

    /**
     * Mirror of onSwitchComfromChanged with the two switches' roles swapped.
     */
    private void onSwitchComfrom2Changed(CompoundButton buttonView, boolean isChecked) {
        TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
        llComeFromId.setVisibility(switchComfrom.isChecked() || isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            switchComfrom.setChecked(false);
        }
    }

    private void onInvoiceItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell opens the picker; taps on picked images do nothing here.
        if (position == 0) {
            launchImagePicker();
        }
    }

    private void onInvoicePicked(List<Uri> uris) {
        // A cancelled pick returns an empty list, which leaves the current images as they are.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // A new pick replaces the previous set instead of adding to it, and the placeholder goes
        // back first so it stays at index 0. For example, picking three images gives a list of
        // four entries.
        invoicePaths.clear();
        invoicePaths.add("");
        invoicePaths.addAll(ImageSelectUtils.copyUrisToCache(this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads here. When validation fails, the reason has already been shown as
        // a toast and nothing is sent.
        if (!validateInput()) {
            return super.onOptionsItemSelected(item);
        }
        // A parcel marked with safety "1" requires the user to confirm before submitting;
        // otherwise the submit starts at once.
        if (hasSafetyItem()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setIcon(R.drawable.ic_suggestion)
                    .setMessage(R.string.confirm_packet_receive)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> submitWithUpload())
                    .show();
        } else {
            submitWithUpload();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The checks run in order and only the first failure is shown. The address check must come
     * before hasIncompleteParcel(). The address text is set only when a warehouse is picked,
     * so reaching that call guarantees warehousePosition is not -1.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(tvAddress.getText().toString())) {
            showToast(getString(R.string.warehouse_address_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(tvCompany.getText().toString())) {
            showToast(getString(R.string.company_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(tvNum.getText().toString())) {
            showToast(getString(R.string.order_num_cannot_empty));
            return false;
        } else if (rlOrderType.getVisibility() == View.VISIBLE && StringUtil.isEmpty(orderTypeId)) {
            showToast(getString(R.string.select_transport_type));
            return false;
        } else if (llComeFromId.getVisibility() == View.VISIBLE && StringUtil.isEmpty(etComeFromId.getText().toString())) {
            showToast(getString(R.string.please_enter_letian_order));
            return false;
        } else if (invoiceRequired && invoicePaths.size() <= 1) {
            // index 0 is the "add picture" placeholder, not an invoice
            showToast(getString(R.string.please_upload_invoice));
            return false;
        } else {
            return !hasIncompleteParcel();
        }
    }

    /**
     * Returns true when some parcel is incomplete. It stops at the first such
     * parcel and scrolls to it. The parcel number in the message counts from the end. For example,
     * with 3 parcels, index 0 is reported as goods 3.
     */
    private boolean hasIncompleteParcel() {
        for (int i = 0; i < editAdapter.getData().size(); i++) {
            PacketMsg packet = editAdapter.getData().get(i);
            // Each parcel is checked against the id of the chosen warehouse.
            if (packet.hasEmpty(warehouseList.get(warehousePosition).getId())) {
                showToast(getString(R.string.goods) + (editAdapter.getItemCount() - i) + getString(R.string.msg_incomplete));
                recyclerview.smoothScrollToPosition(i);
                return true;
            }
        }
        return false;
    }

    /**
     * True when any parcel row has safety "1"; this drives the confirmation dialog before submit.
     */
    private boolean hasSafetyItem() {
        for (PacketMsg packet : editAdapter.getData()) {
            if ("1".equals(packet.getSafety())) {
                return true;
            }
        }
        return false;
    }

    private void loadPacketCategories() {
        showLoading();
        // The loaded categories are handed to editAdapter for the parcel rows.
        HttpUtil.getInstance().getPacketCategory(new BodyUtil().method("parcel_forecast_ct").build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<PacketCategory>>(this) {
                    @Override
                    protected void onSuccess(String message, List<PacketCategory> data) {
                        hideLoading();
                        editAdapter.setCategories(data);
                    }
                });
    }

    private void loadWarehouses() {
        showLoading();
        HttpUtil.getInstance().getWarehouseList(new BodyUtil().method("parcel_warehouses_list").build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<PacketGetWarehouseResponse>(this) {
                    @Override
                    protected void onReturnError(String message, PacketGetWarehouseResponse data) {
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, PacketGetWarehouseResponse data) {
                        // Builds the names in the same order as warehouseList so a dialog index
                        // selects both. The dialog then opens straight away, so the first tap
                        // still ends with a choice on screen.
                        warehouseList = data.getList();
                        warehouseNames = new String[warehouseList.size()];
                        for (int i = 0; i < warehouseList.size(); i++) {
                            warehouseNames[i] = warehouseList.get(i).getName();
                        }
                        hideLoading();
                        showWarehouseDialog();
                    }
                });
    }

    /**
     * Choosing a warehouse clears the company, since companies are loaded per warehouse. It also
     * passes the warehouse's currency and exchange rate to the parcel rows and reshapes the form
     * for that warehouse id.
     */
    private void showWarehouseDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_warehouse_address)
                .setItems(warehouseNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvAddress.setText(warehouseNames[which]);
                        warehousePosition = which;
                        companyNames = null;
                        tvCompany.setText("");
                        editAdapter.setCurrencyRate(
                                warehouseList.get(which).getCurrency(),
                                warehouseList.get(which).getExchange_rate());

                        // Only the warehouse with id 102 brings transport types. Its list is
                        // cached so showOrderTypeDialog and onOrderTypeSelected can index it.
                        if (warehouseList.get(which).getId().equals("102")) {
                            orderTypeList = warehouseList.get(which).getOrderType();
                            orderTypeNames = new String[orderTypeList.size()];
                            for (int i = 0; i < orderTypeList.size(); i++) {
                                orderTypeNames[i] = orderTypeList.get(i).getName();
                            }
                            TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
                            rlOrderType.setVisibility(View.VISIBLE);
                        } else if (rlOrderType.getVisibility() == View.VISIBLE) {
                            TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
                            rlOrderType.setVisibility(View.GONE);
                            // The type chosen belongs to the warehouse left; none is sent for this one.
                            orderTypeId = "";
                            tvOrderType.setText("");
                        }

                        // Ids 518 and 511 show both come-from switch rows; any other id hides them
                        // if they are shown.
                        if (warehouseList.get(which).getId().equals("518") || warehouseList.get(which).getId().equals("511")) {
                            TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
                            rlComfrom.setVisibility(View.VISIBLE);
                            rlComfrom2.setVisibility(View.VISIBLE);
                        } else if (rlComfrom.getVisibility() == View.VISIBLE) {
                            TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
                            rlComfrom.setVisibility(View.GONE);
                            rlComfrom2.setVisibility(View.GONE);
                        }

                        // Parcel rows are editable only for the warehouse with id 103.
                        if (warehouseList.get(which).getId().equals("103")) {
                            editAdapter.setEditable(true);
                        } else if (editAdapter.isEditable()) {
                            editAdapter.setEditable(false);
                        }
                        // Any invoice value other than "1", null included, leaves invoices
                        // optional.
                        invoiceRequired = "1".equals(warehouseList.get(which).getInvoice());
                    }
                })
                .show();
    }

    private void loadCompanies() {
        showLoading();
        HttpUtil.getInstance().getCompanyList(new BodyUtil().method("parcel_express_list")
                        .addData("warehouse_id", warehouseList.get(warehousePosition).getId())
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<CompanyListResponse>(this) {
                    @Override
                    protected void onReturnError(String message, CompanyListResponse data) {
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, CompanyListResponse data) {
                        // The names array is kept parallel to companyList, as it is for
                        // warehouses.
                        companyList = data.getList();
                        companyNames = new String[data.getList().size()];
                        for (int i = 0; i < data.getList().size(); i++) {
                            companyNames[i] = data.getList().get(i).getName();
                        }
                        hideLoading();
                        showCompanyDialog();
                    }
                });
    }

    private void showCompanyDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_company)
                .setItems(companyNames, (dialog, which) -> onCompanySelected(dialog, which))
                .show();
    }

    private void onCompanySelected(DialogInterface dialog, int which) {
        tvCompany.setText(companyNames[which]);
        companyPosition = which;
        TransitionManager.beginDelayedTransition(coordinatorLayout, new AutoTransition());
        // A password value of 1 shows the password row so the user can enter one; any other value
        // hides it.
        if (companyList.get(companyPosition).getPassword() == 1) {
            rlPassword.setVisibility(View.VISIBLE);
        } else {
            rlPassword.setVisibility(View.GONE);
        }
    }

    private void showOrderTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_transport_type)
                .setItems(orderTypeNames, (dialog, which) -> onOrderTypeSelected(dialog, which))
                .show();
    }

    private void onOrderTypeSelected(DialogInterface dialog, int which) {
        tvOrderType.setText(orderTypeNames[which]);
        // Reached only while the transport type row is visible, which happens only after warehouse
        // 102 filled orderTypeList.
        orderTypeId = orderTypeList.get(which).getId();
    }

    @SuppressLint("RestrictedApi")
    private void showNumDialog() {
        // Prefilled with the current number so reopening the dialog edits it instead of starting
        // blank. The 20dp padding is converted to pixels for setView.
        final AppCompatEditText editText = new AppCompatEditText(this);
        editText.setText(tvNum.getText().toString());
        int padding = (int) DisplayUtil.dip2px(20.0F);
        new AlertDialog.Builder(this)
                .setTitle(R.string.please_enter_order_num)
                .setView(editText, padding, padding, padding, padding)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button writes back; cancel leaves tvNum unchanged.
                        tvNum.setText(StringUtil.parseEmpty(editText.getText().toString()));
                    }
                })
                .show();
    }

    @SuppressLint("RestrictedApi")
    private void showPasswordDialog() {
        // Same pattern as showNumDialog, used for the receive password.
        final AppCompatEditText editText = new AppCompatEditText(this);
        editText.setText(tvPassword.getText().toString());
        int padding = (int) DisplayUtil.dip2px(20.0F);
        new AlertDialog.Builder(this)
                .setTitle(R.string.please_enter_receive_pwd)
                .setView(editText, padding, padding, padding, padding)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvPassword.setText(StringUtil.parseEmpty(editText.getText().toString()));
                    }
                })
                .show();
    }

    @SuppressLint("CheckResult")
    private void submitWithUpload() {
        // The loading indicator stays up through encoding and upload, and the upload's result
        // callbacks hide it.
        showLoading();
        // Encoding runs inside an Observable so it goes through RxSchedulers.compose instead of
        // running inline. The emitted value only signals that invoiceImages is ready.
        Observable.create(emitter -> buildInvoices(emitter))
                .compose(RxSchedulers.compose())
                .subscribe(unused -> onUploadComplete(unused), error -> onEncodeError(error));
    }

    private void buildInvoices(ObservableEmitter emitter) throws Exception {
        // Cleared first so a repeated submit does not send earlier images twice. Index 0 is
        // skipped as the placeholder; for example, four entries give three encoded images.
        invoiceImages.clear();
        for (int i = 1; i < invoicePaths.size(); i++) {
            invoiceImages.add(new ImagesMsg(
                    Base64Util.bitmapToString(invoicePaths.get(i).replace("file://", "")), "jpg"));
        }
        // onUploadComplete ignores the emitted object itself.
        emitter.onNext(emitter);
    }

    private void onUploadComplete(Object unused) throws Exception {
        submitPacketReceive();
    }

    private void submitPacketReceive() {
        // 0 means neither switch, 1 the first and 2 the second. The switches exclude each other,
        // but if both were on, 2 would win because it is checked last.
        int comeFrom = 0;
        if (switchComfrom.isChecked()) {
            comeFrom = 1;
        }
        if (switchComfrom2.isChecked()) {
            comeFrom = 2;
        }
        // warehousePosition and companyPosition are set by this point, because validation required
        // the address and company text and that text is filled only on selection. The parcel_info
        // field carries the adapter's rows as they stand.
        HttpUtil.getInstance().packetReceive(new BodyUtil().method("parcel_forecast")
                .addData("warehouse_id", warehouseList.get(warehousePosition).getId())
                .addData("express_id", companyList.get(companyPosition).getId())
                .addData("tracking_no", tvNum.getText().toString())
                .addData("order_type_id", orderTypeId)
                .addData("come_from", comeFrom)
                .addData("invoice", invoiceImages)
                .addData("password", tvPassword.getText().toString())
                .addData("come_from_id", StringUtil.parseEmpty(etComeFromId.getText().toString()))
                .addData("parcel_info", editAdapter.getData())
                .build()).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String message, String data) {
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, String data) {
                        // The server's message is shown as a toast before the screen closes.
                        hideLoading();
                        showToast(message);
                        PacketReceiveActivity.this.finish();
                    }
                });
    }
}
