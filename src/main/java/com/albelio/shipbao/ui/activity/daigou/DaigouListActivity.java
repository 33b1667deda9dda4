/*
 * Shows a paged list of procurement orders fetched from the server, 15 per page, and opens a
 * detail screen for a tapped order. A swipe or a scheduled refresh resets page to 1 and loads it,
 * and reaching the list's end makes MyRecyclerView call the same loadOrders for the next page. The
 * page field is the state these paths share: loadOrders captures it, onSuccess compares the
 * captured value with it, and only a success advances it. The list loads after onCreate and
 * reloads on later returns to the screen once a first page has arrived.
 */
package com.albelio.shipbao.ui.activity.daigou;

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
import com.albelio.shipbao.model.DaigouOrder;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;

import app.adapter.DaigouOrderAdapter;
import app.ui.base.BaseActivity;

public class DaigouListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;


    /**
     * Created in initViews; loadOrders replaces its data for page 1 and appends to it for later
     * pages.
     */
    private DaigouOrderAdapter adapter;
    /**
     * Page to request next. It starts at 1 and is advanced only after a successful response to the
     * page it asked for, so a failed load asks for the same page again.
     */
    private int page = 1;

    /**
     * Posts doRefresh 100 ms later through the view's message queue, so onCreate and onResume
     * return before the load starts.
     */
    private void scheduleRefresh() {
        mSwipeRefresh.postDelayed(this::doRefresh, 100);
    }

    private void loadOrders() {
        // A reply for a page that a refresh has since reset is dropped, so it cannot replace or
        // follow the new first page.
        final int requestedPage = page;
        HttpUtil.getInstance().getDaigouOrderList(new BodyUtil()
                .method("procurement_service_order_list")
                .addData("page", page)
                .addData("page_size", 15).build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<DaigouOrder>>(this) {
                    @Override
                    protected void onSuccess(String msg, BaseListResponse<DaigouOrder> data) {
                        if (requestedPage != page) return;
                        // A first-page reply stops the swipe spinner and replaces the list instead
                        // of appending to it.
                        if (page == 1) {
                            mSwipeRefresh.setRefreshing(false);
                            // An empty first page empties the list (e.g. the last request was
                            // cancelled) and stops further loading.
                            if (data.getList().isEmpty()) {
                                adapter.setData(data.getList());
                                mRecyclerview.noMoreLoading();
                            } else {
                                adapter.setData(data.getList());
                            }
                        } else {
                            if (data.getList().isEmpty()) {
                                mRecyclerview.noMoreLoading();
                            } else {
                                adapter.addAll(data.getList());
                                mRecyclerview.loadMoreComplete();
                            }
                        }
                        // Advanced after an empty page as well; the noMoreLoading call in that
                        // case is what stops further load-more requests.
                        page++;
                    }

                    @Override
                    protected void onReturnError(String msg, BaseListResponse<DaigouOrder> data) {
                        super.onReturnError(msg, data);
                        // Only page-1 loads turn the spinner on, through a swipe or doRefresh, so
                        // only they need it turned off here.
                        if (page == 1) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        mRecyclerview.loadMoreComplete();
                    }
                });
    }

    private void initViews() {
        new ToolBarBuilder(this, mToolbar)
                .setTitle(getString(R.string.daigou_record_list))
                .build();
        mRecyclerview.setVLinerLayoutManager();
        mRecyclerview.setEmptyView(mEmptyView);
        adapter = new DaigouOrderAdapter(new ArrayList<>(), this);
        mRecyclerview.setAdapter(adapter);
        // Load-more reuses loadOrders unchanged and relies on page already pointing past the last
        // page that succeeded.
        mRecyclerview.setLoadingListener(this::loadOrders);
        adapter.setOnItemClickListener(this::onItemClick);
        mSwipeRefresh.setColorSchemeResources(R.color.green1, R.color.green2, R.color.green3);
        // A swipe already shows the spinner, so this path does not turn it on itself.
        mSwipeRefresh.setOnRefreshListener(this::reloadFirstPage);
    }

    /**
     * Used for programmatic refreshes. Unlike reloadFirstPage, it turns the spinner on itself
     * because no swipe gesture did.
     */
    private void doRefresh() {
        mSwipeRefresh.setRefreshing(true);

        page = 1;
        // Clears the flag set by noMoreLoading, as a swipe does, so the reloaded list pages again.
        mRecyclerview.setNoMore(false);
        loadOrders();
    }

    private void onItemClick(View view, int pos) {
        Intent intent = new Intent(DaigouListActivity.this, DaigouDetailActivity.class);
        // The whole order object goes into the "data" extra, so DaigouOrder must be Serializable
        // or Parcelable for this putExtra to compile.
        intent.putExtra("data", adapter.getItem(pos));
        startActivity(intent);
    }

    private void reloadFirstPage() {
        page = 1;
        mRecyclerview.setNoMore(false);
        loadOrders();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
        scheduleRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // page stays at 1 until the first page succeeds. A return to the screen before that does
        // not queue a second first-page load on top of the one onCreate scheduled.
        if (page > 1) {
            scheduleRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daigou_list;
    }

}
