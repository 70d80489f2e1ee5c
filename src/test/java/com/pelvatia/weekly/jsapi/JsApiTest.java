/*
 * Tests JsApiMediator, which takes JSON messages from a page through out and answers through
 * loadUrl calls of the form javascript:window.bridge.input(MESSAGES,'METHOD'). start opens
 * LibraryActivity and takes the mediator that its web view exposes as nativeBridge. Services are
 * initialized once OPEN gives the bridge location and READY announces the library API. act wraps
 * one service call in a LibraryAPIActions event, and sent idles the main looper and parses the
 * first message of the last loaded URL, so each check sees only the latest message.
 */
package com.pelvatia.weekly.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelvatia.weekly.LibraryActivity;
import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.foliomodel.SupportedOrientations;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.model.Folio;
import com.pelvatia.weekly.model.ScrollPosition;
import com.pelvatia.weekly.utils.ModificationKey;

import java.lang.reflect.Field;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    /**
     * Its bridgeLocation is where the mediator's loadUrl calls go, which is why sent expects URLs
     * starting with window.bridge.input(.
     */
    private static final String OPEN = "{'event':{'type':'BridgeInitialized','bridgeLocation':'window.bridge'}}";
    /**
     * Version 2.0 turns partial input on; the third test swaps in 1.0 to keep it off.
     */
    private static final String READY = "{'event':{'type':'LibraryAPIReady','version':'2.0','id':'library'}}";

    private JsApiMediator _mediator;
    private ShadowWebView _web;

    /** Starts the library; its web view's mediator and shadow. */
    private void start() {
        ViewGroup content = Robolectric.buildActivity(LibraryActivity.class).setup().get()
                .findViewById(android.R.id.content);
        _web = shadowOf((WebView) content.getChildAt(0));
        _mediator = (JsApiMediator) _web.getJavascriptInterface("nativeBridge");
    }

    /**
     * data is spliced in as it stands, so it must itself be a JSON object.
     */
    private void act(String destination, String data) {
        _mediator.out("{'event':{'type':'LibraryAPIActions','actions':[{'action':'call','destination':'"
                + destination + "','data':" + data + "}]}}");
    }

    /** The first message that the last loadUrl passed to the page's bridge with the method; it is for the path. */
    private static JSONObject sent(ShadowWebView web, String method, String path) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The URL is the prefix, a JSON array of messages, then the quoted method name; cutting
        // off both ends leaves the array.
        String url = web.getLastLoadedUrl(), start = "javascript:window.bridge.input(", end = ",'" + method + "')";
        assertTrue(url, url.startsWith(start) && url.endsWith(end));
        JSONObject message = new JSONArray(url.substring(start.length(), url.length() - end.length())).getJSONObject(0);
        assertEquals(path, message.getString("path"));
        return message;
    }

    /**
     * The update part of the last _update message for the path.
     */
    private JSONObject update(String path) throws Exception {
        return sent(_web, "_update", path).getJSONObject("update");
    }

    /** Whether the mediator may send in parts: decided by the version of the ready event. */
    private Object partialInput() throws Exception {
        // The field is private, so it is read by reflection, and the boxed value is compared with
        // true or false.
        Field field = JsApiMediator.class.getDeclaredField("_canSendPartialInput");
        field.setAccessible(true);
        return field.get(_mediator);
    }

    /**
     * A folio with no articles; the services report its id and title.
     */
    private static Folio folio(String id, String title) {
        return new Folio(new ModificationKey(), id, title, Uri.parse("file:///tmp/" + id), SupportedOrientations.BOTH,
                false, Collections.emptyList());
    }

    @Test
    public void readyInitializesEveryServiceAndActionsReachTheirService() throws Exception {
        start();
        _mediator.out("[" + OPEN + "," + READY + "]");
        String url = _web.getLastLoadedUrl();
        // The services array runs from the first '[' to the last comma, which is the one before
        // the method name.
        JSONArray services = new JSONArray(url.substring(url.indexOf('['), url.lastIndexOf(',')));
        String paths = "";
        for (int i = 0; i < services.length(); i++) paths += services.getJSONObject(i).getString("path") + " ";
        // The initialize message lists the eight services in this fixed order.
        assertEquals("authenticationService libraryService transactionService dialogService deviceService "
                + "configurationService analyticsService settingsService ", paths);
        // No one has signed in, so authentication reports false.
        assertFalse(sent(_web, "_initialize", "authenticationService").getJSONObject("update")
                .getBoolean("isUserAuthenticated"));
        assertEquals(true, partialInput());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(MainApplication.getAppContext().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")), browser);
        act("configurationService", "{'method':'canOpenURL','url':'https://example.com/','callbackId':'c1'}");
        JSONObject update = update("configurationService");
        // The answer carries the callbackId back so the page can match it to its call.
        assertEquals("c1", update.getString("callbackId"));
        assertTrue(update.getBoolean("urlCanBeOpened"));
    }

    @Test
    public void libraryServiceFollowsTheLibraryAndAnalyticsReachTheSdk() throws Exception {
        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        // A folio added before start appears in the initial folioMap.
        library.getFolios().put("f1", folio("f1", "First"));
        start();
        _mediator.out("[" + OPEN + "," + READY + "]");
        // Runs the posted work so the initialize message with the folio map is the last URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(_web.getLastLoadedUrl().contains("'_initialize'"));
        assertTrue(_web.getLastLoadedUrl().contains("\"folioMap\":[{\"id\":\"f1\",\"title\":\"First\""));

        Folio second = folio("f2", "Second");
        // Adding to the library's map sends an add update with the new folio; a scroll change then
        // updates that one entry under folioMap['f2'], and a removal sends the id in remove.
        library.getFolios().put("f2", second);
        assertEquals("Second", sent(_web, "_update", "libraryService.folioMap").getJSONArray("add")
                .getJSONObject(0).getString("title"));
        second.setScrollPosition(new ScrollPosition(3));
        assertEquals(3, update("libraryService.folioMap['f2']").getInt("currentArticleIndex"));
        library.getFolios().remove("f1");
        assertEquals("f1", sent(_web, "_update", "libraryService.folioMap").getJSONArray("remove").getString(0));

        // Three calls: a purchase start and custom events 3 and 11. The log holds only the first
        // two, and the purchase is logged as FOLIO_PURCHASE_START with purchaseType SUBSCRIPTION,
        // from entitlementCategory subscription, and productId p1.
        act("analyticsService", "{'method':'trackPurchaseStart','event':{'variables':"
                + "{'entitlementCategory':'subscription','productId':'p1','stackId':''}}}");
        act("analyticsService", "{'method':'trackCustomEvent','event':{'analyticsEvent':'customEvent3','variables':{}}}");
        act("analyticsService", "{'method':'trackCustomEvent','event':{'analyticsEvent':'customEvent11','variables':{}}}");
        String logged = "";
        // The SDK logs each event under the tag AnalyticsSdk as its name, a space and its
        // variables map; joining the entries with ';' gives the string compared below.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsSdk")) logged += item.msg + ";";
        assertEquals("FOLIO_PURCHASE_START {purchaseType=SUBSCRIPTION, productId=p1};CUSTOM_EVENT3 {};", logged);
    }

    @Test
    public void badMessagesAreDroppedAndConnectivityIsReported() throws Exception {
        start();
        _mediator.out("[" + OPEN + "," + READY.replace("2.0", "1.0") + "]");
        assertEquals(false, partialInput());
        // None of the next five messages may load a URL: unparsable text, an unknown event type,
        // an action with no destination, an unknown service and an unknown method.
        String initialized = _web.getLastLoadedUrl();
        _mediator.out("{not json");
        _mediator.out("{'event':{'type':'SomethingElse'}}");
        _mediator.out("{'event':{'type':'LibraryAPIActions','actions':[{'action':'call'}]}}");
        act("noSuchService", "{'method':'canOpenURL','url':'a://b','callbackId':'c0'}");
        act("configurationService", "{'method':'noSuchMethod'}");
        assertEquals(initialized, _web.getLastLoadedUrl());

        act("configurationService", "{'method':'canOpenURL','url':'a://b','callbackId':'c2'}");
        assertFalse(update("configurationService").getBoolean("urlCanBeOpened"));

        Context context = MainApplication.getAppContext();
        // With no active network, the connectivity broadcast makes deviceService report offline
        // with network type UNKNOWN.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject update = update("deviceService");
        assertFalse(update.getBoolean("isOnline"));
        assertEquals("UNKNOWN", update.getString("networkType"));
    }

    /** The readingService sent to a new web content of the reader at its ready event. */
    private static JSONObject readingService(WebView view) throws Exception {
        // A new ReadingApiMediator for the view is sent the bridge location and a ready event of
        // the reading API; the result is the update of readingService's initialize.
        new ReadingApiMediator(view).out("[" + OPEN + ",{'event':{'type':'ReadingAPIReady','version':'2.0','id':'r'}}]");
        return sent(shadowOf(view), "_initialize", "readingService").getJSONObject("update");
    }

    @Test
    public void readingServiceFollowsTheCurrentFolio() throws Exception {
        FolioViewModel model = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class);
        Folio first = folio("f1", "First");
        // The current folio is set before the mediator exists, so its first initialize carries
        // that folio.
        model.setCurrentFolio(first);
        WebView view = new WebView(MainApplication.getAppContext());
        assertEquals("f1", readingService(view).getJSONObject("currentFolio").getString("id"));

        ShadowWebView web = shadowOf(view);
        // A scroll change of the current folio updates readingService.currentFolio alone; a new
        // current folio sends all of readingService with the new currentFolio.
        first.setScrollPosition(new ScrollPosition(2));
        assertEquals(2, sent(web, "_update", "readingService.currentFolio").getJSONObject("update")
                .getInt("currentArticleIndex"));
        model.setCurrentFolio(folio("f2", "Second"));
        assertEquals("f2", sent(web, "_update", "readingService").getJSONObject("update")
                .getJSONObject("currentFolio").getString("id"));

        // After the current folio is cleared, neither that step nor a scroll change of the former
        // folio changes the last loaded URL, and a new mediator's initialize has no currentFolio.
        String last = web.getLastLoadedUrl();
        first.setScrollPosition(new ScrollPosition(1));
        model.setCurrentFolio(null);
        assertEquals(last, web.getLastLoadedUrl());
        assertFalse(readingService(new WebView(MainApplication.getAppContext())).has("currentFolio"));
    }
}
