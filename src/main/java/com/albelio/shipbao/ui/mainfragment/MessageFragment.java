/*
 * Shows the signed-in member's notification messages in a list fetched from the server twenty at a
 * time. pageIndex is the shared cursor: the first load, a pull-to-refresh and an incoming message
 * event all reset it to 1 so the list is replaced, while scrolling to the end requests the next
 * page and appends. Each reply is matched against the page it was sent for, and the cursor only
 * advances on success. Tapping a message that contains a certain marker text opens a web page
 * built from the text after its last full-width colon.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.NotificaMessage;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.widget.MyRecyclerView;

import java.util.ArrayList;

import app.adapter.MessageAdapter;
import app.ui.base.BaseFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment {


    /**
     * 消息列表
     */
    private MessageAdapter adapter;
    private boolean firstResume = true;

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.empy_view)
    RelativeLayout empyView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    /**
     * One-based number of the next page to request; 1 means the reply replaces the list, any
     * higher value means it is appended.
     */
    private int pageIndex = 1;


    /**
     * Requests the page named by pageIndex and, through the observer below, updates the adapter,
     * the refresh spinner and the load-more footer.
     */
    private void loadMessages() {

        BodyUtil bodyUtil = new BodyUtil().method("member_jiguang_list")//请求方法名
                .addData("page", pageIndex)//请求参数
                .addData("page_size", 20);

        // A reply for a page that a refresh or a message event has since replaced is dropped.
        final int page = pageIndex;
        HttpUtil.getInstance()
                .getMsgList(bodyUtil.build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<NotificaMessage>>(context) {

                    @Override
                    protected void onReturnError(String message, BaseListResponse<NotificaMessage> data) {
                        if (page != pageIndex) return;
                        super.onReturnError(message, data);
                        // Page 1 is only requested by the first load, a refresh or a message
                        // event, all shown by the swipe spinner; other pages come from load-more,
                        // which has its own footer to stop.
                        if (pageIndex == 1)
                            swiperefresh.setRefreshing(false);
                        else
                            recyclerview.loadMoreComplete();

                    }


                    @Override
                    protected void onSuccess(String message, BaseListResponse<NotificaMessage> data) {
                        if (page != pageIndex) return;
                        if (pageIndex == 1) {
                            swiperefresh.setRefreshing(false);
                            adapter.setData(data.getList());
                        } else {
                            adapter.addAll(data.getList());
                            recyclerview.loadMoreComplete();
                        }

                        // The item count is turned into a string because it is compared with the
                        // total by String.equals; for example, after three pages of 20 and 15
                        // items the count is 55, and a total of "55" ends load-more.
                        if (("" + adapter.getItemCount()).equals(data.getTotal())) {
                            recyclerview.noMoreLoading();
                        }

                        // Advanced only after a reply is applied, so a failed page keeps its
                        // number and the next load-more asks for the same page again.
                        pageIndex++;
                    }

                });
    }

    private void initViews() {

        // The cast assumes the fake status bar sits in a LinearLayout; another parent type would
        // throw here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
        lp.height = getStatusBarHeight();
        fakeStatusBar.setLayoutParams(lp);

        //设置刷新控件颜色
        swiperefresh.setColorSchemeResources(
                R.color.green1,
                R.color.green2,
                R.color.green3);
        //下拉刷新
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the reply take the replace path, and
                // setNoMore(false) re-enables load-more after an earlier page had reached the
                // total.
                pageIndex = 1;
                recyclerview.setNoMore(false);
                loadMessages();
            }
        });

        recyclerview.setVLinerLayoutManager();
        adapter = new MessageAdapter(new ArrayList<>());
        recyclerview.setAdapter(adapter);
        recyclerview.setScrollAnimEnable();
        recyclerview.setEmptyView(empyView);
        // Load-more reuses loadMessages with whatever pageIndex the last success left, which is
        // one past the last page shown.
        recyclerview.setLoadingListener(this::loadMessages);

        adapter.setOnItemClickListener((view, position) -> onMessageClick(view, position));

    }

    private void onMessageClick(View view, int position) {

        NotificaMessage message = adapter.getItem(position);

        if (message.getContent().contains("提貨密碼")) {
            // If the content has no full-width colon, lastIndexOf gives -1, so the start is 0 and
            // the whole content becomes the suffix; with content ending in "：ABC" the suffix is
            // "ABC".
            int startPosition = message.getContent().lastIndexOf("：") + 1;
            String extra = message.getContent().substring(startPosition);

            WebAppActivity.Companion.start(getHostActivity(), "https://www.parcel-service.example/qr/c/" + extra);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {

            firstResume = false;
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads the platform's status bar height resource in pixels; if the resource id is not found
     * (0), it falls back to 44dp converted to pixels.
     */
    public int getStatusBarHeight() {
        int statusBarHeight;
        //获取status_bar_height资源的ID
        int resourceId = getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getAppContext().getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = (int) DisplayUtil.dip2px(44.0F);
        }
        return statusBarHeight;
    }


    @Subscribe
    public void onMessageReceiveEvent(NotificaMessage event) {

        // The event's content is not used; any received message just reloads the list from page 1,
        // the same way a refresh does.
        pageIndex = 1;
        recyclerview.setNoMore(false);
        loadMessages();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_message, container, false);
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this, view);

        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy. Both must stay together, or the
        // fragment remains registered after it is destroyed.
        EventBus.getDefault().register(this);
        initViews();

        // First load: pageIndex is still 1 here, so the reply fills the empty adapter and stops
        // the swipe spinner.
        loadMessages();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

}
