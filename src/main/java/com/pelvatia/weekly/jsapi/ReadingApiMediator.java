package com.pelvatia.weekly.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Mediator object for the reading api, bound to the web content shown in the reader.
 */
public class ReadingApiMediator extends JsApiMediator {
    @Inject ReadingApi _readingApi;

    public ReadingApiMediator(WebView webView)
    {
        super(webView);
        _services.put(_readingApi.getName(), _readingApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "ReadingAPIActions";
    }
}
