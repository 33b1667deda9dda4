/*
 * Lets the user fill in the items of a manifest whose starting rows come from the "packet_msgs"
 * intent extra. Startup is a chain: onCreate shows loading and requests the parcel categories, and
 * only when they arrive is the list built with them. After that, currency types are requested and
 * handed to the adapter. If the category request fails, initViews never runs, so neither the
 * toolbar title nor the list is set up. With the "is_etk" flag the adapter runs in limit mode and
 * at most three items can be sent.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;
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

import app.adapter.PacketEditAdapter;
import app.ui.base.BaseActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Edits manifest items. The confirmed list is posted through EventBus and the screen
 * closes.
 */
public class LocalOrderManifestActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;

    /**
     * Built in initViews once the categories arrive; stays null if that request fails.
     */
    private PacketEditAdapter manifestAdapter;

    /**
     * Set from the category reply just before initViews, which passes it to the adapter.
     */
    private List<PacketCategory> categories;


    /**
     * Checks items in list order and stops at the first whose hasEmpty("local") is true, showing a
     * toast and scrolling to that item. The number in the toast is the item count minus the index:
     * with three items and index 0 incomplete it shows 3, and with index 2 incomplete it shows 1.
     */
    private boolean validateItems() {
        for (int i = 0; i < manifestAdapter.getData().size(); i++) {
            if (manifestAdapter.getData().get(i).hasEmpty("local")) {
                showToast(getString(R.string.goods) + (manifestAdapter.getItemCount() - i) + getString(R.string.msg_incomplete));
                recyclerview.smoothScrollToPosition(i);
                return false;
            }
        }
        return true;
    }

    private void loadCurrencyTypes() {
        HttpUtil.getInstance().getCurrencyTypes(new BodyUtil().method("other_currency")
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<CurrencyType>>(LocalOrderManifestActivity.this) {
                    @Override
                    protected void onSuccess(String msg, List<CurrencyType> data) {
                        // Loading started in loadPacketCategories is hidden here, after
                        // currencies arrive, or when either request fails.
                        hideLoading();
                        manifestAdapter.setCurrencies(data);
                    }

                    @Override
                    protected void onReturnError(String msg, List<CurrencyType> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }

    private void loadPacketCategories() {
        showLoading();
        HttpUtil.getInstance().getPacketCategory(new BodyUtil().
                method("parcel_forecast_ct")
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<PacketCategory>>(LocalOrderManifestActivity.this) {
                    @Override
                    protected void onSuccess(String msg, List<PacketCategory> data) {
                        // Categories must be stored before initViews, since the adapter is built
                        // with them.
                        categories = data;
                        initViews();
                        // Currencies are requested only after the adapter exists, because their
                        // reply goes straight into it.
                        loadCurrencyTypes();
                    }

                    @Override
                    protected void onReturnError(String msg, List<PacketCategory> data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }
                });
    }

    /**
     * Read from the "is_etk" extra in initViews, defaulting to false. It chooses the adapter's
     * mode and the three-item cap on send.
     */
    private boolean isEtk;

    private void initViews() {
        new ToolBarBuilder(this, toolbar).setTitle(getString(R.string.local_new_order_manifest)).build();
        recyclerview.setVLinerLayoutManager();
        ArrayList<PacketMsg> packetMsgs = getIntent().getParcelableArrayListExtra("packet_msgs");
        isEtk = getIntent().getBooleanExtra("is_etk", false);
        // An empty list gets one blank item, so the screen always opens with a row to fill in.
        if (packetMsgs.isEmpty())
            packetMsgs.add(new PacketMsg());
        manifestAdapter = new PacketEditAdapter(this, recyclerview, packetMsgs, this.categories);
        if (isEtk)
            manifestAdapter.setLimitMode();
        else
            manifestAdapter.setFreeMode();

        recyclerview.setAdapter(manifestAdapter);
        // Keeps the soft keyboard closed when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadPacketCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manifest;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Until the categories have loaded there is no list to check or send.
        if (manifestAdapter != null && validateItems()) {
            // Example: with is_etk set, four valid items show the limit toast and the screen stays
            // open, while three are posted and the screen closes. Without the flag there is no
            // cap.
            if (isEtk && manifestAdapter.getItemCount() > 3) {
                showToast(getString(R.string.manifest_count_limi));
            } else {
                EventBus.getDefault().post(manifestAdapter.getData());
                finish();
            }
        }
        // Once the list exists, any menu item runs validation, since the item id is not checked.
        return super.onOptionsItemSelected(item);
    }
}
