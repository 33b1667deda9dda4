/*
 * Screen that lists information entries fetched from the server and opens the HTML content of an
 * entry when it is tapped. onCreate binds views, sets the toolbar and requests the list. The list
 * callback replaces items and builds the adapter. A tap sends a second layout_information request
 * with the entry's type, and on success starts HtmlActivity with the entry's name as title and the
 * returned HTML.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.UserItem;
import com.albelio.shipbao.model.UserItemdesc;
import com.albelio.shipbao.model.httpentity.BaseSimpleListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;

import app.adapter.UserItemAdapter;

public class UserItemActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    private UserItemAdapter userItemAdapter;
    /**
     * Replaced, not filled in, when the list arrives, and the adapter is created after the
     * replacement, so adapter and click handler use the same list.
     */
    private List<UserItem> items = new ArrayList<>();

    /**
     * Without a type the layout_information method returns the list; loadItemDesc sends the same
     * method with a type to get one entry's content.
     */
    private void loadUserItems() {
        showLoading();
        HttpUtil.getInstance().getUserItemList(new BodyUtil()
                .method("layout_information")
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseSimpleListResponse<UserItem>>(this) {
                    @Override
                    protected void onReturnError(String msg, BaseSimpleListResponse<UserItem> result) {
                        super.onReturnError(msg, result);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseSimpleListResponse<UserItem> result) {
                        hideLoading();
                        items = result.getList();
                        // The adapter is only created here, so before the first successful
                        // response the list view has no adapter.
                        initList();
                    }
                });
    }
    /**
     * title is not sent to the server; it is only passed on to HtmlActivity together with the
     * returned HTML.
     */
    private void loadItemDesc(String type,String title){
        showLoading();
        HttpUtil.getInstance().getUserItemDesc(new BodyUtil()
                .method("layout_information")
                        .addData("type",type)
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<UserItemdesc>(this) {
                    @Override
                    protected void onReturnError(String msg, UserItemdesc result) {
                        super.onReturnError(msg, result);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, UserItemdesc result) {
                        hideLoading();
                        Log.e("main", "onSuccess: --------------"+result.getHtml() );
                        Intent intent = new Intent(UserItemActivity.this,HtmlActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("data", result.getHtml());
                        startActivity(intent);
                    }
                });

    }
    private void initList() {
        recyclerview.setVLinerLayoutManager();
        userItemAdapter = new UserItemAdapter(items);
        recyclerview.setAdapter(userItemAdapter);
        userItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The type is turned into a String by concatenation with "" before it is sent as
                // the "type" field.
                loadItemDesc(""+items.get(position).getType(),items.get(position).getName() );
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.user_item))
                .build();
        // Toolbar and bound views are set up before the request, so the response can fill the
        // list.
        loadUserItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_item;
    }
}
