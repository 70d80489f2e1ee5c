/*
 * Builds the library screen as a web view. It turns JavaScript on, registers the bridge object,
 * and then loads the page bundled in the app's assets.
 */
package com.pelvatia.weekly.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.pelvatia.weekly.jsapi.LibraryApiMediator;

/**
 * The library page: a web view with a LibraryApiMediator as its JavaScript interface.
 */
@SuppressLint("ViewConstructor")
public class HtmlLibraryView extends WebView {
    static final String LIBRARY_PAGE = "file:///android_asset/library.html";
    static final String BRIDGE_NAME = "nativeBridge";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HtmlLibraryView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new LibraryApiMediator(this), BRIDGE_NAME);
        // The page loads last because an added JavaScript interface only shows up in pages loaded
        // afterwards. Loading earlier would leave nativeBridge undefined for the page.
        loadUrl(LIBRARY_PAGE);
    }
}
