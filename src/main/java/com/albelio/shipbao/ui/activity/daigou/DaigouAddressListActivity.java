/*
 * Lets the user pick a delivery address for a daigou order, filtered by delivery type. On creation
 * it fetches the delivery types, selects the first one and loads that type's addresses; choosing
 * another type in the dialog reloads the list. Tapping a row posts a DaigouSetAddressEvent
 * carrying the address and the selected type, then closes the screen. Delete, edit and set-default
 * requests arrive as EditAddressEvent on the main thread. selectedType, deliveryTypes and
 * needReload are shared by these paths, and each server call is tied to the activity's DESTROY
 * event.
 */
package com.albelio.shipbao.ui.activity.daigou;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.DaigouDeliveryType;
import com.albelio.shipbao.model.event.DaigouSetAddressEvent;
import com.albelio.shipbao.model.event.EditAddressEvent;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.ui.activity.AddLocalAddressActivity;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.base.BaseActivity;

import app.adapter.AddressAdapter;

/**
 * 展示地址列表界面
 */
public class DaigouAddressListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.tv_receive_type)
    TextView mTvReceiveType;
    @BindView(R.id.fl_receive_type)
    FrameLayout mFlReceiveType;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;

    /**
     * Created in initViews; the loaders and event handlers assume it is already set.
     */
    private AddressAdapter adapter;

    /**
     * Stays false until the first successful list load, so onResume does not fetch again before
     * the first load has finished.
     */
    private boolean needReload = false;
    /**
     * Null until the type list arrives; editAddress and onAddressClick read it without a null
     * check.
     */
    private DaigouDeliveryType selectedType;
    /**
     * Null until loadDeliveryTypes succeeds; onViewClicked uses null to decide whether to refetch
     * the types or show the picker.
     */
    private List<DaigouDeliveryType> deliveryTypes;

    //操作地址
    private void editAddress(int position) {
        Intent intent = new Intent(this, AddLocalAddressActivity.class);
        intent.putExtra("isChange", true);
        intent.putExtra("address", adapter.getItem(position));
        intent.putExtra("receiveType_id", selectedType.getId());
        intent.putExtra("receiveType_name", selectedType.getName());
        intent.putExtra("address_type", 1);
        intent.putExtra("is_pickup", selectedType.getIs_pickup() == 1);
        startActivity(intent);
    }

    private void deleteAddress(int position) {
        showLoading();
        // The id is read before the request starts, so position must still point to the same row
        // when the dialog is confirmed.
        String id = adapter.getItem(position).getId();
        HttpUtil.getInstance().delAddress(new BodyUtil()
                .method("member_address_delete")
                .addData("id", id)
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {

                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        showToast(msg);
                        hideLoading();
                        // On success the row is removed locally by position and the list is not
                        // fetched again.
                        adapter.removeItem(position);
                    }
                });
    }

    private void loadAddressList() {
        showLoading();
        // Scrolling back to the top keeps the view from resting past the end of a shorter list.
        recyclerview.scrollToPosition(0);
        // With no type selected yet, "0" is sent as the order type id.
        String orderTypeId = selectedType == null ? "0" : selectedType.getId();
        HttpUtil.getInstance().getAddressList(new BodyUtil()
                .method("member_address_list")
                .addData("page_size", 1000)
                .addData("order_type_id", orderTypeId)
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<Address>>(this) {

                    @Override
                    protected void onReturnError(String msg, BaseListResponse<Address> entity) {
                        super.onReturnError(msg, entity);
                        // Clearing on error means a failed switch to another type leaves an empty
                        // list instead of the previous type's addresses.
                        adapter.clear();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<Address> entity) {
                        // From now on each onResume reloads, so changes made in
                        // AddLocalAddressActivity appear on return.
                        needReload = true;
                        hideLoading();
                        adapter.setData(entity.getList());
                    }
                });
    }

    private void loadDeliveryTypes() {
        showLoading();
        HttpUtil.getInstance().getDaigouDeliveryTypeList(new BodyUtil()
                .method("procurement_service_type_list")
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<DaigouDeliveryType>>(this) {
                    @Override
                    protected void onReturnError(String msg, List<DaigouDeliveryType> entity) {
                        super.onReturnError(msg, entity);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, List<DaigouDeliveryType> entity) {
                        showToast(msg);
                        deliveryTypes = entity;
                        // get(0) throws when the server returns an empty list, and a null list
                        // throws too; both cases end in the no_data toast and no address request.
                        try {
                            selectedType = deliveryTypes.get(0);
                            adapter.setSelectedValue(selectedType.getId());
                            mTvReceiveType.setText(selectedType.getName());
                            // Loading is not hidden on this path; loadAddressList hides it when
                            // its own request finishes.
                            loadAddressList();
                        } catch (Exception e) {
                            showToast(getString(R.string.no_data));
                        }
                    }
                });
    }

    private void initViews() {
        String title = getString(R.string.local_receive_address);
        // The type request is started first, and the address list is requested only after the
        // types arrive.
        loadDeliveryTypes();

        new ToolBarBuilder(this, toolbar)
                .setTitle(title)
                .build();
        recyclerview.setVLinerLayoutManager();
        List<Address> data = new ArrayList<>();
        adapter = new AddressAdapter(this, data, true);
        recyclerview.setAdapter(adapter);
        recyclerview.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this::onAddressClick);
    }

    /**
     * Runs when the set-default dialog is cancelled: it resets the row's flag to "0" locally and
     * redraws it, without sending a request.
     */
    private void clearDefaultAddress(EditAddressEvent event, DialogInterface dialog, int which) {
        Address address = adapter.getItem(event.getPosition());
        address.setIsdefault("0");
        adapter.notifyItemChanged(event.getPosition());
    }

    private void confirmSetDefault(EditAddressEvent event, DialogInterface dialog, int which) {
        setDefaultAddress(event.getPosition());
    }

    private void onAddressClick(View view, int position) {
        EventBus.getDefault().post(new DaigouSetAddressEvent(adapter.getItem(position), selectedType));
        finish();
    }

    /**
     * which is an index into the names array built in showDeliveryTypeDialog, and that array has
     * the same order as deliveryTypes, so it selects the matching type.
     */
    private void onDeliveryTypeSelected(DialogInterface dialog, int which) {
        selectedType = deliveryTypes.get(which);
        adapter.setSelectedValue(selectedType.getId());
        mTvReceiveType.setText(deliveryTypes.get(which).getName());
        loadAddressList();
    }

    private void setDefaultAddress(int position) {
        showLoading();
        String id = adapter.getItem(position).getId();
        HttpUtil.getInstance().setDefaultAddress(new BodyUtil()
                .method("member_address_default")
                .addData("id", id)
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String data) {
                        // On failure the row's default flag is put back to "0", the same as when
                        // the user cancels.
                        super.onReturnError(msg, data);
                        hideLoading();
                        adapter.getItem(position).setIsdefault("0");
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        showToast(msg);
                        // A full reload shows the default flags as the server now has them, since
                        // setting one default can change other rows too; that load also hides the
                        // spinner.
                        loadAddressList();
                    }
                });
    }

    private void showDeliveryTypeDialog() {
        // Names are copied in list order so the dialog's click index maps straight back to
        // deliveryTypes.
        String[] types = new String[deliveryTypes.size()];
        for (int i = 0; i < deliveryTypes.size(); i++) {
            types[i] = deliveryTypes.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("配送方式").setItems(types, this::onDeliveryTypeSelected).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressOperateEvent(EditAddressEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Status 0 asks before deleting, 1 opens the editor at once, and 2 asks before setting the
        // default; any other status does nothing.
        switch (event.getStatus()) {
            case 0:
                builder.setTitle(R.string.delete_address)
                        .setIcon(R.drawable.ic_delete_grey)
                        .setMessage(R.string.confirm_delete_address)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAddress(event.getPosition());
                            }
                        })
                        .show();
                break;
            case 1:
                editAddress(event.getPosition());
                break;
            case 2:
                builder.setTitle(R.string.det_default_address)
                        .setIcon(R.drawable.ic_delete_grey)
                        .setMessage(R.string.confirm_set_default_address)
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> clearDefaultAddress(event, dialog, which))
                        .setPositiveButton(R.string.confirm, (dialog, which) -> confirmSetDefault(event, dialog, which))
                        .show();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_order_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume happens before any list has loaded, so it sends no request.
        if (needReload)
            loadAddressList();
    }

    @OnClick({R.id.fl_receive_type, R.id.fab_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_receive_type:
                // If the earlier type request failed, tapping the selector fetches the types again
                // instead of opening an empty picker.
                if (deliveryTypes == null) {
                    loadDeliveryTypes();
                } else {
                    showDeliveryTypeDialog();
                }
                break;
            case R.id.fab_add:
                Intent intent = new Intent(this, AddLocalAddressActivity.class);
                // With no type yet, empty strings are passed for the type id and name, and
                // is_pickup is not set.
                if (selectedType != null) {
                    intent.putExtra("receiveType_id", selectedType.getId());
                    intent.putExtra("receiveType_name", selectedType.getName());
                    intent.putExtra("is_pickup", selectedType.getIs_pickup() == 1);
                } else {
                    intent.putExtra("receiveType_id", "");
                    intent.putExtra("receiveType_name", "");
                }
                // address_type comes from the launch intent's "type" extra and defaults to 1.
                intent.putExtra("address_type", getIntent().getIntExtra("type", 1));
                startActivity(intent);
                break;
        }
    }
}
