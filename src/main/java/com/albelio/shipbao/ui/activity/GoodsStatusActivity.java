/*
 * Lists the user's parcels for one status id passed in the launching intent and pages through them
 * from the server. From this list the user can change a parcel's receive password, cancel a
 * forecast, fix a parcel's details, or bundle the checked parcels into a new order. All list loads
 * go through loadPacketList, whose pageNo counter advances only on success. Event-bus subscribers
 * take delete, update, weight and tracking-query events and answer with dialogs or new screens.
 * The send button's text also acts as state: it picks both the explanation dialog and the order
 * type passed on. OrderUtil.mOrderPayMsg is static state shared with the order screens; it is
 * cleared on create and destroy and written after an order is created.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.AnimationUtil;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.Utils.OrderUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.OrderFee;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.model.PacketStatus;
import com.albelio.shipbao.model.event.DeletePacketEvent;
import com.albelio.shipbao.model.event.QueryKuaidi;
import com.albelio.shipbao.model.event.UpdateParcelEvent;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.trello.rxlifecycle3.android.ActivityEvent;

import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;

import app.adapter.PacketStatusAdapter;

public class GoodsStatusActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rl_operate)
   RelativeLayout rlOperate;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Next page to request. It is reset to 1 for a fresh load and increased only after a page
     * arrives, so a failed page is requested again.
     */
    private int pageNo = 1;
    /**
     * Status id from the "statuId" extra, or -1 when the extra is absent. It picks the button
     * layout and the adapter mode, and decides whether row clicks open the update prompt.
     */
    private int statusId = 0;
    private PacketStatusAdapter packetAdapter;
    @BindView(R.id.rl_contentner)
    RelativeLayout rlContentner;
    /**
     * Set once an order is created, so that coming back from the order screens reloads the list in
     * onResume.
     */
    private boolean isCreateOrder;
    /**
     * Set just before the parcel update screen opens; onResume uses it once and clears it.
     */
    private boolean needReloadList;
    /**
     * Parcels checked at the last order attempt, kept so computeOrderFees can sum their fees after
     * the server replies.
     */
    private List<PacketStatus> checkedPackets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Drops any payment data left from an earlier screen, so onResume does not treat it as
        // this screen's order.
        OrderUtil.mOrderPayMsg = null;
        // The key must match the one GoodsStatusMenuActivity writes.
        statusId = getIntent().getIntExtra("statuId",-1);
        initViews();
    }


    @SuppressLint("RestrictedApi")
    private void initViews() {
        new ToolBarBuilder(this, toolbar).setTitle(getIntent().getStringExtra("title")).build();
        recyclerview.setVLinerLayoutManager();
        packetAdapter = new PacketStatusAdapter(this, new ArrayList<PacketStatus>());
        recyclerview.setAdapter(packetAdapter);
        recyclerview.setScrollAnimEnable();
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setEmptyView(emptyView);
        recyclerview.setLoadingListener(() -> onLoadMore());

        // Only statuses -1, 4 and 99998 show the operate bar. For -1 the button fills the width
        // and shows the pre-shipping text. For the other two it is 120dp wide and shows the
        // ship-to-me text, which createOrder and onClick later compare against.
        if (statusId == -1 || statusId == 4 || statusId == 99998) {
            rlOperate.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) btnSend.getLayoutParams();
            if (statusId == -1){
                btnLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                btnSend.setText(R.string.pre_shipping);
            } else {
                // Stores false under "hasToOrder" in shared preferences each time this screen
                // opens with status 4 or 99998.
                SharedpreferenceUtil.getInstance().saveBollean("hasToOrder",false);
                btnLayoutParams.width = (int) DisplayUtil.dip2px(120);
                btnSend.setText(R.string.shipping_tome);
            }
            btnSend.setLayoutParams(btnLayoutParams);
        }

        packetAdapter.setMode(statusId);
        packetAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        packetAdapter.setOnItemChildClickListener((adapter, view, position) -> onPasswordItemClick(adapter, view, position));
        // Loads the first page with the loading indicator.
        loadPacketList(1);
    }

    /**
     * Sends the new password together with the parcel's warehouse id, express id and tracking
     * number. On success it reloads from the first page, so the row shows the stored value. The
     * request is bound to DESTROY, so no callback runs after the activity is gone.
     */
    private void updatePacketPassword(PacketStatus item, String password) {
        showLoading();
        HttpUtil.getInstance().updateReceivePwd(new BodyUtil().method("parcel_save_password")
                .addData("warehouse_id",item.getWarehouse_id())
                .addData("express_id",item.getExpress_id())
                .addData("tracking_no",item.getTracking_no())
                .addData("password",password)
                .build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        showToast("密码修改成功");
                        hideLoading();
                        loadPacketList(1);
                    }

                });
    }

    /**
     * Cancels the forecast with the given id. On success it removes only the row at position and
     * does not reload the list.
     */
    private void deletePacket(String orderNo, int position) {
        showLoading();
        HttpUtil.getInstance().deletePackte(new BodyUtil().method("parcel_forecast_cancel")
                .addData("id", orderNo).build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();

                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        showToast(msg);
                        packetAdapter.removeItem(position);
                    }

                });
    }

    // loadType 1 reloads from the first page with a loading indicator, anything else loads the next page
    private void loadPacketList(int loadType) {
        if (loadType == 1) {
            pageNo = 1;
            showLoading();
        }
        HttpUtil.getInstance().getPacketStatuList(new BodyUtil()
                .method("parcel_list")
                .addData("status_id", statusId)

                .addData("page", pageNo).build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<PacketStatus>>(this) {
                    @Override
                    protected void onReturnError(String msg, BaseListResponse<PacketStatus> data) {
                        super.onReturnError(msg, data);
                        if (loadType == 1) {
                            hideLoading();
                        }
                        // Any failure, on the first page or a later one, calls noMoreLoading; both
                        // reload paths in onResume call setNoMore(false) again.
                        recyclerview.noMoreLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<PacketStatus> data) {
                        // Example: the first load asks for page 1 and leaves pageNo at 2; the next
                        // scroll asks for page 2 and leaves it at 3.
                        pageNo++;
                        if (loadType == 1) {
                            recyclerview.scrollToPosition(0);
                            hideLoading();
                            // A first-page load replaces the rows and their checked weight. Later
                            // pages append to them.
                            packetAdapter.setData(data.getList());
                            tvWeight.setText("");
                        } else {
                            packetAdapter.addAll(data.getList());
                            recyclerview.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Collects the ids and objects of the checked rows and sends the ids to create an order. It
     * then fills OrderUtil.mOrderPayMsg and opens TransferTypeActivity.
     */
    private void createOrder() {
        showLoading();
        // Cleared first, so a repeated attempt does not carry parcels over from the previous one.
        checkedPackets.clear();
        List<String> packets = new ArrayList<>();
        List<PacketStatus> packetStatuses = packetAdapter.getData();
        ArrayList<String> goods = new ArrayList<>();
        for (PacketStatus packetStatus : packetStatuses) {
            if (packetStatus.isCheck()) {
                packets.add(packetStatus.getId());
                checkedPackets.add(packetStatus);
                // The size check runs before a parcel's names are added, so the list can pass
                // four. With 3 names collected, a parcel holding 5 more makes 8.
                if (packetStatus.getParcel_info() != null && goods.size() < 4) {
                    for (PacketMsg packetMsg : packetStatus.getParcel_info()) {
                        goods.add(packetMsg.getName());
                    }
                }
            }
        }

        // With nothing checked, no request is sent and the loading indicator shown above is hidden
        // again.
        if (packets.isEmpty()) {
            hideLoading();
            showToast(getString(R.string.plect_select_packet));
            return;
        }
        HttpUtil.getInstance().creatOrder(new BodyUtil().method("order_create")
                .addData("parcels", packets).build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<OrderConfirm>(this) {
                    @Override
                    protected void onReturnError(String msg, OrderConfirm data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, OrderConfirm data) {
                        showToast(msg);
                        Intent intent = new Intent(GoodsStatusActivity.this, TransferTypeActivity.class);
                        // The order type is 1 when the button shows the ship-to-me text, otherwise
                        // 2. mOrderPayMsg must exist before computeOrderFees runs, because that
                        // method writes into it.
                        OrderUtil.mOrderPayMsg = new OrderPayMsg(data.getId(), btnSend.getText().toString().equals(getString(R.string.shipping_tome)) ? 1 : 2);
                        computeOrderFees();
                        OrderUtil.mOrderPayMsg.setGoodsNames(goods);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        // Set only after success, so a failed create does not trigger the reload
                        // in onResume.
                        isCreateOrder = true;
                    }
                });
    }

    /**
     * Adds up every fee of the parcels in checkedPackets and writes the total and a fee message
     * into OrderUtil.mOrderPayMsg. Each fee value must parse as a double.
     */
    private void computeOrderFees() {
        // Duplicate fee names collapse into one entry, and HashSet keeps them in no fixed order.
        Set<String> feeNames = new HashSet<>();
        double totalFee = 0d;
        for (int i = 0; i < checkedPackets.size(); i++) {
            List<OrderFee> fees = checkedPackets.get(i).getFee();
            if (fees != null) {
                for (int j = 0; j < fees.size(); j++) {
                    feeNames.add(fees.get(j).getName());
                    totalFee += Double.valueOf(fees.get(j).getValue());
                }
            }
        }
          OrderUtil.mOrderPayMsg.setTotalOrderFee(totalFee);
        // Example: fees A 10, B 5.5 and A 2 give the names A and B and a total of 17.5. The
        // message lists each name followed by "、", then the total text, the number, "；" and two
        // line breaks. With no fees the message is empty and the total stays 0.
        if (feeNames.isEmpty()) {
            OrderUtil.mOrderPayMsg.setFeeMsg("");
        } else {
            StringBuilder names = new StringBuilder();
            for (String name : feeNames) {
                names.append(name + "、");
            }
            OrderUtil.mOrderPayMsg.setFeeMsg(names.toString()+getString(R.string.the_total_valus_is)+totalFee+"；\n\n");
        }
    }

    private void confirmCreateOrder(DialogInterface dialogInterface, int which) {
        createOrder();
    }

    /**
     * Marks the list for reload on return, then opens the update screen with the event's order
     * number, id, currency and exchange rate.
     */
    private void startUpdateParcel(UpdateParcelEvent needUpdateParcelEvent, DialogInterface dialogInterface, int which) {
        needReloadList = true;
        Intent intent = new Intent(this, UpdateParcelMsgActivity.class);
        intent.putExtra("order_no", needUpdateParcelEvent.getOrderNo());
        intent.putExtra("orderId", needUpdateParcelEvent.getId());
        intent.putExtra("currency", needUpdateParcelEvent.getCurrency());
        intent.putExtra("exchange_rate", needUpdateParcelEvent.getExtrangeRate());
        startActivity(intent);
    }

    private void confirmDeletePacket(DeletePacketEvent deletePacket, DialogInterface dialogInterface, int which) {
        deletePacket(deletePacket.getId(), deletePacket.getPosition());
    }

    private void onLoadMore() {
        loadPacketList(2);
    }

    /**
     * Acts only in status 1, and only for a row whose push flag is "1" and whose parcel info is
     * null or empty. The prompt opens by calling the subscriber method directly, not through the
     * bus.
     */
    private void onItemClick(View view, int position) {
        if (statusId == 1) {
            PacketStatus item = packetAdapter.getItem(position);
            if ("1".equals(item.getPush()) && (item.getParcel_info() == null || item.getParcel_info().isEmpty())) {
                UpdateParcelEvent updateParcelEvent = new UpdateParcelEvent(position, item.getId(), item.getCurrency(), item.getExchange_rate(), item.getTracking_no());
                needUpdateParcelEvent(updateParcelEvent);

            }
        }
    }


    /**
     * A row whose password-field flag is false gets a read-only dialog showing its password. Any
     * other row gets an editable field, prefilled with the password and set inside 20dp margins.
     * An empty entry is ignored on confirm.
     */
    private void onPasswordItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        PacketStatus item = packetAdapter.getItem(position);
        if (!item.getPassword_field()) {
           new AlertDialog.Builder(this).setTitle(R.string.receive_password)
                    .setMessage(item.getPassword())
                    .setPositiveButton(R.string.confirm, null).show();
        } else{
            AppCompatEditText editText = new AppCompatEditText(this);
            editText.setText(item.getPassword());
            int margin = (int) DisplayUtil.dip2px(20);
           new AlertDialog.Builder(this).setTitle(R.string.please_enter_receive_pwd)
                    .setView(editText, margin, margin, margin, margin)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!StringUtil.isEmpty(editText)) {
                                updatePacketPassword(item, editText.getText().toString());
                            }
                        }
                    }).show();
        }

    }


    /**
     * Cancel and dismiss both redraw the rows, and dismiss also runs when confirm closes the
     * dialog.
     */
    private void onUpdateParcelCancel(DialogInterface dialog, int which) {
        packetAdapter.notifyDataSetChanged();
    }

    private void onUpdateParcelDismiss(DialogInterface dialog) {
        packetAdapter.notifyDataSetChanged();
    }

    /**
     * Bus subscriber that asks for confirmation before cancelling the forecast with the event's id
     * and row position.
     */
    @Subscribe
    public void deletePacketEvent(DeletePacketEvent deletePacketEvent) {
        new AlertDialog.Builder(this).setTitle(R.string.delete_packet).setMessage(R.string.confirm_delete_packet)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> confirmDeletePacket(deletePacketEvent, dialog, which))
                .show();

    }

    /**
     * Bus subscriber that onItemClick also calls directly. Confirming opens the update screen, and
     * any close of the dialog redraws the rows.
     */
    @Subscribe
    public void needUpdateParcelEvent(UpdateParcelEvent needUpdateParcelEvent) {
        new AlertDialog.Builder(this).setTitle(R.string.tips).setMessage(R.string.update_parcel_tips)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onUpdateParcelCancel(dialog, which))
                .setOnDismissListener(dialog -> onUpdateParcelDismiss(dialog))
                .setPositiveButton(R.string.confirm, (dialog, which) -> startUpdateParcel(needUpdateParcelEvent, dialog, which))
                .show();
    }

    /**
     * Bus subscriber for plain String events: any String posted on the default bus while this
     * screen is registered is shown as the checked weight, with an animated change.
     */
    @Subscribe
    public void setWeightEvent(String weight) {
        AnimationUtil.changeText(tvWeight,weight);

    }


    @Override
    protected void onDestroy() {
        // Stops receiving bus events and clears the static payment data shared with the order
        // screens.
        EventBus.getDefault().unregister(this);
        OrderUtil.mOrderPayMsg = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_status;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After an order is created, the list reloads on each return while the payment data is
        // still set, because isCreateOrder is never reset. A pending update reload runs once and
        // clears its flag. Both paths clear the rows and re-enable load-more before loading page
        // 1.
        if (isCreateOrder && OrderUtil.mOrderPayMsg != null) {
            pageNo = 1;
            packetAdapter.clear();
            recyclerview.setNoMore(false);
            loadPacketList(1);
        } else if (needReloadList) {
            needReloadList = false;
            pageNo = 1;
            packetAdapter.clear();
            recyclerview.setNoMore(false);
            loadPacketList(1);
        }
    }


    /**
     * Bus subscriber that opens the event's URL in WebAppActivity.
     */
    @Subscribe
    public void queryKuaidi(QueryKuaidi queryKuaidi){
        WebAppActivity.Companion.start(this,queryKuaidi.getUrl());
    }

    /**
     * The button's text picks which explanation dialog appears; both dialogs continue to
     * createOrder through confirmCreateOrder.
     */
    @OnClick(R.id.btn_send)
    public void onClick() {
        // getItemCount counts the loaded rows; an empty list gets a toast and no dialog.
        if (packetAdapter.getItemCount() == 0) {
            showToast(getString(R.string.no_actionable_data));
            return;
        }
        if (btnSend.getText().toString().equals(getString(R.string.shipping_tome))) {
            showJiyunDialog(getString(R.string.jiyun), getString(R.string.ship_the_packet_tome));
            return;
        } else {
            showJiyunDialog(getString(R.string.what_is_jiyun_title), getString(R.string.what_is_jiyun_msg));
        }

    }


    private void showJiyunDialog(String title, String content) {
        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.continue_jiyun, (dialog, which) -> confirmCreateOrder(dialog, which)).show();

    }
}
