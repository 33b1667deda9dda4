/*
 * Lets the user pick how an order is transported, then passes the choice on to the contact,
 * address, pay or confirm screens. The order comes from OrderUtil.mOrderPayMsg, and the transfer
 * types are loaded from the server, in Taiwan only after a province, city and district are picked
 * from a bundled JSON file. An "ok" type, when present, is taken out of the main list and shown in
 * its own expandable card. In that card the user picks a zone, a location, a time and the alcohol
 * option, then searches for matching entries. A chosen entry comes back as an OrderPayMsg event,
 * which opens the contact or address list; the later OrderEvent then either confirms the order as
 * cash on delivery or opens the pay screen, depending on which branch ran.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.DateUtil;
import com.albelio.shipbao.Utils.OrderUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.AddressSelect;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.TransferType;
import com.albelio.shipbao.model.event.FinishEvent;
import com.albelio.shipbao.model.event.OrderEvent;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.albelio.shipbao.ui.adapter.TransferTypeLvAdapter;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightListView;
import com.albelio.shipbao.widget.pickview.PickerData;
import com.albelio.shipbao.widget.pickview.PickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.transition.ChangeBounds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.base.BaseActivity;

import app.adapter.TransferTypeAdapter;

import datepicker.DateTimePickerDialog;
import datepicker.OnDateSelectedListener;

import datetype.DateType;

public class TransferTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_select_address)
    RelativeLayout rlSelectAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    @BindView(R.id.contener_card)
    CardView mContenerCard;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_raw)
    View mViewRaw;
    @BindView(R.id.rl_ok_title)
    RelativeLayout mRlOkTitle;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mFlCity)
    FrameLayout mFlCity;
    @BindView(R.id.mTvDistrict)
    TextView mTvDistrict;
    @BindView(R.id.mFlDistrict)
    FrameLayout mFlDistrict;
    @BindView(R.id.fl_select_time)
    FrameLayout mFlSelectTime;
    @BindView(R.id.cb_obtain_alcohol)
    AppCompatCheckBox mCbObtainAlcohol;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.ll_ok_content)
    LinearLayout mLlOkContent;
    @BindView(R.id.lv_ok_list)
    WrapHeightListView mLvOkList;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * 0 after a pickup choice, 1 otherwise; operatePayEvent reads it to decide between confirming
     * and paying. It starts at 0.
     */
    private int operate;
    private PickerView pickerViewAddress;
    /**
     * Stays empty until an address is picked and is sent as it is, so outside Taiwan the requests
     * carry an empty province, city and district.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private TransferTypeAdapter adapter;
    /**
     * The current order message; it is replaced in orderMsgEvent and again in operatePayEvent.
     */
    private OrderPayMsg orderPayMsg;
    private String promoCode = "";
    /**
     * Zones of the "ok" type, each with its own locations; filled by loadTransferTypes.
     */
    private List<TransferType.Filter> filters = new ArrayList<>();
    /**
     * Index into filters of the chosen zone; it starts at 0, so a location picked before any zone
     * comes from the first zone.
     */
    private int selectedIndex = 0;

    private ArrayList<String> provinceStrings = new ArrayList<>();//省的数据
    /**
     * Keyed by province name; each value holds that province's city names with a "-provinceIndex"
     * suffix.
     */
    private Map<String, ArrayList<String>> cityStrings = new HashMap<>();//城市数据
    /**
     * Keyed by the suffixed city names used in cityStrings.
     */
    private Map<String, ArrayList<String>> areaStrings = new HashMap<>();//区的数据
    /**
     * Whether the ok panel is open; only toggleOkPanel flips it.
     */
    private boolean isExpand = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar).setTitle(R.string.select_transport_type_title).build();
        orderPayMsg = OrderUtil.mOrderPayMsg;
        // Without an order there is nothing to load, so the screen closes; the return skips the
        // adapter and request setup, which would read the null order.
        if (orderPayMsg == null) {
            showToast("数据出错，请重试！");
            finish();
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(ConstanceUtil.APP_CONTEXT);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Starts empty; rows arrive through setData once loadTransferTypes succeeds.
        adapter = new TransferTypeAdapter(llContener, new ArrayList<>(), orderPayMsg.getType());
        recyclerview.setAdapter(adapter);
        // A row of the "ok" results is chosen like a row of the other types (TransferTypeAdapter).
        mLvOkList.setOnItemClickListener((parent, view, position, id) -> {
            TransferType.TransferList item = (TransferType.TransferList) parent.getItemAtPosition(position);
            EventBus.getDefault().post(new OrderPayMsg(item.getId(), "ok", item.getName(), true, item.getSpecial(), item.getPrice(), item.getAddress()));
        });
        // Only a "tw" country code needs an address first; the picker shown after the data loads
        // calls loadTransferTypes when the user makes a selection.
        if ("tw".equals(SharedpreferenceUtil.getInstance().get("country_code"))) {
            rlSelectAddress.setVisibility(View.VISIBLE);
            // Scene 3 falls through to the Taiwan file in loadAddressData.
            loadAddressAsync(3);
        } else {
            rlSelectAddress.setVisibility(View.GONE);
            loadTransferTypes();
        }
    }

    private void showAddressPicker() {
        //省份
        PickerData pickerData = new PickerData();//创建联动Bean
        pickerData.setFirstDatas(provinceStrings);//设置省的数据
        pickerData.setSecondDatas(cityStrings);//设置城市数据
        pickerData.setThirdDatas(areaStrings);//设置区县数据
        pickerData.setInitSelectText(getString(R.string.select_province));
        pickerViewAddress = new PickerView(this, pickerData);
        pickerViewAddress.show(toolbar);
        pickerViewAddress.setOnPickerClickListener(pickerBean -> {
            province = pickerBean.getFirstText();
            city = pickerBean.getSecondText();
            // second-level entries carry a "-index" suffix to keep them unique; getSecondText
            // already leaves it out, and shown() keeps a name without it as it is
            city = PickerData.shown(city);
            district = pickerBean.getThirdText();
            tvAddress.setText(province + " " + city + " " + district);
            pickerViewAddress.dismiss();
            // Each pick reloads the types for the newly chosen address.
            loadTransferTypes();
        });
    }

    @SuppressLint("CheckResult")
    private void loadAddressAsync(int scene) {
        showLoading();
        // The parsing is wrapped in an observable; the emitted value carries no data and only
        // signals that provinceStrings and the two maps are filled, so the picker can be shown.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            loadAddressData(scene);
            emitter.onNext(emitter);
        }).compose(RxSchedulers.compose()).subscribe(o -> {
            hideLoading();
            showAddressPicker();
        });
    }

    private void loadTransferTypes() {
        showLoading();
        HttpUtil.getInstance().getTransferType(new BodyUtil().method("order_type_list")
                .addData("scene", 0)
                .addData("order_id", orderPayMsg.getOrderId())
                .addData("promo_code", promoCode)
                .addData("province", province)
                .addData("city", city)
                .addData("district", district).build()).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<TransferType>>(this) {

                    @Override
                    protected void onReturnError(String message, List<TransferType> data) {
                        super.onReturnError(message, data);
                        hideLoading();
                        // A failed load closes the screen, since there are no types to choose
                        // from.
                        finish();
                    }

                    @Override
                    protected void onSuccess(String message, List<TransferType> data) {
                        List<TransferType> newData = new ArrayList<>();
                        // For order type 2, every "express" entry is dropped, and the ok card
                        // stays hidden in this branch.
                        if (orderPayMsg.getType() == 2) {
                            for (int i = 0; i < data.size(); i++) {
                                if (!data.get(i).getCode().equals("express")) {
                                    newData.add(data.get(i));
                                }
                            }
                        } else {
                            try {
                                TransferType okType = null;
                                // Only the first "ok" entry is used; break ends the scan there.
                                for (TransferType item : data) {
                                    if (item.getCode().equals("ok")) {
                                        okType = item;
                                        mContenerCard.setVisibility(View.VISIBLE);
                                        // Opens the panel; a panel already open (a later load) stays open.
                                        if (!isExpand) toggleOkPanel();
                                        // A later load (another address) brings the whole list again.
                                        filters.clear();
                                        filters.addAll(item.getFilter());
                                        break;
                                    }
                                }
                                // The ok entry is removed so it does not also appear in the main
                                // list; when none matched, okType is null and remove finds nothing
                                // to take out.
                                data.remove(okType);
                            } catch (Exception e) {
                            }
                            // In this branch the adapter gets the server's own list, without the
                            // ok entry.
                            newData = data;
                        }
                        adapter.setData(newData);
                        hideLoading();
                    }
                });
    }

    private void loadOkTransferList() {
        showLoading();
        String ymd = "";
        String hi;
        try {
            // mTvTime holds "yyyy-MM-dd HH:mm", so a 16-character text splits into characters 0–10
            // for the date and 11–16 for the hour and minute. A shorter text makes substring throw
            // and leaves both values empty; ymd is assigned only after both cuts succeed, so a
            // failed time cut leaves the date empty too.
            String date = mTvTime.getText().toString().substring(0, 10);
            hi = mTvTime.getText().toString().substring(11, 16);
            ymd = date;
        } catch (Exception e) {
            hi = "";
        }

        HttpUtil.getInstance().getTransferType(new BodyUtil().method("order_type_list")
                .addData("scene", 0)
                .addData("order_id", orderPayMsg.getOrderId())
                .addData("promo_code", promoCode)
                .addData("province", province)
                .addData("city", city)
                .addData("code", "ok")
                .addData("alcohol", mCbObtainAlcohol.isChecked() ? "1" : "0")
                .addData("district", district)
                .addData("zone", mTvCity.getText().toString())
                .addData("location", mTvDistrict.getText().toString())
                .addData("ymd", ymd)
                .addData("hi", hi)
                .build())
                .compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<List<TransferType>>(this) {

            @Override
            protected void onReturnError(String message, List<TransferType> data) {
                super.onReturnError(message, data);
                hideLoading();
            }

            @Override
            protected void onSuccess(String message, List<TransferType> data) {
                // Only the first returned type's list is shown; an empty or missing result
                // installs an empty adapter, so the old results disappear.
                if (data != null && !data.isEmpty() && data.get(0).getList() != null) {
                    mLvOkList.setAdapter(new TransferTypeLvAdapter(data.get(0).getList(), 1, TransferTypeActivity.this));
                } else {
                    mLvOkList.setAdapter(new TransferTypeLvAdapter(new ArrayList<>(), 1, TransferTypeActivity.this));
                }
                hideLoading();
            }
        });
    }

    @OnClick({R.id.rl_select_address, R.id.mFlCity, R.id.mFlDistrict, R.id.rl_ok_title, R.id.fl_select_time, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_address:
                showAddressPicker();
                break;
            case R.id.mFlCity:
                showCityChooseDialog();
                break;
            case R.id.mFlDistrict:
                showDistrictChooseDialog();
                break;
            case R.id.rl_ok_title:
                toggleOkPanel();
                break;
            case R.id.fl_select_time:
                showTime();
                break;
            case R.id.tv_search:
                // The time is checked before the district, so when both are empty only the time
                // prompt appears.
                if (StringUtil.isEmpty(mTvTime)) {
                    showToast("請選擇預計取件時間");
                    return;
                }
                if (StringUtil.isEmpty(mTvDistrict)) {
                    showToast("請選擇地區");
                    return;
                }
                loadOkTransferList();
                break;
        }
    }

    private void toggleOkPanel() {
        // ChangeBounds animates, inside the card, the size and position changes made below.
        TransitionManager.beginDelayedTransition(mContenerCard, new ChangeBounds());
        // The same params object is edited in place; the opposite rule is removed first, so left
        // alignment and centering are never set together.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        if (isExpand) {
            mLlOkContent.setVisibility(View.GONE);
            mViewRaw.setRotation(0);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mTvTitle.setLayoutParams(layoutParams);
            mTvTitle.setTextColor(0xFF333333);
            mRlOkTitle.setBackgroundResource(R.color.white);
        } else {
            mLlOkContent.setVisibility(View.VISIBLE);
            mViewRaw.setRotation(90);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTvTitle.setLayoutParams(layoutParams);
            mTvTitle.setTextColor(0xFFFFFFFF);
            mRlOkTitle.setBackgroundResource(R.color.green1);
        }

        // Flipped only after the views change, so the branch above reads the state from before
        // this toggle.
        isExpand = !isExpand;
    }

    @Subscribe
    public void operatePayEvent(OrderEvent orderEvent) {
        orderPayMsg = orderEvent.getOrderPayMsg();
        // A type of -1 ends handling here, and operate is left unused for this event.
        if (orderPayMsg.getType() == -1) return;
        // operate comes from the last orderMsgEvent: 0 confirms the order as cash on delivery, 1
        // opens the pay screen.
        if (operate == 0) {
            confirmOrder();
        } else if (operate == 1) {
            openPayActivity();
        }
    }

    @Subscribe
    public void orderMsgEvent(OrderPayMsg orderPayMsg) {
        // The incoming message carries the chosen type's details; the address, order id, type,
        // fees and goods names are copied over from the current message before the incoming one
        // replaces it.
        orderPayMsg.setAddress(this.orderPayMsg.getAddress());
        orderPayMsg.setOrderId(this.orderPayMsg.getOrderId());
        orderPayMsg.setType(this.orderPayMsg.getType());
        orderPayMsg.setFeeMsg(this.orderPayMsg.getFeeMsg());
        orderPayMsg.setTotalOrderFee(this.orderPayMsg.getTotalOrderFee());
        orderPayMsg.setGoodsNames(this.orderPayMsg.getGoodsNames());
        this.orderPayMsg = orderPayMsg;
        // A pickup choice goes to the contact list; any other choice goes to the address list.
        if (orderPayMsg.isPickup()) {
            operate = 0;
            openContactList();
        } else {
            operate = 1;
            openAddressList();
        }
    }

    private void openAddressList() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("order_msg", orderPayMsg);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void openContactList() {
        Intent intent = new Intent(this, ContactMsgListActivity.class);
        intent.putExtra("order_msg", orderPayMsg);
        startActivity(intent);
    }

    private void openPayActivity() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_msg", orderPayMsg);
        startActivity(intent);
        // This screen closes once payment starts, while the address and contact lists leave it
        // open behind them.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_type;
    }

    /**
     * 解析省市区的Json数据
     */
    private void loadAddressData(int scene) {
        StringBuilder json = new StringBuilder();//创建String对象储存Json格式数据
        // Scene 1 reads address_cn, 2 reads address_hk, and any other value reads address_tw.
        InputStream is = scene == 1 ? getResources().openRawResource(R.raw.address_cn) : scene == 2 ? getResources().openRawResource(R.raw.address_hk) : getResources().openRawResource(R.raw.address_tw);//创建输入流，读取省市区的json文件
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
            // Lines are joined without separators, which JSON allows between tokens.
            for (String line = ""; (line = br.readLine()) != null; ) {
                json.append(line);//逐行读取Json存入字符串对象
            }
            Gson gson = new Gson();
            List<AddressSelect> addressSelects = gson.fromJson(json.toString(), new TypeToken<List<AddressSelect>>() {
            }.getType());
            //解析数据
            for (int i = 0; i < addressSelects.size(); i++) {//解析省
                AddressSelect addressSelect = addressSelects.get(i);
                provinceStrings.add(addressSelect.getName());//添加省
                ArrayList<String> cityNames = new ArrayList<>();//该省的所有地区
                for (AddressSelect.ChildBean childBean : addressSelect.getChild()) {//解析市
                    //对于该省下的所有市的数据
                    cityNames.add(childBean.getName() + "-" + i);
                    //添加该市所有地区数据
                    areaStrings.put(childBean.getName() + "-" + i, (ArrayList<String>) childBean.getChild());
                }
                //添加该省所有地区数据
                cityStrings.put(addressSelect.getName(), cityNames);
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

    private void showCityChooseDialog() {
        // filters stays empty until a load returns an ok type; until then a toast shows instead of
        // an empty dialog.
        if (filters.isEmpty()) {
            showToast("data error");
            return;
        }
        String[] items = new String[filters.size()];
        for (int i = 0; i < filters.size(); i++) {
            items[i] = filters.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            mTvCity.setText(items[which]);
            selectedIndex = which;
            // Locations belong to a zone, so choosing a new zone clears the old location.
            mTvDistrict.setText("");
        }).show();
    }

    private void showDistrictChooseDialog() {
        if (filters.isEmpty()) {
            showToast("data error");
            return;
        }
        // Locations are taken from the zone at selectedIndex.
        String[] items = filters.get(selectedIndex).getChildren();
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> mTvDistrict.setText(items[which])).show();
    }

    private void showTime() {
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this);
        pickerDialog.setYearLimit(5);
        pickerDialog.setTitleText(getString(R.string.plan_time));
        pickerDialog.setType(DateType.TYPE_ALL);
        // This is the same format that is written to mTvTime, which loadOkTransferList slices by
        // position.
        pickerDialog.setDateFormat("yyyy-MM-dd HH:mm");
        pickerDialog.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                mTvTime.setText(DateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm"));
            }
        });
        pickerDialog.show();
    }

    private void confirmOrder() {
        showLoading();
        HttpUtil.getInstance().confirmOrder(new BodyUtil().method("order_confirm")
                .addData("id", orderPayMsg.getOrderId())
                .addData("order_type_id", orderPayMsg.getOrderTypeId())
                .addData("payment_method_code", "cod")
                .addData("integral", 0)
                .addData("customer_name", orderPayMsg.getAddress().getCustomer_name())
                .addData("customer_phone_area_code", orderPayMsg.getAddress().getCustomer_phone_area_code())
                .addData("customer_phone", orderPayMsg.getAddress().getCustomer_phone())
                .build()).compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<OrderConfirm>(this) {
            @Override
            protected void onReturnError(String message, OrderConfirm data) {
                super.onReturnError(message, data);
                hideLoading();
            }

            @Override
            protected void onSuccess(String message, OrderConfirm data) {
                hideLoading();
                new AlertDialog.Builder(TransferTypeActivity.this).setTitle(R.string.pay_success)
                        .setMessage(R.string.jiyun_success)
                        .setPositiveButton(R.string.i_know, (dialog, which) -> {
                            EventBus.getDefault().post(new FinishEvent(false, GoodsStatusActivity.class));
                            finish();
                        })
                        .setCancelable(false).show();
            }
        });
    }
}
