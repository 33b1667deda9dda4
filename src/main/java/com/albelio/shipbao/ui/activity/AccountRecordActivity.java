/*
 * Shows the member's balance records in a paged list. onCreate builds the toolbar and the list,
 * hooks the list's load-more callback, then loads page 1. loadRecords asks member_balance_list for
 * the current pageNo and advances pageNo only on success. It replaces the rows on a first load and
 * appends them otherwise.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.AccountRecord;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import app.adapter.AccountRecordAdapter;
import app.ui.base.BaseActivity;

/**
 * 账户记录: the member's balance records, page by page as the list is scrolled to its end.
 */
public class AccountRecordActivity extends BaseActivity {
    private MyRecyclerView recyclerview;
    private AccountRecordAdapter adapter;
    /**
     * The page to request next; it starts at 1 and is reset to 1 by every first load.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ToolBarBuilder(this, findViewById(R.id.toolbar)).setTitle(R.string.account_records).build();
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setVLinerLayoutManager();
        adapter = new AccountRecordAdapter(new ArrayList<>());
        recyclerview.setAdapter(adapter);
        recyclerview.setEmptyView(findViewById(R.id.empty_view));
        // Scrolling to the end asks for the next page, which is appended to the rows already
        // shown.
        recyclerview.setLoadingListener(() -> loadRecords(false));
        loadRecords(true);
    }

    // first reloads from page 1 with a loading indicator, otherwise the next page is appended
    private void loadRecords(boolean first) {
        if (first) {
            pageNo = 1;
            showLoading();
        }
        // The request is bound to the activity's DESTROY event, so its callbacks are dropped once
        // the activity is destroyed.
        HttpUtil.getInstance().getAccountRecordList(new BodyUtil().method("member_balance_list")
                .addData("page", pageNo).build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<AccountRecord>>(this) {
                    @Override
                    protected void onReturnError(String msg, BaseListResponse<AccountRecord> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                        recyclerview.noMoreLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<AccountRecord> data) {
                        hideLoading();
                        // pageNo advances only after a page arrives, so a failed request leaves it
                        // on the same page.
                        pageNo++;
                        if (first) {
                            adapter.setData(data.getList());
                        } else {
                            adapter.addAll(data.getList());
                        }
                        // total must be a decimal integer string, or parseInt throws
                        // NumberFormatException. For example, with total "25": after a first page
                        // of 20 rows, 20 >= 25 is false and more can load. Once the next 5 are
                        // appended, 25 >= 25 marks the end.
                        recyclerview.setNoMore(adapter.getItemCount() >= Integer.parseInt(data.getTotal()));
                    }
                });
    }
}
