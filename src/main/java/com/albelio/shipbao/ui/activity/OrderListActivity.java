/*
 * Lists the user's orders in two tabs and handles the actions raised from list items. Each tab
 * maps to a server scene equal to its position plus one. The list is paged: pageIndex names the
 * next page to request, page 1 replaces the list, and later pages are requested by the recycler
 * view's load-more listener and appended. OrderOperateEvent actions either cancel an order after
 * confirmation, open its detail screen, or build an OrderPayMsg. For payment, the OrderPayMsg is
 * stored in OrderUtil.mOrderPayMsg for the payment screen, and onDestroy clears that shared field.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.OrderUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Order;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.event.OrderOperateEvent;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.albelio.shipbao.model.httpentity.OrderListResponse;
import com.albelio.shipbao.widget.GoodsStatusTabItem;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

import app.ui.base.BaseActivity;

import app.adapter.OrderAdapter;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tabs;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    private OrderAdapter orderAdapter;
    /**
     * Next page to request, starting at 1; each accepted successful reply advances it, and a tab
     * switch resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Scene sent to the server: 1 for the first tab, 2 for the second.
     */
    private int scene = 1;
    /**
     * The second tab's news marker is checked from the first successful reply whose category scan
     * completes, and not after that.
     */
    private boolean needCheckNews = true;
    /**
     * Created by the pay action just before calculateFee, which writes the fee total and message
     * into it.
     */
    private OrderPayMsg orderPayMsg;
    private GoodsStatusTabItem incompleteTab;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderUtil.mOrderPayMsg = null;
    }

    /**
     * position is the list index the event carried; that row is removed only after the server
     * confirms, and a failed cancel leaves the list untouched.
     */
    private void cancelOrder(String id,int position) {
        showLoading();
        HttpUtil.getInstance()
                .cancelOrder(new BodyUtil().method("order_cancel")
                        .addData("id", id)
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<OrderConfirm>(this) {
                    @Override
                    protected void onReturnError(String returnMsg, OrderConfirm orderConfirm) {
                        super.onReturnError(returnMsg,orderConfirm);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String returnMsg, OrderConfirm orderConfirm) {
                        hideLoading();
                        showToast(returnMsg);
                        orderAdapter.removeItem(position);
                    }
                });
    }

    private void loadOrderList() {
        // Only the first page shows the blocking indicator; later pages rely on the recycler
        // view's load-more state.
        if (pageIndex==1) {
            showLoading();
        }
        // A reply counts only for the scene and page still awaited: a tab switch asks for another
        // scene from page 1, and a reply to the tab left would otherwise land in the new list.
        final int requestScene = scene, requestPage = pageIndex;
        HttpUtil.getInstance()
                .getOrderList(
                        new BodyUtil()
                        .method("order_list")
                        .addData("scene",scene)
                        .addData("page", pageIndex)
                        .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<OrderListResponse<Order>>(this) {
                    @Override
                    protected void onReturnError(String returnMsg, OrderListResponse<Order> orderListResponse) {
                        super.onReturnError(returnMsg, orderListResponse);
                        if (requestScene != scene || requestPage != pageIndex) return;
                        if (pageIndex==1) hideLoading();
                        // After a failed page the list is marked as having no more to load, in
                        // place of loadMoreComplete.
                        recyclerview.noMoreLoading();
                    }

                    @Override
                    protected void onSuccess(String returnMsg, OrderListResponse<Order> orderListResponse) {
                        if (requestScene != scene || requestPage != pageIndex) return;
                        // Advanced before the branch, so a value of 2 means the reply was page 1:
                        // a first load goes 1→2 and replaces the list, a load-more goes 2→3 and
                        // appends.
                        pageIndex++;
                        if (pageIndex==2) {
                            // A replaced list is scrolled back to its top.
                            recyclerview.scrollToPosition(0);
                            hideLoading();
                            orderAdapter.setData(orderListResponse.getList());
                        } else {
                            orderAdapter.addAll(orderListResponse.getList());
                            recyclerview.loadMoreComplete();
                        }
                        // An entry with id 2 and a count above zero lights the second tab's news
                        // marker. A count that doesn't parse or a missing category list ends the
                        // scan with needCheckNews still true, so the next successful reply scans
                        // again.
                        try {
                            if (needCheckNews) {
                                for (int i = 0; i < orderListResponse.getCategory_count().size(); i++) {
                                    if (orderListResponse.getCategory_count().get(i).getId() == 2 &&
                                            Integer.parseInt(orderListResponse.getCategory_count().get(i).getCount()) > 0) {
                                        incompleteTab.setHasNews(true);
                                    }
                                }
                                needCheckNews = false;
                            }
                        } catch (Exception e) {}
                    }
                });
    }


    private void initView() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.send_records))
                .build();
        // The first tab starts toggled on and the second off, matching TabLayout selecting the
        // first tab added.
        GoodsStatusTabItem ongoingTab = new GoodsStatusTabItem(this,
                getString(R.string.ongoing_order));
        incompleteTab = new GoodsStatusTabItem
                (this, getString(R.string.incomplete_order));

        ongoingTab.toggle(true);
        incompleteTab.toggle(false);

        tabs.addTab(tabs.newTab().setCustomView(ongoingTab));
        tabs.addTab(tabs.newTab().setCustomView(incompleteTab));

        recyclerview.setVLinerLayoutManager();
        orderAdapter = new OrderAdapter(new ArrayList<>());
        recyclerview.setAdapter(orderAdapter);
        recyclerview.setScrollAnimEnable();
        recyclerview.setEmptyView(emptyView);
        // The load-more listener requests pageIndex, which by then names the page after the last
        // one received.
        recyclerview.setLoadingListener(this::loadOrderList);
        // Loads page 1 of scene 1 before the tab listener is registered, so the automatic
        // selection of the first added tab does not start a second load.
        loadOrderList();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((GoodsStatusTabItem) tab.getCustomView()).toggle(true);
                ((GoodsStatusTabItem) tab.getCustomView()).setHasNews(false);
                // The list is reset and cleared and the page set back to 1 before the scene
                // changes, so the next reply fills an empty list from the top and a reply still
                // pending for the old tab fails the check in loadOrderList.
                recyclerview.reset();
                orderAdapter.clear();
                pageIndex = 1;
                // Position 0 gives scene 1, position 1 gives scene 2.
                scene = tab.getPosition() + 1;
                loadOrderList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((GoodsStatusTabItem) tab.getCustomView()).toggle(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Sums every fee value over all parcels into the total and collects the distinct fee names;
     * parcels with no fee list are skipped. For example, fees A=3 and B=2.5 on one parcel and A=1
     * on another give a total of 6.5 and name A and B once each. Names follow HashSet order, not
     * parcel order, and each is followed by "、" before the total text.
     */
    private void calculateFee(List<Order.ParcelsBean> parcels) {
        Set<String> feeSet = new HashSet<>();
        double total = 0;
        for (int i = 0; i < parcels.size(); i++) {
            List<Order.ParcelsBean.Fee> fees = parcels.get(i).getFee();
            if (fees == null) continue;
            for (int j = 0; j < fees.size(); j++) {
                feeSet.add(fees.get(j).getName());
                total += Double.valueOf(fees.get(j).getValue());
            }
        }
        orderPayMsg.setTotalOrderFee(total);
        // With no fee names at all, the message is empty rather than a line showing a zero total.
        if (feeSet.isEmpty()) {
            orderPayMsg.setFeeMsg("");
        } else {
            String msg = "";
            Iterator<String> fee = feeSet.iterator();
            while (fee.hasNext()) {
                msg += (fee.next() + "、");
            }
            orderPayMsg.setFeeMsg(msg + getString(R.string.the_total_valus_is) + total + "；\n\n");
        }

    }

    @Subscribe
    public void onOrderOperateEvent(OrderOperateEvent event) {
        // Type 0 cancels after confirmation, 1 opens details and 2 starts payment; any other type
        // does nothing. The event position indexes the adapter's current list.
        switch (event.getType()) {
            case 0://取消订单
                new AlertDialog.Builder(this)
                        .setTitle(R.string.cancel_order)
                        .setMessage(R.string.confirm_cancel_order)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is looked up when confirm is pressed, not when the
                                // dialog opened.
                                cancelOrder(orderAdapter.getItem(event.getPosition()).getId(),event.getPosition());
                            }
                        })
                        .show();
                break;
            case 1://查看详情
                Intent intent = new Intent(this, OrderDetailMsgActivity.class);
                intent.putExtra("orderId", orderAdapter.getItem(event.getPosition()).getId());
                startActivity(intent);
                break;
            case 2://付款
                intent = new Intent(this, TransferTypeActivity.class);
                // The order id must parse as an integer, or Integer.parseInt throws
                // NumberFormatException. The second argument is 2 when auto_shipout is anything
                // but "0", and 1 otherwise.
                orderPayMsg = new OrderPayMsg(Integer.parseInt(orderAdapter.getItem(event.getPosition()).getId()),
                        !orderAdapter.getItem(event.getPosition()).getAuto_shipout().equals("0") ? 2 : 1);
                calculateFee(orderAdapter.getItem(event.getPosition()).getParcels());
                ArrayList<String> goodsNames = new ArrayList<>();
                for (Order.ParcelsBean bean:orderAdapter.getItem(event.getPosition()).getParcels()) {
                    // Names come only from parcels that have parcel info, and a new parcel is
                    // started only while fewer than four names are held.
                    if (bean.getParcel_info()!=null&&goodsNames.size()<4) {
                        for (Order.ParcelsBean.ParcelInfo pb:bean.getParcel_info()) {
                            goodsNames.add(pb.getName());
                        }
                    }
                }
                orderPayMsg.setGoodsNames(goodsNames);
                // The payment screen gets the pay details through this shared field rather than
                // the intent; onDestroy sets it back to null.
                OrderUtil.mOrderPayMsg = orderPayMsg;
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switching to the first tab reloads from page 1 only when the second tab was showing. If
        // the first tab is already selected, TabLayout reports a reselect, which is ignored.
        tabs.getTabAt(0).select();
    }
}
