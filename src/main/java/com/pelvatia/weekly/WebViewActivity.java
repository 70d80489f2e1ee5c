/*
 * Shows a full-screen WebView with JavaScript on, loading the data URI of the launching intent;
 * without a data URI it stays blank. The plain WebViewClient keeps followed links inside this
 * view.
 */
package com.pelvatia.weekly;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvatia.weekly.utils.DpsActivity;

/**
 * The in-app browser: shows the URL of its intent.
 */
public class WebViewActivity extends DpsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
