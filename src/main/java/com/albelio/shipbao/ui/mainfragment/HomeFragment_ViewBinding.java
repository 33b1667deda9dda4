/*
 * Wires the home screen's views to the fields and click handler of a HomeFragment and undoes that
 * wiring later. The constructor looks up each view by id in the inflated layout and stores it in
 * the fragment's field. It then gives every clickable view a listener that forwards to the
 * fragment's single onClick(View), which can tell the views apart by the clicked view. It keeps
 * its own reference to each clickable view so that unbind can remove those listeners. unbind must
 * run at most once, after which neither the fragment nor this object holds any of the views.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * removed, so a second unbind fails instead of silently doing nothing.
     */
    private HomeFragment target;
    /**
     * This field and the thirteen below it exist only so unbind can reach each clickable view
     * again and detach its listener, including views that the fragment itself has no field for.
     */
    private View tipsView;
    private View storeView;
    private View packageView;
    private View statusView;
    private View addressSettingView;
    private View caculateVView;
    private View caculateValusView;
    private View teachView;
    private View localOrderView;
    private View daigouView;
    private View rlDaigouView;
    private View newOrderView;
    private View queryTrackView;
    private View orderListView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails immediately with an exception naming the field if the id is
        // missing or the view is not a Banner, so a layout mismatch shows up when the view is
        // created rather than later as a null.
        target.banner = Utils.findRequiredViewAsType(source, R.id.homebanner, "field 'banner'", Banner.class);
        target.bannerAd = Utils.findRequiredViewAsType(source, R.id.homebanner_ad, "field 'bannerAd'", Banner.class);
        // One local is reused for every clickable view: it is looked up once, cast into the
        // fragment's field, saved here, and then given its listener.
        View view;
        // The description string only feeds the error message thrown when the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
        // castView throws if the found view is not a TextView; the same view object is both stored
        // in the fragment and kept here for unbind.
        target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        tipsView = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap reaches onClick
        // once; every clickable view here routes to the same target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store, "field 'llStore' and method 'onClick'");
        target.llStore = Utils.castView(view, R.id.ll_store, "field 'llStore'", RelativeLayout.class);
        storeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_package, "field 'llPackage' and method 'onClick'");
        target.llPackage = Utils.castView(view, R.id.ll_package, "field 'llPackage'", RelativeLayout.class);
        packageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onClick'");
        target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", RelativeLayout.class);
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address_setting, "field 'rlAddressSetting' and method 'onClick'");
        target.rlAddressSetting = Utils.castView(view, R.id.rl_address_setting, "field 'rlAddressSetting'", RelativeLayout.class);
        addressSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_caculate_v, "field 'rlCaculateV' and method 'onClick'");
        target.rlCaculateV = Utils.castView(view, R.id.rl_caculate_v, "field 'rlCaculateV'", RelativeLayout.class);
        caculateVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_caculate_valus, "field 'rlCaculateValus' and method 'onClick'");
        target.rlCaculateValus = Utils.castView(view, R.id.rl_caculate_valus, "field 'rlCaculateValus'", RelativeLayout.class);
        caculateValusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_teach, "field 'rlTeach' and method 'onClick'");
        target.rlTeach = Utils.castView(view, R.id.rl_teach, "field 'rlTeach'", RelativeLayout.class);
        teachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name and the id differ (lLLocalOrderList versus ll_local_order); the id
        // decides which view is found.
        view = Utils.findRequiredView(source, R.id.ll_local_order, "field 'lLLocalOrderList' and method 'onClick'");
        target.lLLocalOrderList = Utils.castView(view, R.id.ll_local_order, "field 'lLLocalOrderList'", LinearLayout.class);
        localOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views are only looked up for the fragment to use; they get no click listener
        // and so have no field here.
        target.viewHasNews = Utils.findRequiredView(source, R.id.view_has_news, "field 'viewHasNews'");
        target.viewHasNewOrder = Utils.findRequiredView(source, R.id.view_has_new_order, "field 'viewHasNewOrder'");
        // From here on the views are bound for clicks only: the fragment has no field for them,
        // and this object holds the only reference kept by the binding.
        view = Utils.findRequiredView(source, R.id.ll_daigou, "method 'onClick'");
        daigouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_daigou, "method 'onClick'");
        rlDaigouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_order, "method 'onClick'");
        newOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_query_track, "method 'onClick'");
        queryTrackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_list, "method 'onClick'");
        orderListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared first, so the guard below catches a repeated
        // call even if one of the later steps throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fragment's fields stops it from holding views whose hierarchy has been torn
        // down; any later use of these fields in the fragment sees null.
        target.banner = null;
        target.bannerAd = null;
        target.tvTips = null;
        target.llStore = null;
        target.llPackage = null;
        target.llStatus = null;
        target.rlAddressSetting = null;
        target.rlCaculateV = null;
        target.rlCaculateValus = null;
        target.rlTeach = null;
        target.lLLocalOrderList = null;
        target.viewHasNews = null;
        target.viewHasNewOrder = null;

        // Each listener captures the fragment, so removing it breaks the view-to-fragment
        // reference; the saved view is then dropped as well.
        tipsView.setOnClickListener(null);
        tipsView = null;
        storeView.setOnClickListener(null);
        storeView = null;
        packageView.setOnClickListener(null);
        packageView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        addressSettingView.setOnClickListener(null);
        addressSettingView = null;
        caculateVView.setOnClickListener(null);
        caculateVView = null;
        caculateValusView.setOnClickListener(null);
        caculateValusView = null;
        teachView.setOnClickListener(null);
        teachView = null;
        localOrderView.setOnClickListener(null);
        localOrderView = null;
        daigouView.setOnClickListener(null);
        daigouView = null;
        rlDaigouView.setOnClickListener(null);
        rlDaigouView = null;
        newOrderView.setOnClickListener(null);
        newOrderView = null;
        queryTrackView.setOnClickListener(null);
        queryTrackView = null;
        orderListView.setOnClickListener(null);
        orderListView = null;
    }
}
