/*
 * Shows one local order passed in by the order list and offers two server actions on it. onCreate
 * reads the order from the intent and bindOrderData fills the views from it; the order field must
 * be set before any button handler runs, since both requests send its id. Print asks the server
 * for the order's printable HTML, renders it in a WebView that is never added to the layout and,
 * once the page has loaded, hands that view to the system print service. Cancel first asks for
 * confirmation, then posts the cancel request and closes the screen when it succeeds.
 */
package com.albelio.shipbao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.LocalOrder;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import app.adapter.LocalParcelsAdapter;
import app.ui.base.BaseActivity;

public class LocalOrderDetailActivity extends BaseActivity {

    @BindView(R.id.mTvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.mTvTransferType)
    TextView mTvTransferType;
    @BindView(R.id.mTvTrackingNo)
    TextView mTvTrackingNo;
    @BindView(R.id.mTvOrderTrace)
    TextView mTvOrderTrace;
    @BindView(R.id.mTvOrderTraceTime)
    TextView mTvOrderTraceTime;
    @BindView(R.id.mTvPayType)
    TextView mTvPayType;
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;
    @BindView(R.id.mTvParcelCount)
    TextView mTvParcelCount;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView mRecyclerview;
    @BindView(R.id.mBtnCancelOrder)
    Button mBtnCancelOrder;
    @BindView(R.id.mBtnEditOrder)
    Button mBtnEditOrder;
    @BindView(R.id.mBtnPrint)
    Button mBtnPrint;


    /**
     * Lists the order's parcels; built once in bindOrderData from the order's parcel list.
     */
    private LocalParcelsAdapter parcelAdapter;

    /**
     * Set once from the "order" intent extra in onCreate; every request and every bound view reads
     * from it.
     */
    private LocalOrder order;

    /**
     * Holds the print WebView from the moment loadPrintHtml starts loading until onPageFinished
     * has handed it to printing, so the activity keeps a reference to it while the page loads.
     */
    private WebView printWebView;

    /**
     * Sends an order_cancel request with this order's id. Success closes the screen and returns
     * the user to whatever opened it. On a returned error the base observer's own handling runs
     * first, then the loading indicator is hidden and the screen stays open.
     */
    private void cancelOrder() {
        showLoading();
        HttpUtil.getInstance().cancelLocalOrder(new BodyUtil()
                .method("order_cancel").addData("id", order.getId())
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        finish();
                    }
                });
    }

    /**
     * Builds the print job from a fully loaded WebView. The job name is the app's name plus "
     * Document", and the attributes builder is left empty, so no page size, colour mode or margins
     * are preset for the job.
     */
    private void printWebViewDocument(WebView wvDocument) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        String jobName = getString(R.string.app_name) + " Document";

        printManager.print(jobName, wvDocument.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
    }

    /**
     * Renders server HTML in a WebView that is never attached to the layout. Printing can only
     * start after the page has finished loading, which is why the print call is made in
     * onPageFinished and not right after loadDataWithBaseURL.
     */
    private void loadPrintHtml(String html) {

        WebView webView = new WebView(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load any navigation the page triggers
                // instead of handing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("main", "page finished loading " + url);

                printWebViewDocument(view);
                // The reference is dropped once the print adapter has been created from the view.
                printWebView = null;
            }

        });

        // With a null base URL the HTML has no page origin, so relative links or image paths
        // inside it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);
        // Assigned after the load call; onPageFinished is delivered later on the main thread, so
        // it clears this field only after this assignment has run.
        printWebView = webView;
    }

    /**
     * Asks the server for the printable version of this order (local_order_print with order_id).
     * The reply's data string is loaded as an HTML document. Loading is hidden before the WebView
     * starts, so no indicator shows while the page renders.
     */
    private void requestPrintOrder() {
        showLoading();
        HttpUtil.getInstance().printOrder(new BodyUtil()
                .method("local_order_print").addData("order_id", order.getId())
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {

                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        loadPrintHtml(data);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_order_detail;
    }

    /**
     * Copies order fields into the views and sets up the parcel list. The edit button is always
     * hidden. The cancel button is hidden only when can_cancel is exactly "0"; any other value,
     * null included, leaves it visible. Example: an order with two parcels shows a parcel count of
     * "2" and a tracking line made of the number, a space and the courier.
     */
    @SuppressLint("SetTextI18n")
    private void bindOrderData() {
        new ToolBarBuilder(this, mToolbar).setTitle("訂單詳情").build();
        mTvOrderNum.setText(order.getCode());
        mTvTransferType.setText(order.getType());
        mTvOrderTrace.setText(order.getTracking_msg());
        mTvOrderTraceTime.setText(order.getTracking_time());
        mTvPayType.setText(order.getPayment_method());
        mTvPrice.setText("$" + order.getPrice());
        mTvTrackingNo.setText(order.getTracking_no() + " " + order.getExpress());
        mTvParcelCount.setText("" + order.getParcels().size());
        mRecyclerview.setVLinerLayoutManager();
        parcelAdapter = new LocalParcelsAdapter(order.getParcels());
        mRecyclerview.setAdapter(parcelAdapter);

        mTvAddress.setText(order.getCustomer_address());
        mTvName.setText(order.getCustomer_name());
        mTvMobile.setText(order.getCustomer_phone());
        mBtnEditOrder.setVisibility(View.GONE);
        if ("0".equals(order.getCan_cancel()))
            mBtnCancelOrder.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Must run after binding and before bindOrderData, which dereferences the order at once.
        order = getIntent().getParcelableExtra("order");

        bindOrderData();
    }


    /**
     * Routes the three buttons. Print starts its request straight away. Cancel only opens a
     * confirmation dialog whose negative button just dismisses it. The edit case takes no action.
     */
    @OnClick({R.id.mBtnPrint, R.id.mBtnCancelOrder, R.id.mBtnEditOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnPrint:
                requestPrintOrder();
                break;
            case R.id.mBtnCancelOrder:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.confirm_cancel_order)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> onCancelConfirmed(dialog, which))
                        .show();
                break;
            case R.id.mBtnEditOrder:
                break;
        }
    }

    /**
     * The dialog and button arguments are ignored; confirming always sends the cancel request.
     */
    private void onCancelConfirmed(DialogInterface dialog, int which) {
        cancelOrder();
    }
}
