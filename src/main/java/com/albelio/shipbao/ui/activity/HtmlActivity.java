/*
 * Shows an HTML string passed in the launching Intent: the "title" extra becomes the toolbar title
 * and the "data" extra is rendered in a WebView with zoom, wide viewport and JavaScript turned on.
 * ButterKnife binding must come before the toolbar and WebView are used.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.ToolBarBuilder;

import app.ui.base.BaseActivity;

public class HtmlActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webLayout)
    WebView webLayout;
    @Override
    protected int getLayoutId(){
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String data = intent.getStringExtra("data");
        new ToolBarBuilder(this, toolbar)
                .setTitle(title)
                .build();
        //处理网页渲染
        final WebSettings settings = webLayout.getSettings();
        settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setDisplayZoomControls(false);    //是否隐藏原生的缩放控件
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置是否出现缩放工具
        settings.setLoadsImagesAutomatically(true);   //支持自动加载图片
        settings.setJavaScriptEnabled(true);  //使支持Javascript

        // The markup comes from the string itself, not a URL, and is read as UTF-8. With a null
        // base URL, relative links and resources resolve against about:blank.
        webLayout.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
