/*
 * Robolectric tests of app startup and of the application's Dagger object graph. One test builds
 * LibraryActivity and checks three things: the first content child is an HtmlLibraryView that
 * loads the bundled library page, it carries a nativeBridge JavaScript interface, and the
 * application records the activity as current. The other test pulls bindings out of the graph with
 * fromGraph, a helper that reaches the graph's private linker by reflection. It then checks
 * identities, implementation types and that several bound services work. SignInTest and
 * OverlaysTest reuse fromGraph to reach bindings.
 */
package com.pelvatia.weekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvatia.weekly.auth.AuthenticationProvider;
import com.pelvatia.weekly.content.overlays.AnimatorSetFactory;
import com.pelvatia.weekly.entitlement.EntitlementService;
import com.pelvatia.weekly.library.HtmlLibraryView;
import com.pelvatia.weekly.library.operation.DownloadManager;
import com.pelvatia.weekly.library.operation.StackDownloadManager;
import com.pelvatia.weekly.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;
import dagger.internal.Linker;

import java.lang.reflect.Field;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void startShowsTheLibraryPage() {
        // setup() drives the activity through its create, start and resume steps, so its views
        // exist before they are inspected.
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // android.R.id.content is the frame that holds the activity's content view, and the
        // library view is expected as its first child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        HtmlLibraryView view = (HtmlLibraryView) content.getChildAt(0);
        // The shadow records the URL the WebView last loaded, so the assertion holds without any
        // real page rendering.
        assertEquals("file:///android_asset/library.html", Shadows.shadowOf(view).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf(view).getJavascriptInterface("nativeBridge"));
        // The activity built above must be the one MainApplication reports as current once setup
        // has run.
        assertSame(activity, MainApplication.getCurrentActivity());
    }

    /** The graph's binding for a type, as the graph's linker resolves it for an injected field. */
    @SuppressWarnings("unchecked")
    public static <T> T fromGraph(ObjectGraph graph, Class<T> type) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the graph's runtime class has no field
        // named linker, and setAccessible is needed because that field is private.
        Field field = graph.getClass().getDeclaredField("linker");
        field.setAccessible(true);
        Linker linker = (Linker) field.get(graph);
        // Holds the linker's monitor across request, link and lookup, so the three steps are not
        // interleaved with other code that also locks the linker.
        synchronized (linker) {
            // The first request may only queue the binding. linkRequested then resolves queued
            // bindings and their dependencies, so the repeated request can return a linked binding
            // whose get yields the instance.
            linker.requestBinding(type.getName(), ApplicationTest.class);
            linker.linkRequested();
            return (T) linker.requestBinding(type.getName(), ApplicationTest.class).get();
        }
    }

    @Test
    public void graphResolvesEveryBinding() throws Exception {
        // The test runner creates the application object, which is expected to be MainApplication;
        // otherwise this cast throws ClassCastException.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getApplicationGraph();
        // Application, MainApplication and Context must all resolve to the same running
        // application object.
        assertSame(app, fromGraph(graph, Application.class));
        assertSame(app, fromGraph(graph, MainApplication.class));
        assertSame(app, fromGraph(graph, Context.class));
        // The graph is bound to itself, so injected code can receive the graph as a dependency.
        assertSame(graph, fromGraph(graph, ObjectGraph.class));
        // Resources come from the app package, so R.string.ok is expected to read "OK".
        assertEquals("OK", fromGraph(graph, Resources.class).getString(R.string.ok));
        // Asking sqlite_master for a table named folio_state returns one row exactly when the
        // helper's database has that table.
        Cursor cursor = fromGraph(graph, ApplicationOpenHelper.class).getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"folio_state"});
        assertEquals(1, cursor.getCount());
        cursor.close();
        // DownloadManager is bound to the StackDownloadManager implementation.
        assertTrue(fromGraph(graph, DownloadManager.class) instanceof StackDownloadManager);
        // Two lookups returning one object shows AnimatorSetFactory is bound as a shared instance,
        // not built anew per request.
        assertSame(fromGraph(graph, AnimatorSetFactory.class), fromGraph(graph, AnimatorSetFactory.class));
        assertNotNull(fromGraph(graph, ConnectivityManager.class).getActiveNetworkInfo());
        // With the default settings the authentication binding is the entitlement service.
        // SignInTest shows DistributionService instead when the content viewer setting is on.
        assertTrue(fromGraph(graph, AuthenticationProvider.class) instanceof EntitlementService);
        // The image loader binding is already initialized when it is handed out, so users need not
        // configure it first.
        assertTrue(fromGraph(graph, ImageLoader.class).isInited());
        // Submitting a lambda and blocking on its Future proves the executor runs tasks: the task
        // returns 7 and get yields Integer 7.
        assertEquals(Integer.valueOf(7), fromGraph(graph, ScheduledExecutorService.class).submit(() -> 7).get());
    }
}
