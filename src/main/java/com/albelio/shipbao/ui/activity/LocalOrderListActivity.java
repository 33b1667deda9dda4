/*
 * Shows the user's local orders as a paged list with pull-to-refresh and opens the detail screen
 * for a tapped order. Pages are fetched with order_list (scene 3) into LocalOrderAdapter.
 * onRefresh resets paging to page 1, and the list's load-more callback asks for the next page
 * through the same loadOrders. The shared page counter and the requestedPage check in loadOrders
 * keep replies in order. A refresh is scheduled on creation and again on each resume once the list
 * already has items.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.LocalOrder;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;

import app.adapter.LocalOrderAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;

public class LocalOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRvOrder)
    MyRecyclerView mRvOrder;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Next page to request. It starts at 1, is reset by onRefresh, and advances after every
     * successful response to the page it asked for, even an empty one.
     */
    private int page = 1;

    private LocalOrderAdapter orderAdapter;


    /**
     * Runs startRefresh 100 ms later on the main thread, posted through the SwipeRefreshLayout's
     * handler.
     */
    private void scheduleRefresh() {
        mSwipeRefresh.postDelayed(() -> startRefresh(), 100);
    }

    private void loadOrders() {
        // A reply for a page that a refresh has since reset is dropped, so it cannot replace or
        // follow the new first page.
        final int requestedPage = page;
        HttpUtil.getInstance()
                .getLocalOrderList(new BodyUtil().
                        method("order_list")
                        .addData("page", page)
                        .addData("scene", 3)
                        .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<LocalOrder>>(this) {
                    // Errors neither check requestedPage nor advance page, so the next load-more
                    // asks for the same page again. The spinner is stopped only when the counter
                    // currently reads 1.
                    @Override
                    protected void onReturnError(String msg, BaseListResponse<LocalOrder> response) {
                        super.onReturnError(msg, response);
                        if (page == 1)
                            mSwipeRefresh.setRefreshing(false);
                        mRvOrder.loadMoreComplete();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<LocalOrder> response) {
                        // A dropped reply also leaves page and the spinner untouched; the newer
                        // request sets both when it answers.
                        if (requestedPage != page) return;
                        if (page == 1) {
                            mSwipeRefresh.setRefreshing(false);
                            // An empty first page empties the list (e.g. the last order is gone)
                            // and marks it as finished.
                            if (response.getList().isEmpty()) {
                                orderAdapter.clear();
                                mRvOrder.noMoreLoading();
                            } else
                                orderAdapter.setData(response.getList());
                        } else {
                            // Example: after page 1 has filled the list, page is 2. A page 2 with
                            // orders is appended and load-more is re-armed, while an empty page 2
                            // ends loading; page becomes 3 either way.
                            if (response.getList().isEmpty())
                                mRvOrder.noMoreLoading();
                            else {
                                orderAdapter.addAll(response.getList());
                                mRvOrder.loadMoreComplete();
                            }
                        }
                        page++;

                    }
                });
    }

    /**
     * Builds the empty list and its callbacks before any data arrives. The adapter starts with an
     * empty ArrayList and is filled later by loadOrders.
     */
    private void initViews() {
        new ToolBarBuilder(this, mToolbar).setTitle("訂單列表").build();
        mSwipeRefresh.setColorSchemeResources(R.color.green1, R.color.green2, R.color.green3);
        mSwipeRefresh.setOnRefreshListener(this);
        mRvOrder.setVLinerLayoutManager();
        mRvOrder.setEmptyView(mEmptyView);

        orderAdapter = new LocalOrderAdapter(new ArrayList<>(), this);
        mRvOrder.setAdapter(orderAdapter);
        // Load-more fetches whatever page the counter holds, which is 2 right after a first-page
        // success.
        mRvOrder.setLoadingListener(() -> loadOrders());
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), LocalOrderDetailActivity.class);
                // The order object goes to the detail screen as the "order" extra, which is read
                // there with getParcelableExtra.
                intent.putExtra("order", orderAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_order_list;
    }

    /**
     * Shows the spinner explicitly because onRefresh is called directly here, not by a swipe
     * gesture.
     */
    private void startRefresh() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clears any earlier end-of-list state so load-more works again after the refresh.
        mRvOrder.setNoMore(false);
        loadOrders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        scheduleRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the adapter is still empty, so only the refresh
        // posted from onCreate runs. Later resumes with orders showing, such as coming back from
        // the detail screen after a cancel, reload page 1.
        if (orderAdapter != null && orderAdapter.getItemCount() >0)
            scheduleRefresh();
    }
}
