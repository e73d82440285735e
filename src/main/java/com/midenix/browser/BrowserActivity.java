/*
 * Opened through its route path. The intent carries the title and URL extras, and the screen shows
 * the title text and loads the URL straight from them.
 */
package com.midenix.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.comm.constants.CoinExtras;
import com.midenix.main.R;

/**
 * 网页：标题下用 WebView 显示 EXTRA_URL 指向的页面
 */
@Route(path = "/lib_browser/BrowserActivity")
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra(CoinExtras.TITLE_EXTRA));
        WebView webView = findViewById(R.id.browser_web);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app. JavaScript stays off, the WebView default.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(CoinExtras.URL_EXTRA));
    }
}
