/*
 * Adds or edits one local receive or send address. onCreate binds the views, and readIntentExtras
 * then sets the layout for pickup-site or normal mode and fills the form from an Address passed in
 * the intent. The area row parses a raw JSON resource off the main thread into province, city and
 * district lists, then shows a three-level PickerView. The pickup row opens a popup whose searches
 * go to the server and whose choice becomes the site. Any menu item validates the form, copies it
 * into the shared address object and posts it with member_address_save, closing the screen on
 * success.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.AddressSelect;
import com.albelio.shipbao.model.LocalSite;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.pickview.OnPickerClickListener;
import com.albelio.shipbao.widget.pickview.PickerData;
import com.albelio.shipbao.widget.pickview.PickerView;
import com.albelio.shipbao.widget.popwin.SelectLocalSitePopupView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.base.BaseActivity;

public class AddLocalAddressActivity extends BaseActivity {
    /**
     * Taken from the intent; in normal mode they are saved as the order type name and id, and the
     * id is also sent as type_id when searching pickup sites.
     */
    private String receiveTypeId, receiveTypeName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.rl_local_site)
    RelativeLayout rlLocalSite;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    @BindView(R.id.tv_local_site)
    TextView tvLocalSite;
    /**
     * Null until the area picker has been opened once; saveAddress reads its current selection.
     */
    private PickerView pickerView;
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * Keyed by province name; each value holds that province's city entries in the form used as
     * keys in districtMap.
     */
    private Map<String, ArrayList<String>> cityMap = new HashMap<>();
    /**
     * Keyed by city name plus "-" plus the province's list index, so a city named X in the
     * province at index 2 has the key "X-2", and equal city names in different provinces do not
     * overwrite each other.
     */
    private Map<String, ArrayList<String>> districtMap = new HashMap<>();
    /**
     * A new empty object when adding; replaced by the intent's address when editing, so fields
     * this screen never sets keep their incoming values when saved.
     */
    private Address address = new Address();
    private SelectLocalSitePopupView localSitePopup;
    /**
     * Must be non-null before saveAddress runs in pickup mode; it is set together with
     * tvLocalSite's text, which isInputValid requires to be non-empty.
     */
    private LocalSite selectedLocalSite;
    private int addressType = 1;   //1收件2寄件
    private boolean isPickup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_local_address;
    }


    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The area is
     * required only while its row is visible. Pickup mode requires a chosen site instead of a
     * typed detail address.
     */
    private boolean isInputValid() {
        if (StringUtil.isEmpty(editName.getText().toString())) {
            showToast(getString(R.string.receive_name_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(editPhone.getText().toString())) {
            showToast(getString(R.string.phone_cannot_empty));
            return false;
        }
        if (rlArea.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tvArea.getText().toString())) {
            showToast(getString(R.string.select_address_area));
            return false;
        }
        if (!isPickup && StringUtil.isEmpty(etDetailAddress.getText().toString())) {
            showToast(getString(R.string.detail_address_cannot_empty));
            return false;
        }
        if (isPickup && StringUtil.isEmpty(tvLocalSite.getText().toString())) {
            showToast("請選擇自提點");
            return false;
        }
        return true;
    }

    /**
     * Reads the whole resource as one string, joining lines without separators, and parses it as a
     * list of AddressSelect. It appends to the three collections and does not clear them, so
     * callers must clear them first. On an IOException the collections keep whatever was added
     * before the error.
     */
    private void loadAddressFile() {
        StringBuffer sb = new StringBuffer();

        InputStream is = getResources().openRawResource(R.raw.address_hk);
        BufferedReader bf = new BufferedReader(new InputStreamReader(is));

        try {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
            Gson gson = new Gson();
            List<AddressSelect> list = gson.fromJson(sb.toString(), new TypeToken<List<AddressSelect>>() {
            }.getType());
            // An index loop is used because the province index i becomes part of each city key.
            for (int i = 0; i < list.size(); i++) {
                AddressSelect province = list.get(i);
                provinceNames.add(province.getName());
                ArrayList<String> cityNames = new ArrayList<>();
                for (AddressSelect.ChildBean child : province.getChild()) {
                    cityNames.add(child.getName() + "-" + i);
                    districtMap.put(child.getName() + "-" + i, (ArrayList<String>) child.getChild());
                }
                cityMap.put(province.getName(), cityNames);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        addressType = intent.getIntExtra("address_type", 1);
        receiveTypeId = intent.getStringExtra("receiveType_id");
        receiveTypeName = intent.getStringExtra("receiveType_name");

        isPickup = intent.getBooleanExtra("is_pickup", false);

        // In pickup mode the detail field is disabled and only filled from the chosen site. The
        // area row is hidden, so isInputValid and saveAddress skip the area.
        if (isPickup) {            //是自提點
            rlLocalSite.setVisibility(View.VISIBLE);
            rlArea.setVisibility(View.GONE);
            etDetailAddress.setHint("請選擇自提點");
            etDetailAddress.setEnabled(false);
        } else {
            rlLocalSite.setVisibility(View.GONE);
        }

        String title = addressType == 1 ? getString(R.string.local_receive_address) : getString(R.string.local_send_address);
        new ToolBarBuilder(this, toolbar).setTitle(title).build();

        // A parcelable address extra means edit mode; without it the form stays empty and a new
        // address is saved.
        if (intent.getParcelableExtra("address") != null) { //编辑
            address = intent.getParcelableExtra("address");

            editName.setText(address.getCustomer_name());
            editPhone.setText(address.getCustomer_phone());
            etDetailAddress.setText(address.getCustomer_address());
            // The code is shown with a leading "+", which saveAddress removes again before
            // sending.
            tvAreaCode.setText("+" + address.getCustomer_phone_area_code());

            // An address saved without an area hides the row, so the area is then neither required
            // nor overwritten on save. A missing part counts as empty, not as the text "null".
            String area = StringUtil.parseEmpty(address.getProvince()) + StringUtil.parseEmpty(address.getCity())
                    + StringUtil.parseEmpty(address.getDistrict());
            if (StringUtil.isEmpty(area)) {
                rlArea.setVisibility(View.GONE);
            } else {
                tvArea.setText(area);
            }

            if (isPickup) {            //自提點，編輯
                // Rebuilt from the stored id, name and address so saveAddress has a site to read
                // even if the user does not pick one again.
                selectedLocalSite = new LocalSite();
                selectedLocalSite.setId(address.getOrder_type_id());
                selectedLocalSite.setName(address.getOrder_type());
                selectedLocalSite.setAddress(address.getCustomer_address());
                tvLocalSite.setText(address.getOrder_type());
            }
        }
    }

    /**
     * Clears the shared collections before each reload, so opening the picker again rebuilds them
     * without duplicates. The emitted value only signals completion and is ignored by the
     * subscriber.
     */
    private void emitAddressFile(ObservableEmitter<Object> emitter) throws Exception {
        provinceNames.clear();
        cityMap.clear();
        districtMap.clear();
        loadAddressFile();
        emitter.onNext(emitter);
    }

    /**
     * Hides the loading indicator shown by loadAddressAreas, then opens the picker from the
     * freshly filled collections.
     */
    private void onAddressFileLoaded(Object v) throws Exception {
        hideLoading();
        showAreaPicker();
    }

    /**
     * Also fills the disabled detail field with the site's address, so saveAddress sends it as
     * customer_address.
     */
    private void onLocalSiteChosen(LocalSite localSite) {
        tvLocalSite.setText(localSite.getName());
        etDetailAddress.setText(localSite.getAddress());
        selectedLocalSite = localSite;
    }

    /**
     * Called only through the popup's search callback, so localSitePopup is already set. The
     * results replace the popup's list. On an error the list is left as it was.
     */
    private void searchLocalSites(String query) {
        showLoading();
        HttpUtil.getInstance().getLocalSiteAddress(new BodyUtil().method("local_pickup_search").addData("search", query).addData("type_id", receiveTypeId).build())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<List<LocalSite>>httpCompose())
                .subscribe(new BaseObserver<List<LocalSite>>(this) {
                    @Override
                    protected void onSuccess(String msg, List<LocalSite> localSites) {
                        hideLoading();
                        localSitePopup.reSetAdapter(localSites);
                    }

                    @Override
                    protected void onReturnError(String msg, List<LocalSite> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }

    private void saveAddress() {
        // The picker's selection is used only if the picker was opened and its choice is the area
        // shown; otherwise (also when it was closed before the last level) the address keeps the
        // area it already had.
        if (rlArea.getVisibility() == View.VISIBLE && pickerView != null && pickerView.getPickerData() != null
                && tvArea.getText().toString().equals(pickerView.getPickerData().getSelectText())) {
            address.setCity(pickerView.getPickerData().getSecondText());
            address.setProvince(pickerView.getPickerData().getFirstText());
            address.setDistrict(pickerView.getPickerData().getThirdText());
        }
        // The remaining fields are always copied from the form, whichever mode is active.
        address.setCustomer_address(etDetailAddress.getText().toString());
        address.setCustomer_name(editName.getText().toString());
        address.setCustomer_phone(editPhone.getText().toString());
        // For example, "+852" is sent as "852".
        address.setCustomer_phone_area_code(tvAreaCode.getText().toString().replace("+", ""));
        // Every address saved from this screen is sent as not default.
        address.setIsdefault("0");
        // In pickup mode the site name and id are saved as the order type; otherwise the type
        // passed in the intent is used. The site id is turned into a string by concatenating it
        // with "".
        if (isPickup) {
            address.setOrder_type(selectedLocalSite.getName());
            address.setOrder_type_id(selectedLocalSite.getId() + "");
        } else {
            address.setOrder_type(receiveTypeName);
            address.setOrder_type_id(receiveTypeId);
        }

        // On success the loading indicator stays up until finish() closes the screen; only the
        // error path hides it.
        showLoading();
        HttpUtil.getInstance().updateAddress(new BodyUtil().method("member_address_save").addDataExpose(address).build())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Map<String, String>>httpCompose())
                .subscribe(new BaseObserver<Map<String, String>>(this) {
                    @Override
                    protected void onSuccess(String msg, Map<String, String> data) {
                        showToast(msg);
                        finish();
                    }

                    @Override
                    protected void onReturnError(String msg, Map<String, String> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }

    /**
     * A new PickerView is built each time and replaces the previous reference, so saveAddress
     * always compares against the picker opened last.
     */
    private void showAreaPicker() {
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(provinceNames);
        pickerData.setSecondDatas(cityMap);
        pickerData.setThirdDatas(districtMap);
        pickerData.setInitSelectText(getString(R.string.select_province));

        pickerView = new PickerView(this, pickerData);
        pickerView.show(toolbar);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // This text is what saveAddress later compares with the picker's selection to
                // decide whether to overwrite the address's province, city and district.
                tvArea.setText(data.getSelectText());
                pickerView.dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadAddressAreas() {
        // 地址文件較大，在後台線程解析，完成後再顯示選擇器
        showLoading();
        Observable.create(e -> emitAddressFile(e))
                .compose(RxSchedulers.compose())
                .subscribe(v -> onAddressFileLoaded(v));
    }

    /**
     * Takes only the digits of the chosen array entry through getNumInString and shows them after
     * a "+".
     */
    private void showAreaCodeDialog() {
        final String[] areaCodes = getResources().getStringArray(R.array.area_code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_phone_area_code)
                .setItems(areaCodes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvAreaCode.setText("+" + StringUtil.getNumInString(areaCodes[which]));
                        editPhone.setText("");         //清除掉號碼
                    }
                }
                )
                .show();
    }

    /**
     * A new popup is built on each open. It cannot be dismissed with back or an outside touch. Its
     * two callbacks route to onLocalSiteChosen and searchLocalSites.
     */
    private void showLocalSitePopup() {
        localSitePopup = new SelectLocalSitePopupView(this, localSite -> onLocalSiteChosen(localSite), key -> searchLocalSites(key));
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(localSitePopup).show();
    }

    /**
     * The three bound views share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.rl_area, R.id.tv_area_code, R.id.rl_local_site})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                loadAddressAreas();
                break;
            case R.id.tv_area_code:
                showAreaCodeDialog();
                break;

            case R.id.rl_local_site:
                showLocalSitePopup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntentExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    /**
     * The item id is not checked, so selecting any item that reaches this method validates and
     * saves. Super is called whatever the outcome.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isInputValid()) {
            saveAddress();
        }
        return super.onOptionsItemSelected(item);
    }
}
