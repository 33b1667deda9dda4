/*
 * Lets the user edit a list of parcel manifest rows and hands them back when confirmed. onCreate
 * starts a request for parcel categories. Only when it succeeds are the toolbar and list built
 * with those categories, after which currencies are requested and given to the same adapter. So
 * categories must arrive before any rows exist, and the adapter must exist before currencies are
 * set. Choosing a menu item validates every row; if all are complete, the row list is posted on
 * the EventBus and the screen closes.
 */
package com.albelio.shipbao.ui.activity;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.CurrencyType;
import com.albelio.shipbao.model.PacketCategory;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

import app.adapter.PacketEditAdapter;

public class ManifestActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;

    private PacketEditAdapter packetAdapter;
    /**
     * Filled by the category request before setupViews hands it to the adapter; stays null if that
     * request fails.
     */
    private List<PacketCategory> packetCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadPacketCategories();
    }

    private void setupViews() {
        new ToolBarBuilder(this, toolbar).setTitle(getString(R.string.edit_customs_msg)).build();

        recyclerview.setVLinerLayoutManager();

        // Rows passed in by the caller; when none are given, one blank row is created, or one row
        // per goods name up to three.
        ArrayList<PacketMsg> packets = getIntent().getParcelableArrayListExtra("packet_msgs");
        ArrayList<String> goodsNames = getIntent().getStringArrayListExtra("goods_names");
        Log.e("main", "initView: " + goodsNames);
        if (packets.isEmpty()) {
            if (goodsNames == null || goodsNames.isEmpty()) {
                packets.add(new PacketMsg());
            } else {
                for (int i = 0; i < goodsNames.size(); i++) {
                    packets.add(new PacketMsg(goodsNames.get(i)));
                    // Stops after the third name has been added, so five names give three rows.
                    if (i == 2) {
                        break;
                    }
                }
            }
        }
        packetAdapter = new PacketEditAdapter(this, recyclerview, packets, packetCategories);
        packetAdapter.setLimitMode();
        packetAdapter.setShowSpecification(true);
        recyclerview.setAdapter(packetAdapter);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The rows exist only once the categories have come back (setupViews).
        if (packetAdapter != null && validateManifest()) {
            // Posts the adapter's own list to subscribers of that list type; finish then closes
            // the screen.
            EventBus.getDefault().post(packetAdapter.getData());
            finish();
        }

        // The item itself is never inspected, so every menu selection runs the check.
        return super.onOptionsItemSelected(item);
    }

    private boolean validateManifest() {
        for (int i = 0; i < packetAdapter.getData().size(); i++) {
            // Stops at the first incomplete row, showing a message and scrolling to it; rows after
            // it are left unchecked.
            if (packetAdapter.getData().get(i).hasEmpty("manifest")) {
                // The number shown counts from the end of the list: with three items and row 0
                // incomplete, the message names goods 3.
                showToast(getString(R.string.goods) + (packetAdapter.getItemCount() - i) + getString(R.string.msg_incomplete));
                recyclerview.smoothScrollToPosition(i);
                return false;
            }
        }

        return true;
    }

    private void loadPacketCategories() {
        showLoading();
        // The loading indicator shown here stays up through the currency request; it is hidden
        // when that request succeeds or when this one fails.
        HttpUtil.getInstance().getPacketCategory(new BodyUtil().method("parcel_forecast_ct").build()).compose(RxSchedulers.<List<PacketCategory>>httpCompose()).subscribe(new BaseObserver<List<PacketCategory>>(this) {
            @Override
            protected void onReturnError(String errorMsg, List<PacketCategory> data) {
                // Without categories there are no rows; the screen can still be left.
                super.onReturnError(errorMsg, data);
                hideLoading();
            }

            @Override
            protected void onSuccess(String successMsg, List<PacketCategory> data) {
                // Stored before setupViews builds the adapter from it. Currencies are requested
                // only afterwards because their callback writes into that adapter.
                packetCategories = data;
                setupViews();
                loadCurrencyTypes();
            }
        });
    }

    private void loadCurrencyTypes() {
        HttpUtil.getInstance().getCurrencyTypes(new BodyUtil().method("other_currency").build()).compose(RxSchedulers.<List<CurrencyType>>httpCompose()).subscribe(new BaseObserver<List<CurrencyType>>(this) {
            @Override
            protected void onSuccess(String successMsg, List<CurrencyType> data) {
                hideLoading();
                packetAdapter.setCurrencies(data);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manifest;
    }
}
