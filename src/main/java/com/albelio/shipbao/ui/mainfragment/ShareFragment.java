/*
 * Shows a paged, pull-to-refresh list of shares, filtered by a category picked from a drop-down
 * popup under the toolbar. Loading starts the first time the fragment becomes visible, through a
 * delayed refresh. pageIndex and categoryId are shared by the refresh, load-more, category and
 * reply paths. Each request snapshots both values, and a reply is applied only if both are
 * unchanged, after which pageIndex advances. Tapping a share opens its URL in a web screen, and
 * the share button opens a screen for creating one.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Share;
import com.albelio.shipbao.model.ShareCategory;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.ui.activity.NewShareActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.ui.adapter.CategoryLvAdapter;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import app.adapter.ShareAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class ShareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.view_raw)
    View viewRaw;
    @BindView(R.id.rl_category)
    RelativeLayout rlCategory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;


    /**
     * Built on the first opening of the category list and reused afterwards.
     */
    private PopupWindow categoryPopup;
    private ShareAdapter shareAdapter;

    /**
     * Page to request next; starts at 1, is reset to 1 on refresh or category change, and is
     * advanced only by a successful current reply.
     */
    private int pageIndex = 1;
    /**
     * -1 means no category filter, so the request omits the category key.
     */
    private int categoryId = -1;
    /**
     * Cleared after the first visible load, so later visibility changes do not reload.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_share, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return rootView;
    }

    /** 初始化View */
    private void initView() {
        //设置fake status bar 高度.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fakeStatusBar.getLayoutParams();
        // The cast above requires the fake status bar's parent to be a LinearLayout.
        lp.height = getStatusBarHeight();
        fakeStatusBar.setLayoutParams(lp);

        new ToolBarBuilder((AppCompatActivity) getActivity(), toolbar)
                .setCanBack(false)
                .build();

        swiperefresh.setColorSchemeResources(R.color.green1, R.color.green2, R.color.green3);
        swiperefresh.setOnRefreshListener(this);

        recyclerview.setVLinerLayoutManager();
        List<Share> data = new ArrayList<>();
        shareAdapter = new ShareAdapter(getActivity(), data);
        recyclerview.setAdapter(shareAdapter);
        recyclerview.setLoadingMoreEnabled(true);
        // Scrolling to the end calls loadShareList with the current pageIndex, which after each
        // success already holds the next page.
        recyclerview.setLoadingListener(this::loadShareList);

        // Child-view clicks inside an item, not whole-item clicks, open the detail.
        shareAdapter.setOnItemChildClickListener((adapter, view, position) -> openShareDetail(adapter, view, position));
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        // Loads only the first time the fragment becomes visible; later visibility changes do
        // nothing. Before the views exist (a pager may show a page before attaching it),
        // onCreateView makes this call again.
        if (firstLoad && visibleToUser && swiperefresh != null) {
            loadDataDelayed();
            firstLoad = false;
        }
    }

    private void loadDataDelayed() {
        // The call returns at once; 100 ms later, on the UI thread, the spinner is shown and page
        // 1 is requested.
        swiperefresh.postDelayed(this::showRefreshing, 100);
    }

    private void loadShareList() {
        Map<String, String> body;
        BodyUtil bodyUtil = new BodyUtil();
        // For example, category 3 and page 2 send the method name with category 3 and page 2,
        // while categoryId -1 sends only the page.
        if(categoryId == -1) {
            body = bodyUtil.method("member_share_list")
                    .addData("page", pageIndex)
                    .build();
        } else {
            body = bodyUtil.method("member_share_list")
                    .addData("category", categoryId)
                    .addData("page", pageIndex)
                    .build();
        }

        // A reply for a page or category that a refresh or a new category has since replaced is dropped.
        final int page = pageIndex, category = categoryId;
        HttpUtil.getInstance().getShareList(body)
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<Share>>(context) {
                    @Override
                    protected void onSuccess(String msg, BaseListResponse<Share> data) {
                        if (page != pageIndex || category != categoryId) return;
                        // Page 1 replaces the list and stops the pull spinner; later pages append
                        // and close the load-more footer.
                        if (pageIndex == 1) {
                            swiperefresh.setRefreshing(false);
                            shareAdapter.setData(data.getList());
                        } else {
                            shareAdapter.addAll(data.getList());
                            recyclerview.loadMoreComplete();
                        }

                        // Only a successful reply that still matches the current page and category
                        // advances the page.
                        pageIndex++;
                    }

                    @Override
                    protected void onReturnError(String msg, BaseListResponse<Share> data) {
                        if (page != pageIndex || category != categoryId) return;
                        super.onReturnError(msg, data);
                        if (pageIndex == 1) {
                            swiperefresh.setRefreshing(false);
                        }

                        // Any error reply, including one for page 1, turns off load-more until
                        // onRefresh calls setNoMore(false).
                        recyclerview.noMoreLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets paging and re-enables load-more before requesting page 1; the spinner itself is
        // shown by the caller, either the pull gesture or showRefreshing.
        pageIndex = 1;
        recyclerview.setNoMore(false);
        loadShareList();
    }

    private void showRefreshing() {
        swiperefresh.setRefreshing(true);
        // onRefresh does not show the spinner, so it is turned on here for the programmatic first
        // load.
        onRefresh();
    }

    private void openShareDetail(BaseRecyclerAdapter adapter, View view, int position) {
        // The share is looked up in shareAdapter by position; the adapter argument is not used.
        WebAppActivity.Companion.start(requireActivity(), shareAdapter.getItem(position).getUrl());
    }

    @OnClick({R.id.rl_category, R.id.rl_share})
    public void onClick(View view) {
        // Both ids are bound to this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_category:
                showCategoryPopup();
                break;
            case R.id.rl_share:
                Intent intent = new Intent(getActivity(), NewShareActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 展示帖子类型下拉框
     */
    private void showCategoryPopup() {
        //下拉框弹出动画
        TransitionManager.beginDelayedTransition(rlCategory, new AutoTransition());
        // Turns the arrow view upside down while the list is open; the dismiss listener turns it
        // back.
        viewRaw.setRotation(180);

        // Filled only on the first call, when the popup is built; the item listener captures that
        // list and reads names from it on every later selection.
        List<ShareCategory> categories = new ArrayList<>();
        if (categoryPopup == null) {
            // Category names come from a string array, and each entry's index becomes its
            // ShareCategory id.
            String types[] = getResources().getStringArray(R.array.share_types_2);

            for (int i = 0; i < types.length; i++) {
                categories.add(new ShareCategory(i, types[i]));
            }

            View popupview = View.inflate(ConstanceUtil.APP_CONTEXT, R.layout.layout_popwin_category, null);
            categoryPopup = new PopupWindow(popupview,
                    (int) DisplayUtil.dip2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lvCategory = popupview.findViewById(R.id.lv_category);
            CategoryLvAdapter categoryLvAdapter = new CategoryLvAdapter(categories);
            lvCategory.setAdapter(categoryLvAdapter);
            lvCategory.setOnItemClickListener((parent, view, position, id) -> onCategorySelected(categories, parent, view, position, id));
            categoryPopup.setFocusable(true);
            // Being focusable and outside-touchable with a background set lets a touch outside the
            // popup or Back dismiss it, which runs onCategoryPopupDismissed.
            categoryPopup.setOutsideTouchable(true);
            categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            categoryPopup.setOnDismissListener(this::onCategoryPopupDismissed);
        }

        // The x offset centers the 200 dp popup: on a 1080 px wide screen at 3x density, 540 - 300
        // = 240 px from the toolbar's left edge.
        categoryPopup.showAsDropDown(toolbar, (int) (ConstanceUtil.SCREEN_WIDTH / 2 - DisplayUtil.dip2px(100)), 0);
        categoryPopup.update();
    }

    private void onCategorySelected(List<ShareCategory> categories, AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first also fires the dismiss listener, which rotates the arrow back.
        categoryPopup.dismiss();

        // Position 8 maps to id 99, position 0 to -1 (no filter), and every other position to
        // itself, so position 3 requests category 3.
        if (position == 8) {
            categoryId = 99;
        } else if (position == 0) {
            categoryId = -1;
        } else {
            categoryId = position;
        }

        // categoryId and pageIndex change before the request, so a reply still in flight for the
        // old category or page fails the check in onSuccess and is dropped.
        pageIndex = 1;
        recyclerview.scrollToPosition(0);
        recyclerview.reset();
        swiperefresh.setRefreshing(true);
        loadShareList();

        // The label comes from the list captured when the popup was built, indexed by the same
        // position.
        tvType.setText(categories.get(position).getName());
    }

    private void onCategoryPopupDismissed() {
        TransitionManager.beginDelayedTransition(rlCategory, new AutoTransition());
        viewRaw.setRotation(0);
    }

    public int getStatusBarHeight() {
        int height = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, and then 44 dp is used instead.
        int resourceId = requireActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            height = requireActivity().getResources().getDimensionPixelSize(resourceId);
        } else {
            height = (int) DisplayUtil.dip2px(44);
        }
        return height;
    }

}
