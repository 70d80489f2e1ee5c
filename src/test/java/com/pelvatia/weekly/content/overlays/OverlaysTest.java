/*
 * Robolectric tests of the overlay views that OverlayFactory builds for an article's overlays.
 * setUp takes the factory and the shared FolioViewModel store from the application graph. It
 * writes a 4 by 4 PNG into a temporary folder and creates an article rooted there, so relative
 * asset and page paths resolve against that folder. Helpers place overlays, build their views in
 * portrait and tap links. The tests move views through lifecycle calls such as onNear, onInView,
 * onFocus and onExitFar. They then read back view trees, started intents and the playing flag of
 * video view models, sleeping and idling the main looper so delayed work can run.
 */
package com.pelvatia.weekly.content.overlays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.pelvatia.weekly.ApplicationTest;
import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.WebViewActivity;
import com.pelvatia.weekly.content.LoadPriority;
import com.pelvatia.weekly.foliomodel.*;
import com.pelvatia.weekly.folioview.FolioActivity;
import com.pelvatia.weekly.folioview.model.FolioViewModel;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.model.Article;
import com.pelvatia.weekly.model.Orientation;
import com.pelvatia.weekly.signal.SignalFactory;
import com.pelvatia.weekly.utils.ActivityLifecycleService;
import com.pelvatia.weekly.utils.ModificationKey;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards; the folder holds a.png
     * and serves as the article root.
     */
    @Rule public TemporaryFolder _dir = new TemporaryFolder();

    private ObjectGraph _graph;
    private OverlayFactory _factory;
    private FolioViewModel _store;
    private Activity _activity;
    private Article _article;

    @Before
    public void setUp() throws Exception {
        _graph = MainApplication.getApplication().getApplicationGraph();
        // OverlayFactory is resolved through ApplicationTest.fromGraph, and FolioViewModel through
        // the graph's own get. Both come from the same application graph.
        _factory = ApplicationTest.fromGraph(_graph, OverlayFactory.class);
        // The store is passed to every view built here, and the video view models the tests read
        // back come from it.
        _store = _graph.get(FolioViewModel.class);
        // A plain set-up Activity serves as the context for every view and records the activities
        // the views start.
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Writes a real 4 by 4 PNG named a.png at the article root, so every png() asset points at
        // decodable data. The sizes declared in the assets, 100 and 10, differ from the 4 pixel
        // file.
        try (FileOutputStream out = new FileOutputStream(new File(_dir.getRoot(), "a.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The article's folder URI is the temporary folder, so a relative URL such as page.html
        // resolves to a file URI beneath it.
        _article = new Article(new ModificationKey(), "a1", "A", Uri.fromFile(_dir.getRoot()));
        // Marks the article parsed with a background raster and an empty overlay list. The tests
        // build overlay views directly, not from the article's own list.
        _article.setParsed(new RasterAsset("a.png", new Dimension(100, 100)), null, Arrays.<Overlay>asList());
    }

    /**
     * Sets an id and a 10 by 10 rect at the origin for portrait only, which matches the PORTRAIT
     * orientation that view() always passes.
     */
    private static <T extends Overlay> T at(T overlay, String id) {
        overlay.id = id;
        overlay.portraitBounds = new Rect(0, 0, 10, 10);
        return overlay;
    }

    /**
     * Builds each view through the factory with the test activity, the shared article and store,
     * and portrait orientation.
     */
    private IOverlayView view(Overlay overlay) {
        return _factory.contentForOverlay(_activity, _article, overlay, _store, Orientation.PORTRAIT);
    }

    private static Asset png() {
        return new RasterAsset("a.png", new Dimension(10, 10));
    }

    /**
     * Builds an auto-starting video with the relative url v.mp4 and the given start delay. The
     * tests use a delay of 0 or 500.
     */
    private VideoOverlay video(String id, int delay) {
        VideoOverlay video = at(new VideoOverlay(), id);
        video.url = "v.mp4";
        video.autoStart = true;
        video.delay = delay;
        return video;
    }

    /**
     * Sleeps 700 ms of wall time, which is longer than the 500 delay the video tests use, then
     * runs the main looper tasks that are due.
     */
    private static void waitAndIdle() throws InterruptedException {
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a link to a fixed http URL with openInApplication set. The id depends on confirm, so
     * it is "lfalse" or "ltrue", which keeps the two kinds of link distinct.
     */
    private HyperlinkOverlay link(boolean confirm) {
        HyperlinkOverlay link = at(new HyperlinkOverlay(), "l" + confirm);
        link.uri = "http://localhost/x";
        link.openInApplication = true;
        link.requestNavigationConfirmation = confirm;
        return link;
    }

    /**
     * Asserts the link becomes a ButtonOverlayView, puts it in view and clicks it. It returns the
     * next activity the test activity started, or null if there is none.
     */
    private Intent tap(HyperlinkOverlay link) {
        IOverlayView view = view(link);
        assertTrue(view instanceof ButtonOverlayView);
        view.onInView();
        view.getView().performClick();
        return shadowOf(_activity).getNextStartedActivity();
    }

    @Test
    public void everyTypeGetsItsViewAndALinkOpensInTheApp() {
        // Each overlay of a different type gets the minimum it needs: an asset, a state, a url or
        // a frame.
        ImageOverlay image = at(new ImageOverlay(), "i");
        image.portraitAsset = png();
        ButtonOverlay button = at(new ButtonOverlay("b"), "b");
        button.portraitNormalAsset = png();
        MultiStateOverlay multi = at(new MultiStateOverlay(), "m");
        multi.states.add(new MultiStateOverlay.State());
        WebviewOverlay web = at(new WebviewOverlay(), "w");
        web.url = "page.html";
        AudioOverlay audio = at(new AudioOverlay(), "au");
        audio.url = "a.mp3";
        ScrollableFrameOverlay scroll = at(new ScrollableFrameOverlay(), "s");
        scroll.contentAsset = png();
        ImageSequenceOverlay sequence = at(new ImageSequenceOverlay(), "q");
        sequence.frames.add(png());
        ImagePanOverlay pan = at(new ImagePanOverlay(), "p");
        pan.asset = png();
        // overlays and views are parallel arrays: overlay i must produce exactly class i. Both
        // link(false) at index 1 and the button at index 2 map to ButtonOverlayView.
        Overlay[] overlays = {image, link(false), button, multi, web, video("v", 0), audio, scroll, sequence, pan};
        Class<?>[] views = {ImageOverlayView.class, ButtonOverlayView.class, ButtonOverlayView.class, MultiStateOverlayView.class,
                com.pelvatia.weekly.content.overlays.web.WebOverlayView.class, VideoOverlayView.class, AudioOverlayView.class,
                ScrollableFrameOverlayView.class, ImageSequenceOverlayView.class, ImagePanOverlayView.class};
        IOverlayView[] made = new IOverlayView[overlays.length];
        // Each view is brought near after its class check, and the checks on the button background
        // and web view below run after this loop.
        for (int i = 0; i < overlays.length; i++) {
            made[i] = view(overlays[i]);
            assertEquals(views[i], made[i].getClass());
            made[i].onNear(1, null);
        }
        // made[2] is the button, and its background drawable must have a current drawable once the
        // view has been brought near.
        assertNotNull(made[2].getView().getBackground().getCurrent());
        // made[4] is the web overlay, a group whose first child is the WebView. page.html is
        // loaded from under the article folder, and the page gets a nativeBridge interface.
        WebView webView = (WebView) ((ViewGroup) made[4].getView()).getChildAt(0);
        assertEquals(Uri.fromFile(_dir.getRoot()) + "/page.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("nativeBridge"));

        // With openInApplication set and no confirmation, the tap starts WebViewActivity with the
        // link's URI as its data.
        Intent intent = tap(link(false));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.parse("http://localhost/x"), intent.getData());
    }

    @Test
    public void aConfirmedLinkAsksFirst() {
        // With confirmation requested, the tap starts nothing until the alert's positive button is
        // clicked. Idling afterwards lets the start take effect.
        assertNull(tap(link(true)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WebViewActivity.class.getName(), shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoAutoStartsAfterItsDelayOnlyInViewAndFocused() throws Exception {
        // The model is taken from the store for this overlay and article, and the later assertions
        // read playing from that same model.
        VideoOverlay overlay = video("v", 500);
        VideoOverlayViewModel model = (VideoOverlayViewModel) _store.getOverlay(overlay, _article);
        IOverlayView view = view(overlay);
        // Near and in view but never focused: even after the 500 delay has passed, playback does
        // not start.
        view.onNear(1, null);
        view.onInView();
        waitAndIdle();
        assertFalse(model.playing);

        // A reader pause during the delay cancels; so does leaving the view.
        view.onFocus();
        // Fires the activity paused signal with a FolioActivity, as when the reader pauses, while
        // the start delay is pending.
        _graph.get(ActivityLifecycleService.class).getActivityPausedSignal().dispatch(new FolioActivity());
        waitAndIdle();
        assertFalse(model.playing);
        // After the pause, focus is cycled. Then onNear alone, without onInView, still keeps the
        // video from starting.
        view.onUnfocus();
        view.onFocus();
        view.onNear(1, null);
        waitAndIdle();
        assertFalse(model.playing);

        // Near, focused and in view again, the delay runs out and playback starts.
        view.onInView();
        waitAndIdle();
        assertTrue(model.playing);
        // The VideoView is the first child of the overlay's group. Its shadow reports START while
        // playing and STOP after leaving.
        VideoView video = (VideoView) ((ViewGroup) view.getView()).getChildAt(0);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Leaving far range stops playback at once, without any looper idling.
        view.onExitFar();
        assertFalse(model.playing);
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aBlockerOrATapDuringTheDelayStopsTheAutoStart() throws Exception {
        // A 500 delay gives time to add a blocker after the view is focused but before the start
        // fires.
        VideoOverlay overlay = video("v", 500);
        VideoOverlayViewModel model = (VideoOverlayViewModel) _store.getOverlay(overlay, _article);
        // The cast to BaseOverlayView reaches _delegate, which holds the visibility blockers and
        // is visible to this test's package.
        BaseOverlayView view = (BaseOverlayView) view(overlay);
        view.onNear(1, null);
        view.onInView();
        view.onFocus();
        // A blocker added during the delay holds the start back until it is removed.
        view._delegate.addVisibilityBlocker(this);
        waitAndIdle();
        assertFalse(model.playing);
        // Removing the only blocker lets the pending auto start run after another wait.
        view._delegate.removeVisibilityBlocker(this);
        waitAndIdle();
        assertTrue(model.playing);

        // Tapped to play, then to stop, it does not auto start again.
        VideoOverlay tappedOverlay = video("t", 500);
        // A second overlay with the id t gives the tapped video its own model in the store,
        // separate from the first one.
        BaseOverlayView tapped = (BaseOverlayView) view(tappedOverlay);
        tapped.onNear(1, null);
        tapped.onInView();
        tapped.onFocus();
        // The first click plays and the second stops, so the overlay was used by hand before its
        // delay ran out.
        tapped.performClick();
        tapped.performClick();
        // Removing a blocker that was never added to this view, then waiting past the delay, still
        // leaves the model not playing.
        tapped._delegate.removeVisibilityBlocker(this);
        waitAndIdle();
        assertFalse(((VideoOverlayViewModel) _store.getOverlay(tappedOverlay, _article)).playing);
    }

    @Test
    public void imageLayersCrossfadeAndLoadByPriority() {
        // Without a thumbnail the factory returns a plain ImageOverlayView. A PDF thumbnail, or a
        // PDF as the main asset, each give a group of two children.
        ImageOverlay image = at(new ImageOverlay(), "i");
        image.portraitAsset = png();
        assertTrue(view(image) instanceof ImageOverlayView);
        image.portraitPdfThumbnail = png();
        assertEquals(2, ((ViewGroup) view(image).getView()).getChildCount());
        image.portraitPdfThumbnail = null;
        image.portraitAsset = new PdfAsset("a.pdf", 0, new Dimension(10, 10));
        assertEquals(2, ((ViewGroup) view(image).getView()).getChildCount());

        // A fresh SignalFactory is shared by the three hand-built views and is separate from the
        // graph's.
        SignalFactory signals = new SignalFactory();
        // low decodes through a lambda that returns a w by h bitmap and loads as overlay
        // background. main's decoder returns null and loads at overlay priority.
        ImageOverlayView low = new ImageOverlayView(_activity, _article, image, png(), Orientation.PORTRAIT,
                (w, h) -> Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), LoadPriority.ContentType.OVERLAY_BACKGROUND, signals, true);
        ImageOverlayView main = new ImageOverlayView(_activity, _article, image, png(), Orientation.PORTRAIT,
                (w, h) -> null, LoadPriority.ContentType.OVERLAY, signals, true);
        // The crossfade stack is built with low and then main, so its layers can be checked one at
        // a time.
        IOverlayView stack = new CrossfadeOverlayView(_activity, LoadPriority.ContentType.OVERLAY, low, main, null, signals, _article, image, -1);
        // onFar(2) loads the low layer, which therefore gets a background.
        stack.onFar(2, null);
        assertNotNull(low.getBackground());
        // onNear(1) leaves main without a background, because its decoder returned null.
        stack.onNear(1, null);
        assertNull(main.getBackground());
        // onExitFar releases the low layer's background.
        stack.onExitFar();
        assertNull(low.getBackground());
    }

    @Test
    public void multiStateKeepsItsStateAndBlocksHiddenStates() throws Exception {
        // Three states each hold one auto-starting video with delay 0. autoStart with
        // slideshowInterval 100 makes the overlay step through the states.
        MultiStateOverlay multi = at(new MultiStateOverlay(), "m");
        multi.autoStart = true;
        multi.slideshowInterval = 100;
        for (int i = 0; i < 3; i++) {
            MultiStateOverlay.State state = new MultiStateOverlay.State();
            state.overlays.add(video("sv" + i, 0));
            multi.states.add(state);
        }
        ViewGroup view = (ViewGroup) view(multi).getView();
        ((IOverlayView) view).onInView();
        ((IOverlayView) view).onFocus();
        // One wait lets the zero-delay video of the first state start.
        waitAndIdle();
        // Only the shown state's video auto starts.
        assertTrue(((VideoOverlayViewModel) _store.getOverlay(multi.states.get(0).overlays.get(0), _article)).playing);
        // The second state's video stays stopped while its state is hidden.
        assertFalse(((VideoOverlayViewModel) _store.getOverlay(multi.states.get(1).overlays.get(0), _article)).playing);
        // Advancing the looper 100 ms, one slideshow interval, moves the overlay to the second
        // state before the view is torn down.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((IOverlayView) view).onExitFar();

        // A view built again for the same overlay shows state 1: child 0 is GONE and child 1 is
        // VISIBLE, so the state index survives rebuilding the view.
        ViewGroup again = (ViewGroup) view(multi).getView();
        assertEquals(View.GONE, again.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, again.getChildAt(1).getVisibility());
    }
}
