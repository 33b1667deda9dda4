package com.albelio.shipbao.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseActivity
import com.albelio.shipbao.R
import com.albelio.shipbao.widget.ToolBarBuilder

/**
 * Shows one web page (mail pages, information pages, shares, tracking, payment) in a WebView.
 */
class WebAppActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToolBarBuilder(this, findViewById<Toolbar>(R.id.toolbar)).setTitle(R.string.app_name).build()
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebAppActivity::class.java).putExtra("url", url)
            // Fragments may pass the application context, which needs a task of its own.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
