/*
 * Hosts a web overlay in a WebView built once in the constructor. That WebView has JavaScript and
 * file access on, and a ReadingApiMediator bound under BRIDGE_NAME. load resolves the overlay's
 * URL through MediaUtils and loads it, and release replaces the page with about:blank.
 * onActivityPaused pauses the WebView, and it is resumed only when this view's window regains
 * focus.
 */
package com.pelvatia.weekly.content.overlays.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvatia.weekly.content.overlays.BaseOverlayView;
import com.pelvatia.weekly.content.overlays.IOverlayDataStore;
import com.pelvatia.weekly.foliomodel.WebviewOverlay;
import com.pelvatia.weekly.jsapi.ReadingApiMediator;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.MediaUtils;

/**
 * A web view of the overlay's URL (a page in the article folder or a URL), with a
 * ReadingApiMediator as its JavaScript interface; paused with the activity.
 */
@SuppressLint("ViewConstructor")
public class WebOverlayView extends BaseOverlayView {
    /**
     * The name under which the mediator is visible to the page's JavaScript, as
     * window.nativeBridge.
     */
    static final String BRIDGE_NAME = "nativeBridge";

    private final WebView _webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore dataStore, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        // No binding service, no auto start, zero delay and no executor; the activity lifecycle
        // service is what delivers onActivityPaused.
        super(context, article, overlay, null, false, 0, null, activityLifecycleService, signalFactory);
        _webView = new WebView(context);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being sent to another app.
        _webView.setWebViewClient(new WebViewClient());
        _webView.getSettings().setJavaScriptEnabled(true);
        // Lets the WebView load file: URLs.
        _webView.getSettings().setAllowFileAccess(true);
        // The mediator gets this same WebView, and pages reach it through the BRIDGE_NAME global.
        _webView.addJavascriptInterface(new ReadingApiMediator(_webView), BRIDGE_NAME);
        addView(_webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void load() {
        String url = ((WebviewOverlay) _overlay).url;
        // The resolved Uri is turned into a string because loadUrl takes a String.
        _webView.loadUrl(graph().get(MediaUtils.class).getMediaUri(_article, url).toString());
    }

    @Override
    protected void release() {
        // Loading about:blank replaces the current page while keeping the WebView and its settings
        // for the next load.
        _webView.loadUrl("about:blank");
    }

    @Override
    protected void onActivityPaused() {
        _webView.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only regaining focus resumes the WebView; losing focus does not pause it, which happens
        // only through onActivityPaused.
        if (hasWindowFocus) _webView.onResume();
    }
}
