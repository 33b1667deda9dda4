/*
 * Shows an online payment page in a WebView and turns the page's outcome into a UnionPayResult
 * event on the default EventBus. onCreate reads the title and order id from the launching intent
 * and enables JavaScript. It registers PayResultBridge under a name page scripts can call, then
 * loads the payment URL built from the stored api_url plus the user token. http and https links
 * stay in the WebView, and other schemes go to the system. A result comes either from the bridge,
 * which posts success or failure and finishes, or from back with no history left, which posts a
 * cancelled failure and finishes.
 */
package com.albelio.shipbao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.event.UnionPayResult;
import com.albelio.shipbao.widget.ToolBarBuilder;

import app.ui.base.BaseActivity;
import org.greenrobot.eventbus.EventBus;

public class PayHtmlActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webLayout)
    WebView webLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history. The cancelled result is posted only when
        // there is no page left to return to.
        if (webLayout.canGoBack()) {
            webLayout.goBack();
        } else {
            EventBus.getDefault().post(new UnionPayResult(getString(R.string.pay_be_cancel), false));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Defaults to 0 when the intent carries no order_id, and that 0 still goes into the URL.
        int orderId = intent.getIntExtra("order_id", 0);

        new ToolBarBuilder(this, toolbar)
                .setTitle(title)
                .build();

        WebSettings webSettings = webLayout.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript must be on for the page to reach the bridge; "AndroidPayInterface" is the
        // name its scripts use to call onPayResult.
        webSettings.setJavaScriptEnabled(true);
        PayResultBridge bridge = new PayResultBridge(PayHtmlActivity.this, webLayout);
        webLayout.addJavascriptInterface(bridge, "AndroidPayInterface");

        webLayout.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                try {
                    if (uri.startsWith("http:") || uri.startsWith("https:")) {
                        view.loadUrl(uri);
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent); // 打开相应的Activity
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
            }

        });

        String apiUrl = SharedpreferenceUtil.getInstance().get("api_url");
        // api_url is joined with no separator, so it must already end in '/' for the path to
        // resolve under it.
        webLayout.loadUrl(apiUrl + "paymentasia/app?order_id=" + orderId + "&token=" + UserUtil.token);
        Log.e("main","支付url: ="+ apiUrl + "paymentasia/app?order_id=" + orderId);
    }

    /**
     * A static nested class, so it holds the activity only through the explicit field, not through
     * an implicit outer reference.
     */
    public static class PayResultBridge {
        Activity activity;
        WebView webView;

        PayResultBridge(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        /**
         * Every page the WebView reaches (it follows any http link) can call this bridge, so a result
         * counts only while a page of the app's own server (api_url) is shown. The WebView is read,
         * and the result posted, on the UI thread.
         */
        @JavascriptInterface
        public void onPayResult(String result) {
            activity.runOnUiThread(() -> {
                if (!isOwnServer(webView.getUrl())) return;
                // Only this exact text counts as success; any other value, including null, posts a
                // failure.
                if("Payment completed.".equals(result)){
                    EventBus.getDefault().post(new UnionPayResult("支付成功", true));
                }else{
                    EventBus.getDefault().post(new UnionPayResult("支付失败", false));
                }
                // Finishing after the post means a page cannot report twice through the same
                // activity.
                activity.finish();
                Log.e("main","onPayResult: 结果" + result);
            });
        }

        /** Same scheme, host and port as api_url. */
        static boolean isOwnServer(String url) {
            Uri page = Uri.parse(String.valueOf(url));
            Uri own = Uri.parse(SharedpreferenceUtil.getInstance().get("api_url"));
            return page.getScheme() != null && page.getScheme().equals(own.getScheme())
                    && page.getHost() != null && page.getHost().equalsIgnoreCase(own.getHost()) && page.getPort() == own.getPort();
        }
    }

}
