/*
 * Lets the user enter a new delivery address, or edit one passed in the launching intent, and
 * saves it to the server with the member_address_save call. onCreate binds the views and reads the
 * intent. When editing, it fills the form and fetches the transport types; for a new address they
 * are fetched on the first tap of the transport row. The chosen transport type decides which rows
 * show and how the area is entered: typed into a popup, or picked from a province, city and
 * district list parsed from one of three raw JSON files. The picker and the popup share state
 * through pickerView and the province, city and district fields, and saveAddress decides between
 * them.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.AddressSelect;
import com.albelio.shipbao.model.TransportType;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.pickview.OnPickerClickListener;
import com.albelio.shipbao.widget.pickview.PickerData;
import com.albelio.shipbao.widget.pickview.PickerView;
import com.albelio.shipbao.widget.popwin.InputCityPopupView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.lxj.xpopup.XPopup;
import io.reactivex.functions.Consumer;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/**
 * Every menu item triggers validation and saving; otherwise the form is driven by taps on the four
 * views routed to onClick.
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * Set by the typed-in city popup, or from the address being changed; saveAddress reads them
     * only while no area picker has been opened since.
     */
    private String province, city, district;

    /**
     * 省份数据本地化了
     * 城市需要先处理一下
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    /**
     * Maps each province name to its cities, each stored as the city name plus "-" and the
     * province's index in provinceList, so a city name found under two provinces still gets its
     * own key in districtMap.
     */
    private Map<String, ArrayList<String>> cityMap = new HashMap<>();
    /**
     * Maps those suffixed city keys to the city's district names; loadAreaData refills all three
     * collections together.
     */
    private Map<String, ArrayList<String>> districtMap = new HashMap<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.tv_transport_type)
    TextView tvTransportType;
    @BindView(R.id.rl_transport_type)
    RelativeLayout rlTransportType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.rl_postal_code)
    RelativeLayout rlPostalCode;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    @BindView(R.id.tv_postal_code)
    TextView tvPostalCode;

    /**
     * Starts empty and is replaced by the intent's address extra when present; saveAddress writes
     * the form into this same object before sending it, so its other fields stay as they were.
     */
    private Address address = new Address();
    /**
     * transportTypes and transportTypeNames are parallel: the dialog's item index selects both the
     * name shown and the TransportType kept in selectedTransportType.
     */
    private List<TransportType> transportTypes = new ArrayList<>();
    /**
     * Null until a fetch succeeds; onClick uses that to decide between fetching and showing the
     * dialog.
     */
    private String[] transportTypeNames;
    /**
     * Null until a type is chosen or matched; while null, validateInput refuses to save and a tap
     * on the area row only shows a toast.
     */
    private TransportType selectedTransportType;
    /**
     * Latest area picker. It is null until one is opened and again after a typed area is set,
     * which tells saveAddress where the area comes from.
     */
    private PickerView pickerView;
    /**
     * True when the intent asks to edit an existing address; it changes the toolbar title and
     * stops a successful type fetch from opening the dialog.
     */
    private boolean isChange;


    /**
     * Refills the three area collections from the raw file for areaType inside an Observable
     * passed through RxSchedulers.compose, then hides the loading indicator and opens a new picker
     * when the single item arrives.
     */
    private void loadAreaData(int areaType) {
        showLoading();
        Observable.create(emitter -> {
            // Clearing first matters because parseAddressFile only appends; without it a second
            // opening would list every province twice.
            provinceList.clear();
            cityMap.clear();
            districtMap.clear();
            parseAddressFile(areaType);
            // The emitted value is never read; the subscriber only needs the one signal that
            // parsing has ended.
            emitter.onNext(emitter);
        }).compose(RxSchedulers.compose()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideLoading();
                showAreaPicker();
            }
        });
    }

    /**
     * Sets the phone code label to "+" followed by the digits StringUtil.getNumInString takes from
     * the chosen area_code entry; saveAddress strips the "+" again.
     */
    private void showAreaCodeDialog() {
        final String[] areaCodes = getResources().getStringArray(R.array.area_code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_phone_area_code)
                .setItems(areaCodes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvAreaCode.setText("+" + StringUtil.getNumInString(areaCodes[which]));
                        // The phone number is emptied whenever a code is picked, even the same
                        // code as before.
                        editPhone.setText("");
                    }
                })
                .show();
    }


    @SuppressLint("RestrictedApi")
    private void showPostalCodeDialog() {
        final AppCompatEditText inputPostalCode = new AppCompatEditText(this);
        // Prefilled with only the digits of the current label, so prompt text in it does not reach
        // the input.
        inputPostalCode.setText(StringUtil.getNumInString(tvPostalCode.getText().toString()));
        inputPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 20 dp converted to pixels, used as padding on all four sides of the input.
        int padding = (int) DisplayUtil.dip2px(20);
        new AlertDialog.Builder(this)
                .setTitle(R.string.enter_postal_code)
                .setView(inputPostalCode, padding, padding, padding, padding)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmed text goes through StringUtil.parseEmpty before it becomes
                        // the label; saveAddress later keeps only its digits.
                        tvPostalCode.setText(StringUtil.parseEmpty(inputPostalCode.getText().toString()));
                    }
                }).show();
    }

    /**
     * Lists transportTypeNames and stores the picked type. An empty code hides the area row and
     * shows the postal row; code "input" shows both; any other code shows the area row and hides
     * the postal row.
     */
    private void showTransportTypeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_transport_type))
                .setItems(transportTypeNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvTransportType.setText(transportTypeNames[which]);
                        selectedTransportType = transportTypes.get(which);
                        // Started before the visibility changes so AutoTransition animates them.
                        TransitionManager.beginDelayedTransition(llContener, new AutoTransition());
                        if (StringUtil.isEmpty(transportTypes.get(which).getCode())) {
                            rlArea.setVisibility(View.GONE);
                            rlPostalCode.setVisibility(View.VISIBLE);
                            if (pickerView != null && pickerView.getPickerData() != null) {
                                pickerView.getPickerData().clearSelectText(1);
                            }
                        } else {
                            rlArea.setVisibility(View.VISIBLE);

                            if ("input".equals(transportTypes.get(which).getCode())) {
                                rlPostalCode.setVisibility(View.VISIBLE);
                            } else {
                                rlPostalCode.setVisibility(View.GONE);
                            }
                        }
                    }
                }).show();

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast: name,
     * phone, transport type, then postal code and area only while their rows are visible, then
     * detail address.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(editName.getText().toString())) {
            showToast(getString(R.string.receive_name_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(editPhone.getText().toString())) {
            showToast(getString(R.string.phone_cannot_empty));
            return false;
        }
        if (selectedTransportType == null) {
            showToast(getString(R.string.select_transport_type));
            return false;
        }
        // A postal label still showing only the 請選擇 prompt fails here like an empty one.
        if (rlPostalCode.getVisibility() == View.VISIBLE
                && StringUtil.isEmpty(tvPostalCode.getText().toString().replace("請選擇", ""))) {
            showToast(getString(R.string.postal_code_cannot_empty));
            return false;
        }
        // The area is required only while its row is visible. The placeholder prompts are stripped
        // so an area that was never picked counts as empty.
        if (rlArea.getVisibility() == View.VISIBLE
                && StringUtil.isEmpty(tvArea.getText().toString().replace("請選擇", "").replace("選擇省份", ""))) {
            showToast(getString(R.string.select_address_area));
            return false;
        }
        if (StringUtil.isEmpty(etDetailAddress.getText().toString())) {
            showToast(getString(R.string.detail_address_cannot_empty));
            return false;
        }
        return true;
    }

    /**
     * Requests the transport type list with scene 2 through order_type_list, ending the request at
     * DESTROY. On error only the loading indicator is hidden, so transportTypeNames stays null and
     * the next tap of the row retries.
     */
    private void loadTransportTypes() {
        showLoading();
        HttpUtil.getInstance().getTransportType(new BodyUtil()
                .addParmeter("data", "{\"scene\":\"2\"}")
                .method("order_type_list")
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<List<TransportType>>httpCompose())
                .subscribe(new BaseObserver<List<TransportType>>(this) {
                    @Override
                    protected void onReturnError(String msg, List<TransportType> results) {
                        super.onReturnError(msg, results);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, List<TransportType> results) {
                        // Both arrays are rebuilt from the same results so their indexes stay
                        // aligned.
                        transportTypes = results;
                        transportTypeNames = new String[results.size()];
                        for (int i = 0; i < results.size(); i++) {
                            transportTypeNames[i] = results.get(i).getName();
                        }
                        hideLoading();
                        // For a new address the dialog opens at once. When editing, the stored
                        // order type name is matched instead, and the last equal name wins; with
                        // no match the type stays null until the user picks one.
                        if (!isChange) {
                            showTransportTypeDialog();
                        } else {
                            for (TransportType transportType : results) {
                                if (transportType.getName().equals(address.getOrder_type())) {
                                    selectedTransportType = transportType;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Order matters: views must be bound before initFromIntent fills them, and isChange must be
     * read before initToolbar picks the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFromIntent();
        initToolbar();
    }

    /**
     * Reads the whole raw JSON for areaType (1 and 2 select two files, any other value the third)
     * into one string. Gson parses it as a list of AddressSelect, and the provinces, cities and
     * districts are appended to the three collections. readLine drops line breaks, which JSON does
     * not need between tokens. An IOException while reading is printed and the collections stay
     * empty, and the reader is closed either way.
     */
    private void parseAddressFile(int areaType) {
        StringBuffer sb = new StringBuffer();
        InputStream inputStream;
        if (areaType == 1) {
            inputStream = getResources().openRawResource(R.raw.address_cn);
        } else if (areaType == 2) {
            inputStream = getResources().openRawResource(R.raw.address_hk);
        } else {
            inputStream = getResources().openRawResource(R.raw.address_tw);
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String thisLine;
            while ((thisLine = br.readLine()) != null) {
                sb.append(thisLine);
            }

            //解析json
            String json = sb.toString();
            List<AddressSelect> addressSelects = new Gson().fromJson(json, new TypeToken<List<AddressSelect>>() {
            }.getType());

            for (int i = 0; i < addressSelects.size(); i++) {
                AddressSelect data = addressSelects.get(i);
                provinceList.add(data.getName());

                ArrayList<String> cities = new ArrayList<>();
                for (AddressSelect.ChildBean child : data.getChild()) {
                    // The province index makes the key unique: a city under the third province,
                    // index 2, is stored as its name plus "-2".
                    cities.add(child.getName() + "-" + i);
                    districtMap.put(child.getName() + "-" + i, (ArrayList<String>) child.getChild());
                }
                cityMap.put(data.getName(), cities);

            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads isChange and the optional address extra; the form is filled and the type list fetched
     * only in edit mode.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        isChange = intent.getBooleanExtra("isChange", false);
        if (intent.getParcelableExtra("address") != null) {
            address = intent.getParcelableExtra("address");
        }
        if (isChange) {
            //修改地址时填充数据并且不弹出运输方式选择窗
            editName.setText(address.getCustomer_name());
            editPhone.setText(address.getCustomer_phone());
            etDetailAddress.setText(address.getCustomer_address());
            // The stored code has no "+", so one is added to match the label format that
            // saveAddress strips.
            tvAreaCode.setText("+" + address.getCustomer_phone_area_code());
            tvTransportType.setText(address.getOrder_type());
            // Kept unless a new area is picked or typed, so saving a change keeps the stored area.
            province = address.getProvince(); city = address.getCity(); district = address.getDistrict();

            // If province, city and district together are empty, the area row is hidden instead of
            // filled. A missing part counts as empty, not as the text "null".
            String area = StringUtil.parseEmpty(address.getProvince()) + StringUtil.parseEmpty(address.getCity())
                    + StringUtil.parseEmpty(address.getDistrict());
            if (StringUtil.isEmpty(area)) {
                rlArea.setVisibility(View.GONE);
            } else {
                tvArea.setText(area);
            }

            // An address without a zipcode hides the postal row, which also takes it out of
            // validateInput's check.
            if (StringUtil.isEmpty(address.getCustomer_zipcode())) {
                rlPostalCode.setVisibility(View.GONE);
            } else {
                tvPostalCode.setText(address.getCustomer_zipcode());
            }
            loadTransportTypes();
        }

    }

    private void initToolbar() {
        String title = isChange ? getString(R.string.edit_receipt_address) : getString(R.string.set_receipt_address);
        new ToolBarBuilder(this, toolbar).setTitle(title).build();
    }

    /**
     * The area row chooses how the area is entered from the selected type's code: "input" opens
     * the typed popup, "cn" loads area file 1, "hk" file 2, and any other code file 3.
     */
    @OnClick({R.id.rl_area, R.id.rl_transport_type, R.id.tv_area_code, R.id.rl_postal_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_transport_type:
                if (transportTypeNames == null) {
                    loadTransportTypes();
                } else {
                    showTransportTypeDialog();
                }
                break;
            case R.id.rl_area:
                if (selectedTransportType == null) {
                    showToast(getString(R.string.select_transport_type));
                } else if ("input".equals(selectedTransportType.getCode())) {
                    showCityInputPopup();
                } else if ("cn".equals(selectedTransportType.getCode())) {
                    loadAreaData(1);
                } else if ("hk".equals(selectedTransportType.getCode())) {
                    loadAreaData(2);
                } else {
                    loadAreaData(3);
                }
                break;
            case R.id.tv_area_code:
                showAreaCodeDialog();
                break;
            case R.id.rl_postal_code:
                showPostalCodeDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }


    /**
     * Every menu item, whatever its id, runs validation and, if it passes, the save; the super
     * call runs after either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (validateInput()) {
            saveAddress();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the typed popup; stores the three parts and shows them joined by single spaces, so
     * A, B and C appear as "A B C".
     */
    private void setSelectedArea(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;

        tvArea.setText(this.province + " " + this.city + " " + this.district);
        if (pickerView != null && pickerView.getPickerData() != null) {
            pickerView.getPickerData().clearSelectText(1);
        }
        // The typed area replaces the picked one, so saveAddress reads these fields again.
        pickerView = null;
    }

    /**
     * Copies the form into address and posts it. On success the server message is shown and the
     * activity finishes; on error only the loading indicator is hidden, so the user can try again.
     */
    private void saveAddress() {

        // A picker opened after the last typed area takes precedence over the values typed into
        // the popup, once its choice is the area shown; a picker closed before that changes nothing.
        if (pickerView != null && pickerView.getPickerData() != null
                && tvArea.getText().toString().equals(pickerView.getPickerData().getSelectText())) {
            address.setProvince(pickerView.getPickerData().getFirstText());
            address.setCity(pickerView.getPickerData().getSecondText());
            address.setDistrict(pickerView.getPickerData().getThirdText());
        } else {
            address.setProvince(this.province);
            address.setCity(this.city);
            address.setDistrict(this.district);
        }
        address.setCustomer_address(etDetailAddress.getText().toString());
        address.setCustomer_name(editName.getText().toString());
        address.setCustomer_phone(editPhone.getText().toString());
        // The label's "+" is removed, so "+12" is saved as "12".
        address.setCustomer_phone_area_code(tvAreaCode.getText().toString().replace("+", ""));
        // Addresses saved from this screen are always sent with isdefault "0".
        address.setIsdefault("0");
        // Only the digits of the postal label are saved, the same extraction the dialog uses to
        // prefill it.
        address.setCustomer_zipcode(StringUtil.getNumInString(tvPostalCode.getText().toString()));
        // selectedTransportType is non-null here because validateInput returned true before this
        // runs.
        address.setOrder_type(selectedTransportType.getName());
        address.setOrder_type_id(selectedTransportType.getId());

        showLoading();
        HttpUtil.getInstance().updateAddress(new BodyUtil()
                .method("member_address_save")
                .addDataExpose(address)
                .build()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Map<String, String>>httpCompose())
                .subscribe(new BaseObserver<Map<String, String>>(this) {
                    @Override
                    protected void onReturnError(String msg, Map<String, String> results) {
                        super.onReturnError(msg, results);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, Map<String, String> results) {
                        showToast(msg);
                        finish();
                    }
                });
    }


    /**
     * Builds a new picker from the three collections each time and opens it anchored at the
     * toolbar. A pick puts the picker's combined text in tvArea; keeping the picker in pickerView
     * lets saveAddress read the separate parts.
     */
    private void showAreaPicker() {
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(provinceList);
        pickerData.setSecondDatas(cityMap);
        pickerData.setThirdDatas(districtMap);
        pickerData.setInitSelectText(getString(R.string.select_province));
        pickerView = new PickerView(this, pickerData);
        pickerView.show(toolbar);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData pickerData) {
                // saveAddress compares this text with getSelectText to decide whether the picker's
                // three parts are saved.
                tvArea.setText(pickerData.getSelectText());
                pickerView.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * The popup's callback passes the three typed parts straight to setSelectedArea.
     */
    @SuppressLint("SetTextI18n")
    private void showCityInputPopup() {
        new XPopup.Builder(this).asCustom(new InputCityPopupView(this, (province, city, district) -> {
            setSelectedArea(province, city, district);
        })).show();
    }
}
