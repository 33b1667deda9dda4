/*
 * Builds the home tab from the arguments MainActivity passes on from the login response. These are
 * a tips list, whose first entry appears in a text view and whose full list opens in a dialog, and
 * two auto-rotating image banners. onClick maps each tapped view id to the screen it opens. The
 * same CalculateActivity is reached from two entries, with or without a type=money extra.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.GlideImageLoader;
import com.albelio.shipbao.model.httpentity.LoginResponse;
import com.albelio.shipbao.ui.activity.AddressListActivity;
import com.albelio.shipbao.ui.activity.CalculateActivity;
import com.albelio.shipbao.ui.activity.GoodsStatusMenuActivity;
import com.albelio.shipbao.ui.activity.LocalOrderListActivity;
import com.albelio.shipbao.ui.activity.NewLocalOrderActivity;
import com.albelio.shipbao.ui.activity.OrderListActivity;
import com.albelio.shipbao.ui.activity.PacketReceiveActivity;
import com.albelio.shipbao.ui.activity.QueryTrackActivity;
import com.albelio.shipbao.ui.activity.StoreActivity;
import com.albelio.shipbao.ui.activity.TeachActivity;
import com.albelio.shipbao.ui.activity.daigou.DaigouListActivity;
import com.albelio.shipbao.ui.activity.daigou.NewDaigouActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import butterknife.ButterKnife;

/**
 * 首页: the login's banners and tips, and the entries to every service.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Nothing in this class assigns these views; they are expected to be filled by the
     * ButterKnife.bind call in onCreateView.
     */
    Banner banner;
    Banner bannerAd;
    TextView tvTips;
    RelativeLayout llStore;
    RelativeLayout llPackage;
    RelativeLayout llStatus;
    RelativeLayout rlAddressSetting;
    RelativeLayout rlCaculateV;
    RelativeLayout rlCaculateValus;
    RelativeLayout rlTeach;
    LinearLayout lLLocalOrderList;
    View viewHasNews;
    View viewHasNewOrder;

    /**
     * Starts as an empty list, so the tips text and the dialog still work when no arguments
     * arrive.
     */
    private List<String> tips = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        // Binding must come before showBanner and tvTips, which use the bound views.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            // The default empty list is replaced only when a "tips" list is actually present.
            if (args.getStringArrayList("tips") != null) {
                tips = args.getStringArrayList("tips");
            }
            // A missing banner list reaches showBanner as null, and the banner then starts with no
            // images.
            showBanner(banner, args.getParcelableArrayList("banners"));
            showBanner(bannerAd, args.getParcelableArrayList("banners_ad"));
        }
        // Shows only the first tip; the tips dialog below lists all of them.
        tvTips.setText(tips.isEmpty() ? "" : tips.get(0));
        return view;
    }

    /**
     * Collects each bean's file string in order and starts the banner with them. GlideImageLoader
     * loads each image, and the slides change every 3000 ms.
     */
    private void showBanner(Banner target, ArrayList<LoginResponse.BannersBean> banners) {
        List<String> files = new ArrayList<>();
        if (banners != null) {
            for (LoginResponse.BannersBean bean : banners) {
                files.add(bean.getFile());
            }
        }
        target.setImageLoader(new GlideImageLoader()).setImages(files).setDelayTime(3000).start();
    }

    /**
     * Dispatches on the tapped view's id; each branch opens one screen, and unknown ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                // Lists every tip with no item listener, so tapping an entry only closes the
                // dialog. With no tips, the dialog shows just its title.
                new AlertDialog.Builder(context).setTitle(R.string.tips)
                        .setItems(tips.toArray(new String[0]), null).show();
                break;
            case R.id.ll_store:
                startActivity(new Intent(context, StoreActivity.class));
                break;
            case R.id.ll_package:
                startActivity(new Intent(context, PacketReceiveActivity.class));
                break;
            case R.id.ll_status:
                startActivity(new Intent(context, GoodsStatusMenuActivity.class));
                break;
            case R.id.rl_address_setting:
                startActivity(new Intent(context, AddressListActivity.class));
                break;
            case R.id.rl_caculate_v:
                startActivity(new Intent(context, CalculateActivity.class));
                break;
            case R.id.rl_caculate_valus:
                // Same screen as rl_caculate_v, told apart only by this extra.
                startActivity(new Intent(context, CalculateActivity.class).putExtra("type", "money"));
                break;
            case R.id.rl_teach:
                startActivity(new Intent(context, TeachActivity.class));
                break;
            case R.id.ll_local_order:
                startActivity(new Intent(context, LocalOrderListActivity.class));
                break;
            case R.id.ll_daigou:
                startActivity(new Intent(context, NewDaigouActivity.class));
                break;
            case R.id.rl_daigou:
                startActivity(new Intent(context, DaigouListActivity.class));
                break;
            case R.id.ll_new_order:
                startActivity(new Intent(context, NewLocalOrderActivity.class));
                break;
            case R.id.rl_query_track:
                startActivity(new Intent(context, QueryTrackActivity.class));
                break;
            case R.id.rl_order_list:
                startActivity(new Intent(context, OrderListActivity.class));
                break;
            default:
                break;
        }
    }
}
