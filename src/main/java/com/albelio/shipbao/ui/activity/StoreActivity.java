/*
 * Shows overseas warehouses grouped by country in tabs. onCreate binds the views, titles the
 * toolbar and sends a layout_warehouses_list request behind a loading indicator. On success the
 * country list and full warehouse list are stored, a vertical list is built for the first country,
 * one tab is added per country, and tab selections refilter the list. On a returned error only the
 * loading indicator is hidden, after the base handling.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Warehouse;
import com.albelio.shipbao.model.httpentity.WarehouseResponse;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

import app.adapter.WarehouseAdapter;

public class StoreActivity extends BaseActivity {

    /**
     * countries and allWarehouses are replaced wholesale by the response; filteredWarehouses is
     * one list reused by every filter call.
     */
    private List<String> countries = new ArrayList<>();
    private List<Warehouse> allWarehouses = new ArrayList<>();
    private List<Warehouse> filteredWarehouses = new ArrayList<>();
    private WarehouseAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        new ToolBarBuilder(this, toolbar)
                .setTitle(R.string.overseas_warehouses)
                .build();

        loadWarehouses();
    }

    private void loadWarehouses() {
        showLoading();
        HttpUtil.getInstance().getWarehouseMsg(new BodyUtil().method("layout_warehouses_list")
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<WarehouseResponse>(this) {
                    @Override
                    protected void onReturnError(String msg, WarehouseResponse warehouseResponse) {
                        super.onReturnError(msg, warehouseResponse);
                        StoreActivity.this.hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, WarehouseResponse data) {
                        countries = data.getCountries();
                        allWarehouses = data.getWarehouses();
                        setupRecyclerAndTabs();
                        StoreActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Clears and refills the same filteredWarehouses instance and returns it, so each call
     * overwrites the previous result instead of making a new list. Matching is exact string
     * equality on country: with warehouses in A, B, A, filtering on A yields the two A entries in
     * their original order.
     */
    private List<Warehouse> filterWarehouses(String country) {
        filteredWarehouses.clear();
        for (Warehouse warehouse : allWarehouses) {
            if (warehouse.getCountry().equals(country)) {
                filteredWarehouses.add(warehouse);
            }
        }

        return filteredWarehouses;
    }

    /**
     * Expects countries to hold at least one entry, since the first one picks the initial list.
     * TabLayout selects the first tab added, and the listener is attached only after the tabs, so
     * that first selection does not fire onTabSelected; the first country's list is set here
     * directly instead.
     */
    private void setupRecyclerAndTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(ConstanceUtil.APP_CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new WarehouseAdapter(filterWarehouses(countries.get(0)));
        recyclerview.setAdapter(adapter);
        recyclerview.scrollToPosition(0);

        for (String country : countries) {
            tablayout.addTab(tablayout.newTab().setText(country));
        }

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // a tab was selected: show the warehouses of that country
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text was set from the countries list, so it matches warehouse country
                // strings exactly.
                adapter.setData(filterWarehouses(tab.getText().toString()));
                // Scrolling to 0 starts the new country's list at its top rather than at the
                // previous offset.
                recyclerview.scrollToPosition(0);
            }
        });
    }
}
