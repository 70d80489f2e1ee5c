/*
 * End-to-end Robolectric tests of the sign-in dialog. Each test starts a local SignInServer,
 * points the entitlement and distribution URLs at it in shared preferences, and launches
 * LibraryActivity. It then feeds JSON to the page's nativeBridge mediator as the library page
 * would: bridge ready, API ready, then displaySignIn calls. The dialog fragment is filled and
 * submitted through its views, and await pumps the main looper, sleeping while it is idle, until
 * the page's last loaded URL shows the result and the dialog is gone. One test covers the
 * entitlement path, which issues a token, and the other the content viewer path, which signs in
 * without one.
 */
package com.pelvatia.weekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelvatia.stubs.signin.SignInServer;
import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.configuration.SettingsService;
import com.pelvatia.weekly.distribution.DistributionService;
import com.pelvatia.weekly.entitlement.EntitlementService;
import com.pelvatia.weekly.jsapi.JsApiMediator;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Every field is set by displaySignIn(boolean), and stopServer dereferences _server. Each test
     * must therefore call displaySignIn first, or the After method throws NullPointerException.
     */
    private SignInServer _server;
    private LibraryActivity _activity;
    private WebView _view;
    private JsApiMediator _mediator;

    /**
     * Runs after each test to stop the server that displaySignIn started.
     */
    @After
    public void stopServer() {
        _server.stop();
    }

    /** Starts the server and the library page with the settings pointed at it; the page asks for the sign-in. */
    private Fragment displaySignIn(boolean contentViewer) throws Exception {
        // getPort reports the port the server actually listens on, which the URL below needs. The
        // tests expect the user name ann with password secret to succeed and any other password to
        // be refused.
        _server = new SignInServer(0, "ann:secret");
        String url = "http://127.0.0.1:" + _server.getPort() + "/signin";
        // Committed synchronously before the activity is built, so the settings are in place when
        // the library starts. Both service URLs point at the same stub endpoint, and the
        // contentViewer flag selects which service the tests exercise.
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingsService.PREFERENCES, 0).edit()
                .putBoolean(SettingsService.CONTENT_VIEWER, contentViewer)
                .putString(SettingsService.ENTITLEMENT_URL, url).putString(SettingsService.DISTRIBUTION_URL, url).commit();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The library WebView is the first child of the content frame, as ApplicationTest also
        // checks.
        _view = (WebView) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
        // The mediator is the object registered as the page's nativeBridge, so calling out on it
        // imitates messages sent from the page's JavaScript.
        _mediator = (JsApiMediator) shadowOf(_view).getJavascriptInterface("nativeBridge");
        // Sends, as one JSON array, the bridge-initialized and library-API-ready events that
        // precede any actions. The JSON uses single quotes, which the mediator accepts.
        _mediator.out("[{'event':{'type':'BridgeInitialized','bridgeLocation':'bridge'}},"
                + "{'event':{'type':'LibraryAPIReady','version':'1.0','id':'t'}}]");
        // The first request after page setup must produce a dialog, so a null here fails the test
        // early.
        Fragment dialog = displaySignIn();
        assertNotNull(dialog);
        return dialog;
    }

    /** Two calls in a row: one dialog at most. */
    private Fragment displaySignIn() {
        // Sends the same displaySignIn call twice in one actions event, so a second dialog would
        // show up as a second fragment.
        String call = "{'action':'call','destination':'authenticationService','data':{'method':'displaySignIn'}}";
        _mediator.out("{'event':{'type':'LibraryAPIActions','actions':[" + call + "," + call + "]}}");
        // Runs queued main-thread work so fragment transactions started by the calls finish before
        // the manager is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // At most one fragment is allowed. This also holds when sign-in is already done and no
        // dialog is shown at all.
        assertTrue(_activity.getFragmentManager().getFragments().size() <= 1);
        // Null when no dialog is showing, as after a successful sign-in.
        return _activity.getFragmentManager().findFragmentByTag(LibraryActivity.AUTHENTICATION_TAG);
    }

    /**
     * Types both fields and clicks sign in. It returns the password field, whose error text
     * reports either local validation or a refused attempt.
     */
    private EditText fill(Fragment dialog, String userName, String password) {
        EditText passwordField = dialog.getView().findViewById(R.id.auth_password);
        ((EditText) dialog.getView().findViewById(R.id.auth_user_name)).setText(userName);
        passwordField.setText(password);
        dialog.getView().findViewById(R.id.auth_sign_in).performClick();
        return passwordField;
    }

    /** Runs the UI thread's tasks one at a time until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 1000 rounds, and each idle round sleeps 5 ms, so about 5 seconds of
        // sleeping at most. The final assert then fails if the condition is still false.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // An idle looper means nothing is queued yet, so the loop sleeps to let work on other
            // threads post its result back.
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean gone() {
        return _activity.getFragmentManager().findFragmentByTag(LibraryActivity.AUTHENTICATION_TAG) == null;
    }

    /**
     * String.valueOf turns a null URL into "null", so the contains checks never throw before the
     * page has loaded anything.
     */
    private String lastUrl() {
        return String.valueOf(shadowOf(_view).getLastLoadedUrl());
    }

    /**
     * Looks up the AuthenticationProvider binding from the live application graph through
     * ApplicationTest.fromGraph.
     */
    private AuthenticationProvider provider() throws Exception {
        return ApplicationTest.fromGraph(MainApplication.getApplication().getApplicationGraph(),
                AuthenticationProvider.class);
    }

    @Test
    public void signInFromTheLibrary() throws Exception {
        Fragment dialog = displaySignIn(false);
        EntitlementService provider = (EntitlementService) provider();

        // An empty password is rejected inside the dialog: the field gets an error and no request
        // reaches the server.
        EditText password = fill(dialog, "ann", "");
        assertNotNull(password.getError());
        assertEquals(0, _server.getRequestCount());

        // A wrong password costs exactly one request. Once the reply is handled, the field gets an
        // error and the provider stays unauthenticated.
        EditText refused = fill(dialog, "ann", "wrong");
        await(() -> refused.getError() != null);
        assertEquals(1, _server.getRequestCount());
        assertFalse(provider.isAuthenticated());

        // With correct credentials, the awaits expect the page first to load a URL carrying the
        // user state, then one carrying the provider's token in an update, and only then the
        // dialog to close.
        fill(dialog, "ann", "secret");
        await(() -> lastUrl().contains("\"isUserAuthenticated\":true,\"userName\":\"ann\""));
        await(() -> lastUrl().contains("{\"update\":{\"token\":\"" + provider.getToken() + "\"}"));
        await(() -> gone());
        assertTrue(provider.isAuthenticated());
        // Once the provider is authenticated, a fresh displaySignIn request shows no dialog.
        assertNull(displaySignIn());
    }

    @Test
    public void contentViewerSignsInWithoutToken() throws Exception {
        // With the content viewer flag on, the graph binds DistributionService. Success reaches
        // the page with an empty user name and an empty token.
        Fragment dialog = displaySignIn(true);
        AuthenticationProvider provider = provider();
        assertTrue(provider instanceof DistributionService);
        fill(dialog, "ann", "secret");
        await(() -> lastUrl().contains("{\"isUserAuthenticated\":true,\"userName\":\"\",\"token\":\"\"}"));
        await(() -> gone());
        assertTrue(provider.isAuthenticated());
    }
}
