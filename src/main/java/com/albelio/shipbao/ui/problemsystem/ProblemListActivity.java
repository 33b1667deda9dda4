/*
 * Shows the tickets returned by the ticket_list method in a paged list and loads the next page
 * whenever the list asks for more. pageIndex is the only paging state: page 1 replaces the
 * adapter's data and later pages append to it. The index advances only after a page with items, so
 * an empty or failed page ends loading without moving on. Tapping a row opens
 * ProblemRecordActivity with that row's reference number.
 */
package com.albelio.shipbao.ui.problemsystem;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import adapter.ProblemListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.ui.problemsystem.model.WoQueryRespon;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;

import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;

/**
 * 问题列表
 */
public class ProblemListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Next page to request; it starts at 1 and grows by one after each non-empty response.
     */
    private int pageIndex = 1;
    private ProblemListAdapter problemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    private void loadProblemList() {
        HttpUtil.getInstance().getProblemList(new BodyUtil()
                .method("ticket_list")
                .addData("page", pageIndex).build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<WoQueryRespon>(this) {

                    @Override
                    protected void onReturnError(String message, WoQueryRespon data) {
                        super.onReturnError(message, data);
                        recyclerview.noMoreLoading();
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, WoQueryRespon data) {
                        // An absent or empty list is treated as the end. The list gets
                        // noMoreLoading, the loader opened for page 1 is closed, and pageIndex is
                        // not advanced.
                        if (data == null || data.getList() == null || data.getList().isEmpty()) {
                            hideLoading();
                            recyclerview.noMoreLoading();
                            return;
                        }

                        // Only page 1 was opened with showLoading, so only it hides the loader;
                        // later pages end the list's own load-more state instead.
                        if (pageIndex == 1) {
                            hideLoading();
                            problemAdapter.setData(data.getList());
                        } else {
                            problemAdapter.addAll(data.getList());
                            recyclerview.loadMoreComplete();
                        }
                        pageIndex++;
                    }
                });
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.problem_list))
                .build();
        recyclerview.setVLinerLayoutManager();
        recyclerview.setScrollAnimEnable();
        recyclerview.setEmptyView(emptyView);
        recyclerview.setLoadingListener(new MyRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                loadProblemList();
            }
        });
        problemAdapter = new ProblemListAdapter(new ArrayList<>());
        recyclerview.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //查看详情
                Intent intent = new Intent(ProblemListActivity.this, ProblemRecordActivity.class);
                intent.putExtra("refferenceNo", problemAdapter.getItem(position).getRefference_no());
                startActivity(intent);
            }
        });

        // The loader shown here is closed by the first response, whether success, error or empty.
        showLoading();
        loadProblemList();
    }


}
