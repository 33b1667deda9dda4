/*
 * Shows twelve parcel status cards with counts from the server and opens GoodsStatusActivity for
 * the tapped status. The cards stay hidden until the menu list arrives, then appear with an
 * animated transition and get their labels. Cards, text views and menu entries are matched by
 * position: the order of tvList fixes which entry each label shows, and onClick uses the same
 * mapping. After the first load attempt, whether it succeeds or fails, each return to the screen
 * loads the menu again.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.GoodsStatusMenu;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.ui.base.BaseActivity;

public class GoodsStatusMenuActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.card_menu1)
    CardView cardMenu1;
    @BindView(R.id.card_menu2)
    CardView cardMenu2;
    @BindView(R.id.card_menu3)
    CardView cardMenu3;
    @BindView(R.id.card_menu4)
    CardView cardMenu4;
    @BindView(R.id.card_menu5)
    CardView cardMenu5;
    @BindView(R.id.card_menu6)
    CardView cardMenu6;
    @BindView(R.id.card_menu7)
    CardView cardMenu7;
    @BindView(R.id.card_menu8)
    CardView cardMenu8;
    @BindView(R.id.card_menu9)
    CardView cardMenu9;
    @BindView(R.id.card_menu10)
    CardView cardMenu10;
    @BindView(R.id.card_menu11)
    CardView cardMenu11;
    @BindView(R.id.card_menu00)
    CardView cardMenu00;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv00)
    TextView tv00;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.tv11)
    TextView tv11;
    /**
     * Labels in menu-entry order; tv00 sits at index 7, between tv7 and tv8.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Stays false until the first reply, so the onResume that follows onCreate does not request
     * the menu a second time. Both success and failure set it.
     */
    private boolean needReload;
    /**
     * Null until the first successful load. The cards stay hidden until then, so no click reaches
     * onClick without a list.
     */
    private List<GoodsStatusMenu> menuList;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        new ToolBarBuilder(this, toolbar).setTitle(R.string.parcel_state).build();
        // Hides the cards before the request, so nothing without data behind it can be tapped.
        setCardViewState(View.GONE);
        initViews();
        loadMenu();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_status_menu;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            loadMenu();
        }
    }

    /**
     * Requests the menu with the method "parcel_list" and no status. On success it stores the
     * list, animates the cards into view and sets their labels.
     */
    private void loadMenu() {
        showLoading();
        HttpUtil.getInstance()
                .getGoodsStatusMenu(new BodyUtil()
                        .method("parcel_list")
                       .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<GoodsStatusMenu>>(this) {
                    @Override
                    protected void onReturnError(String msg, List<GoodsStatusMenu> data) {
                        // On failure the cards stay hidden and the next onResume tries again.
                        hideLoading();
                        needReload = true;
                    }

                    @Override
                    protected void onSuccess(String msg, List<GoodsStatusMenu> data) {
                        hideLoading();
                        menuList = data;
                        // Starts a transition on the container, so the visibility change that
                        // follows is animated.
                        TransitionManager.beginDelayedTransition(llContener, new AutoTransition());
                        setCardViewState(View.VISIBLE);
                        bindMenuText();
                        needReload = true;
                    
                    }
                });
    }


    private void initViews() {
        tvList.add(tv1);
        tvList.add(tv2);
        tvList.add(tv3);
        tvList.add(tv4);
        tvList.add(tv5);
        tvList.add(tv6);
        tvList.add(tv7);
        tvList.add(tv00);
        tvList.add(tv8);
        tvList.add(tv9);
        tvList.add(tv10);
        tvList.add(tv11);
    }

    /**
     * Expects menuList to hold at least 12 entries. Label i shows entry i as its name with the
     * count in parentheses; for example, name "A" with count 3 becomes "A(3)".
     */
    private void bindMenuText() {
        for (int i = 0; i < 12; i++) {
            tvList.get(i).setText(menuList.get(i).getName()+"("+ menuList.get(i).getCount()+")");
        }
    }

    /**
     * Applies the same visibility to all twelve cards.
     */
    private void setCardViewState(int state) {
        cardMenu1.setVisibility(state);
        cardMenu2.setVisibility(state);
        cardMenu3.setVisibility(state);
        cardMenu4.setVisibility(state);
        cardMenu5.setVisibility(state);
        cardMenu6.setVisibility(state);
        cardMenu7.setVisibility(state);
        cardMenu8.setVisibility(state);
        cardMenu9.setVisibility(state);
        cardMenu10.setVisibility(state);
        cardMenu11.setVisibility(state);
        cardMenu00.setVisibility(state);
    }

    @OnClick({R.id.card_menu1, R.id.card_menu2, R.id.card_menu3, R.id.card_menu4, R.id.card_menu5,
            R.id.card_menu6, R.id.card_menu7, R.id.card_menu8, R.id.card_menu9, R.id.card_menu10, R.id.card_menu11, R.id.card_menu00})
    public void onClick(View view) {
        // Each card reads the entry its label shows: cards 1–7 use entries 0–6, card 00 uses entry
        // 7, and cards 8–11 use entries 8–11. The default branch falls back to entry 0.
        int statusId = 0;
        String title = "";
        switch (view.getId()) {
            case R.id.card_menu1:
                statusId = menuList.get(0).getId();
                title = menuList.get(0).getName();
                break;
            case R.id.card_menu2:
                statusId = menuList.get(1).getId();
                title = menuList.get(1).getName();
                break;
            case R.id.card_menu3:
                statusId = menuList.get(2).getId();
                title = menuList.get(2).getName();
                break;
            case R.id.card_menu4:
                statusId = menuList.get(3).getId();
                title = menuList.get(3).getName();
                break;
            case R.id.card_menu5:
                statusId = menuList.get(4).getId();
                title = menuList.get(4).getName();
                break;
            case R.id.card_menu6:
                statusId = menuList.get(5).getId();
                title = menuList.get(5).getName();
                break;
            case R.id.card_menu7:
                statusId = menuList.get(6).getId();
                title = menuList.get(6).getName();
                break;
            case R.id.card_menu8:
                statusId = menuList.get(8).getId();
                title = menuList.get(8).getName();
                break;
            case R.id.card_menu9:
                statusId = menuList.get(9).getId();
                title = menuList.get(9).getName();
                break;
            case R.id.card_menu10:
                statusId = menuList.get(10).getId();
                title = menuList.get(10).getName();
                break;
            case R.id.card_menu11:
                statusId = menuList.get(11).getId();
                title = menuList.get(11).getName();
                break;
            case R.id.card_menu00:
                statusId = menuList.get(7).getId();
                title = menuList.get(7).getName();
                break;
            default:
                statusId = menuList.get(0).getId();
                title = menuList.get(0).getName();
                break;
        }
        Intent intent = new Intent(this, GoodsStatusActivity.class);
        intent.putExtra("title", title);
        // "statuId" is the key GoodsStatusActivity reads, and it falls back to -1 when the extra
        // is missing.
        intent.putExtra("statuId", statusId);
        startActivity(intent);
    }


}
