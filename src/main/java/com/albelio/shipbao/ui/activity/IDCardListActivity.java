/*
 * Shows the user's ID cards either for managing them or for picking one, as chosen by the int
 * extra "type". onCreate binds the views and calls setupViews, which sets the toolbar title and
 * starts loadIdCardList. Each successful load builds a fresh adapter whose child clicks ask for
 * confirmation before deleteIdCard removes the card. The floating button opens IDCardAddActivity
 * for a result, and a matching result reloads the whole list. Requests are bound to the activity's
 * DESTROY event.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.adapter.IdCardAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * 证件列表
 */
public class IDCardListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.fabBtn)
    FloatingActionButton fabBtn;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    /**
     * Null until the first successful load, then replaced by a new instance on each later load.
     * deleteIdCard reads it, and that method is only reached from this adapter's own click
     * listener.
     */
    private IdCardAdapter adapter;
    //区分选择和管理
    private int listType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Sends the id of the card at position. On success it removes that same row locally instead of
     * reloading. The loading indicator is hidden on both outcomes.
     */
    private void deleteIdCard(final int position) {
        showLoading();
        IDCard item = adapter.getItem(position);
        HttpUtil.getInstance().delIdCard(new BodyUtil()
                .method("member_id_card_delete")
                .addData("id", item.getId())
                .build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onReturnError(String msg, String data) {
                super.onReturnError(msg, data);
                hideLoading();
            }

            @Override
            protected void onSuccess(String msg, String data) {
                hideLoading();
                showToast(msg);
                adapter.removeItem(position);
            }
        });
    }

    /**
     * Requests one page of up to 100 cards. Loading more is switched off, so cards beyond the
     * first 100 are never fetched.
     */
    private void loadIdCardList() {
        showLoading();
        HttpUtil.getInstance().getIDCardList(new BodyUtil()
                .method("member_id_card_list")
                .addData("page_size", 100).build()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<IDCard>>(this) {
                    @Override
                    protected void onReturnError(String msg,
                            BaseListResponse<IDCard> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg,
                            BaseListResponse<IDCard> response) {
                        recyclerview.setVLinerLayoutManager();
                        recyclerview.setScrollAnimEnable();
                        List<IDCard> list = response.getList();
                        // listType is passed through as read in setupViews: 0 means managing, and
                        // any other value means selecting.
                        adapter = new IdCardAdapter(IDCardListActivity.this, recyclerview, list, listType);
                        recyclerview.setAdapter(adapter);
                        recyclerview.setLoadingMoreEnabled(false);
                        recyclerview.setEmptyView(emptyView);
                        // Any child click the adapter reports opens a delete confirmation. The
                        // cancel button has no listener and only closes the dialog.
                        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {

                                new AlertDialog.Builder(IDCardListActivity.this)
                                        .setTitle(R.string.delete_idcard)
                                        .setIcon(R.drawable.ic_delete_grey)
                                        .setMessage(R.string.confirm_delete_idcard)
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.confirm, (dialogInterface, i) -> deleteIdCard(position)).show();
                            }
                        });
                        hideLoading();
                    }
                });
    }

    private void setupViews() {
        // A missing "type" extra counts as 0 and picks the manage title. Every other value gets
        // the select title.
        listType = getIntent().getIntExtra("type", 0);
        String title = getString(listType == 0 ? R.string.idcard_manage : R.string.select_idcard);
        new ToolBarBuilder(this, toolbar).setTitle(title).build();
        loadIdCardList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used by onClick. Only a result code of 201 from that screen
        // reloads the list; any other result leaves it unchanged.
        if (requestCode == 101 &&
                resultCode == 201) {
            loadIdCardList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.fabBtn)
    public void onClick() {
        // Request code 101 must stay in step with the check in onActivityResult.
        startActivityForResult(new Intent(this, IDCardAddActivity.class), 101);
    }
}
