/*
 * Looks up a shipment's trace from a tracking number and a phone entry, then lists the returned
 * entries under a header. onCreate binds the views first and then builds the toolbar, list, header
 * and adapter. A search click checks both inputs, copies the tracking number into the header and
 * sends an "order_trace" request whose result replaces the adapter's data. The loading indicator
 * is shown before the request and hidden in both the success and the error callback.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.ExpressTrace;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ExpressTraceAdapter;

import app.ui.base.BaseActivity;

public class QueryTrackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mEtTrackNo)
    EditText mEtTrackNo;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mRvTrack)
    MyRecyclerView mRvTrack;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.mBtnSearch)
    Button mBtnSearch;
    private ExpressTraceAdapter adapter;
    /**
     * Not bound by ButterKnife: it lives in the inflated header, is looked up in initViews and
     * stays null until then.
     */
    TextView tvTrackNo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_track;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which uses the bound toolbar, list and empty view.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        new ToolBarBuilder(this, mToolbar)
                .setTitle(R.string.query_track)
                .build();
        mRvTrack.setVLinerLayoutManager();
        mRvTrack.setEmptyView(mEmptyView);
        // Inflated with no parent and added as a list header, so the tracking-number label belongs
        // to the list rather than to the activity layout.
        View head = View.inflate(this, R.layout.layout_express_trace_top, null);
        mRvTrack.addHeaderView(head);
        tvTrackNo = head.findViewById(R.id.mTvTrackNo);
        // Starts empty; each successful query replaces the whole list through setData.
        adapter = new ExpressTraceAdapter(new ArrayList<>());
        mRvTrack.setAdapter(adapter);
    }


    private void queryTrack() {
        showLoading();
        // Both inputs are read when the body is built, so edits made while the request is in
        // flight do not change it.
        HttpUtil.getInstance()
                .queryTrack(
                        new BodyUtil().method("order_trace")
                                .addData("tracking_no", mEtTrackNo.getText().toString())
                                .addData("phone", mEtPhone.getText().toString())
                                .build()
                ).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<ExpressTrace>>(this) {
                    @Override
                    protected void onSuccess(String msg, List<ExpressTrace> response) {
                        hideLoading();
                        adapter.setData(response);
                    }

                    @Override
                    protected void onReturnError(String returnMsg, List<ExpressTrace> data) {
                        super.onReturnError(returnMsg, data);
                        hideLoading();
                    }
                });
    }


    @OnClick(R.id.mBtnSearch)
    public void onViewClicked() {
        // The tracking number is checked before the phone, so with both empty only the
        // tracking-number message appears and no request is sent.
        if (StringUtil.isEmpty(mEtTrackNo)) {
            showToast("\u8a02\u55ae\u865f\u4e0d\u80fd\u70ba\u7a7a");
        } else if (StringUtil.isEmpty(mEtPhone)) {
            showToast("\u624b\u6a5f\u865f\u672b\u56db\u4f4d\u4e0d\u80fd\u70ba\u7a7a");
        } else {
            // Set before the request, so the header shows the typed number even if the query
            // fails.
            tvTrackNo.setText(mEtTrackNo.getText().toString());
            queryTrack();
        }

    }
}
