/*
 * Lists the user's addresses for a local order and hands back the tapped one. When the int extra
 * "type" is 1 (the default), it shows receive addresses filtered by a receive type; otherwise it
 * shows send addresses with the type picker hidden. For receive addresses, loadLocalTypes fetches
 * the types, selects the first and then loads addresses for it, and the picker dialog swaps the
 * type and reloads. Tapping a row posts a LocalSetAddressEvent and finishes. Edit, delete and
 * set-default requests arrive as EditAddressEvent on the main thread in addressOperateEvent.
 */
package com.albelio.shipbao.ui.activity;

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

import app.adapter.AddressAdapter;
import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.LocalTypeData;
import com.albelio.shipbao.model.event.EditAddressEvent;
import com.albelio.shipbao.model.event.LocalSetAddressEvent;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地址
 *
 */
public class LocalOrderAddressListActivity extends BaseActivity {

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
     * Stays false until a list load succeeds, so the onResume right after onCreate does not start
     * a second request on top of the one from setupViews. After that, every return to this screen
     * reloads, which shows changes made in AddLocalAddressActivity.
     */
    private boolean needsReload = false;
    private AddressAdapter adapter;
    /**
     * Null for send addresses and until types first load. Once set, it decides the order_type_id
     * sent, the extras given to AddLocalAddressActivity and the adapter's selected value.
     */
    private LocalTypeData.ReceiveType receiveType;
    /**
     * Null until loadLocalTypes succeeds. A tap on the picker checks it to choose between fetching
     * types and showing the dialog.
     */
    private LocalTypeData localTypeData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_order_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            loadAddressList();
        }
    }

    /**
     * Without a receive type (send addresses), empty id and name are sent and is_pickup is false,
     * as when adding one.
     */
    private void startEditAddress(int position) {
        Intent intent = new Intent(this, AddLocalAddressActivity.class);
        intent.putExtra("isChange", true);
        intent.putExtra("address", adapter.getItem(position));
        intent.putExtra("receiveType_id", receiveType == null ? "" : receiveType.getId());
        intent.putExtra("receiveType_name", receiveType == null ? "" : receiveType.getName());
        // A missing "type" extra is read as 1, the same default setupViews uses.
        intent.putExtra("address_type", getIntent().getIntExtra("type", 1));
        intent.putExtra("is_pickup", receiveType != null && receiveType.getIs_pickup() == 1);
        startActivity(intent);
    }

    /**
     * On success only the row at position is removed locally and the list is not reloaded. The
     * loading indicator is hidden on either outcome.
     */
    private void deleteAddress(final int position) {
        showLoading();
        final String id = adapter.getItem(position).getId();
        HttpUtil.getInstance().delAddress(new BodyUtil()
                .method("member_address_delete")
                .addData("id", id)
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onReturnError(String msg, String data) {
                super.onReturnError(msg, data);
                hideLoading();
            }

            @Override
            protected void onSuccess(String msg, String data) {
                showToast(msg);
                hideLoading();
                adapter.removeItem(position);
            }
        });
    }


    private void loadAddressList() {
        showLoading();
        // Jumps to the top first, so a reload after a type change or an edit starts at the first
        // row.
        recyclerview.scrollToPosition(0);
        // Send addresses have no receive type, so they ask with order type "0".
        String orderTypeId = receiveType == null ? "0" : receiveType.getId();
        // page_size 1000 fetches one page, and no further page is ever requested.
        HttpUtil.getInstance().getAddressList(new BodyUtil()
                .method("member_address_list")
                .addData("page_size", 1000)
                .addData("order_type_id", orderTypeId)
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<Address>>(this) {
                    @Override
                    protected void onReturnError(String msg,
                            BaseListResponse<Address> data) {
                        super.onReturnError(msg, data);
                        // A failed load empties the adapter, so rows from an earlier load, for
                        // example of another receive type, do not stay on screen.
                        adapter.clear();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<Address> response) {
                        needsReload = true;
                        hideLoading();
                        adapter.setData(response.getList());
                    }
                });
    }

    /**
     * Loads the receive types and picks the first one by default. If the list is missing or empty,
     * get(0) throws. That is caught, hides the loading and shows no_data: receiveType keeps its old
     * value and no address load starts.
     */
    private void loadLocalTypes() {
        showLoading();
        HttpUtil.getInstance().getLocalType(new BodyUtil()
                .method("local_type_list")
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<LocalTypeData>(this) {
                    @Override
                    protected void onReturnError(String msg, LocalTypeData data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, LocalTypeData data) {
                        showToast(msg);
                        localTypeData = data;
                        try {
                            receiveType = localTypeData.getList().get(0);
                            adapter.setSelectedValue(receiveType.getId());
                            mTvReceiveType.setText(receiveType.getName());
                            loadAddressList();
                        } catch (Exception e) {
                            hideLoading();
                            showToast(getString(R.string.no_data));
                        }
                    }
                });
    }

    private void setupViews() {
        String title;
        // Type 1 (also the default) means receive addresses. Those need a receive type before
        // addresses can load, so only this branch fetches types first.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            title = getString(R.string.local_receive_address);
            loadLocalTypes();
        } else {
            mLlType.setVisibility(View.GONE);
            title = getString(R.string.local_send_address);
            loadAddressList();
        }

        new ToolBarBuilder(this, toolbar).setTitle(title).build();
        recyclerview.setVLinerLayoutManager();
        List<Address> list = new ArrayList<>();
        // The adapter starts empty and both load paths fill it later through setData. A plain row
        // tap selects that address.
        adapter = new AddressAdapter(this, list, true);
        recyclerview.setAdapter(adapter);
        recyclerview.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this::onAddressSelected);
    }

    private void clearDefaultAddress(EditAddressEvent event, DialogInterface dialog, int which) {
        // Cancelling the set-default dialog marks the row as not default again and redraws it. No
        // request is sent.
        adapter.getItem(event.getPosition()).setIsdefault("0");
        adapter.notifyItemChanged(event.getPosition());
    }

    private void confirmSetDefaultAddress(EditAddressEvent event, DialogInterface dialog, int which) {
        // dialog and which are unused and only match the listener shape.
        setDefaultAddress(event.getPosition());
    }

    private void onAddressSelected(View view, int position) {
        // For send addresses, receiveType and localTypeData are both null here. They travel in the
        // event together with the chosen address.
        EventBus.getDefault().post(new LocalSetAddressEvent(receiveType, localTypeData, adapter.getItem(position)));
        finish();
    }

    private void onReceiveTypeSelected(DialogInterface dialog, int which) {
        // which indexes the same list the dialog choices were built from, in the same order, so it
        // maps to the type whose name was tapped.
        receiveType = localTypeData.getList().get(which);
        adapter.setSelectedValue(receiveType.getId());
        mTvReceiveType.setText(localTypeData.getList().get(which).getName());
        loadAddressList();
    }

    private void setDefaultAddress(final int position) {
        showLoading();
        final String id = adapter.getItem(position).getId();
        HttpUtil.getInstance().setDefaultAddress(new BodyUtil()
                .method("member_address_default")
                .addData("id", id)
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onReturnError(String msg, String data) {
                super.onReturnError(msg, data);
                hideLoading();
                // On failure the row is reset to not default and redrawn, just as when the dialog
                // is cancelled.
                adapter.getItem(position).setIsdefault("0");
                adapter.notifyItemChanged(position);
            }

            @Override
            protected void onSuccess(String msg, String data) {
                showToast(msg);
                // Loading is not hidden here: the reload shows it again and hides it when it ends,
                // and default flags come back from the server.
                loadAddressList();
            }
        });
    }

    private void showReceiveTypeDialog() {
        String[] choices = new String[localTypeData.getList().size()];
        for (int i = 0; i < localTypeData.getList().size(); i++) {
            choices[i] = localTypeData.getList().get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.receive_type).setItems(choices, this::onReceiveTypeSelected).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressOperateEvent(EditAddressEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Status 1 edits, 0 asks to delete and 2 asks to set the default; any other status does
        // nothing. builder is used only by case 2.
        switch (event.getStatus()) {
            case 1: {
                startEditAddress(event.getPosition());
                break;
            }
            case 0: {

                new AlertDialog.Builder(this)
                        .setTitle(R.string.delete_address)
                        .setIcon(R.drawable.ic_delete_grey)
                        .setMessage(R.string.confirm_delete_address)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        deleteAddress(event
                                                .getPosition());
                                    }
                                }).show();
                break;
            }
            case 2: {
                // The dialog cannot be cancelled, so the user has to press a button, and only the
                // negative button resets the row's default flag.
                builder.setTitle(R.string.det_default_address)
                        .setIcon(R.drawable.ic_delete_grey)
                        .setMessage(R.string.confirm_set_default_address).setCancelable(false)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> clearDefaultAddress(event, dialog, which))
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            confirmSetDefaultAddress(event,dialog,which);
                        })
                        .show();
                break;
            }
        }
    }

    @OnClick({R.id.fab_add, R.id.fl_receive_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                Intent intent = new Intent(this, AddLocalAddressActivity.class);
                // Without a receive type, empty id and name are passed and is_pickup is left out,
                // whereas startEditAddress sends false.
                if (null != receiveType) {
                    intent.putExtra("receiveType_id", receiveType.getId());
                    intent.putExtra("receiveType_name", receiveType.getName());
                    intent.putExtra("is_pickup", receiveType.getIs_pickup() == 1);
                } else {
                    intent.putExtra("receiveType_id", "");
                    intent.putExtra("receiveType_name", "");
                }
                intent.putExtra("address_type", getIntent().getIntExtra("type", 1));
                startActivity(intent);
                break;
            case R.id.fl_receive_type:
                // The picker has nothing to show until types load, so a tap before that, or after
                // a failed load, retries the load instead.
                if (localTypeData == null) {
                    loadLocalTypes();
                } else {
                    showReceiveTypeDialog();
                }
                break;
        }

    }
}
