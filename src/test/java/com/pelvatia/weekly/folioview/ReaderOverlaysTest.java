/*
 * Opens a folio made from the same article markup passed twice, in the reader under Robolectric,
 * and checks what each overlay of the article in view does. collect and find walk the activity's
 * view tree for the first shown overlay of a class. The test polls with await until both articles
 * are parsed and a video overlay is shown before it touches any overlay. The steps share the
 * activity, its view model and the folio, and they run in order: the last step moves to the next
 * article, which also stops the video started earlier.
 */
package com.pelvatia.weekly.folioview;

import static com.pelvatia.weekly.folioview.FolioOpenTest.app;
import static com.pelvatia.weekly.folioview.FolioOpenTest.await;
import static com.pelvatia.weekly.folioview.FolioOpenTest.folio;
import static com.pelvatia.weekly.folioview.FolioOpenTest.open;
import static com.pelvatia.weekly.folioview.FolioOpenTest.parsed;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelvatia.weekly.WebViewActivity;
import com.pelvatia.weekly.content.overlays.ButtonOverlayView;
import com.pelvatia.weekly.content.overlays.IOverlayView;
import com.pelvatia.weekly.content.overlays.ImagePanOverlayView;
import com.pelvatia.weekly.content.overlays.VideoOverlayView;
import com.pelvatia.weekly.content.overlays.web.WebOverlayView;
import com.pelvatia.weekly.folioview.model.VideoOverlayViewModel;
import com.pelvatia.weekly.jsapi.JsApiMediator;
import com.pelvatia.weekly.model.Folio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The overlays of a folio read from its folder, as the reader shows and drives them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderOverlaysTest {
    /**
     * One article's markup: a page image and five overlays with distinct ids. The video starts by
     * itself after a delay of 100, and the pan shows big.png, which the test writes as a 400 by
     * 300 bitmap before the reader opens.
     */
    static final String ARTICLE = "<article><content src='p.png' width='4' height='6'/>"
            + "<image id='i' portrait='0,0,2,2' portraitAsset='p.png'/>"
            + "<hyperlink id='h' portrait='0,2,2,2' url='http://127.0.0.1/x' inApp='true'/>"
            + "<web id='w' portrait='2,0,2,2' url='page.html'/>"
            + "<video id='v' portrait='2,2,2,2' url='v.mp4' autoStart='true' delay='100'/>"
            + "<pan id='p' portrait='0,4,1,1' asset='big.png'/></article>";

    /**
     * Depth-first walk that adds every IOverlayView under view, parent before children; a view
     * that is both an overlay and a ViewGroup is added and then searched, so nested overlays are
     * found too.
     */
    static void collect(View view, List<IOverlayView> found) {
        if (view instanceof IOverlayView) {
            found.add((IOverlayView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Returns the first overlay of the type in tree order whose view is shown, which passes over
     * overlays of articles that are hidden or detached; it returns null when none matches, and the
     * await conditions treat that null as not ready yet.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(FolioActivity activity, Class<T> type) {
        List<IOverlayView> found = new ArrayList<IOverlayView>();
        collect(activity.getWindow().getDecorView(), found);
        for (IOverlayView view : found) {
            if (type.isInstance(view) && view.getView().isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    @Test
    public void showsAndDrivesTheOverlaysOfTheArticleInView() throws Exception {
        // Writes the folio into the cache folder; big.png is then put into the first article's
        // folder a0 before the activity opens, so the pan overlay can load it.
        File dir = folio(app().getCacheDir(), "", ARTICLE, ARTICLE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a0/big.png"))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FolioActivity activity = open("folio_dir", dir.getPath()).setup().get();
        Folio folio = activity._viewModel.getCurrentFolio();
        // Parsing does not finish within setup, so the test polls until articles 0 and 1 are
        // parsed and the video overlay of the article in view is shown.
        await(() -> parsed(folio, 0, 1) && find(activity, VideoOverlayView.class) != null);

        // The hyperlink is a button; its tap opens the link in the app's browser.
        find(activity, ButtonOverlayView.class).getView().performClick();
        // The hyperlink has inApp='true', so the tap starts WebViewActivity; the application's
        // shadow records it as the next started activity.
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The video of the article in view starts after its delay.
        VideoOverlayView video = find(activity, VideoOverlayView.class);
        // The playback model is looked up in the view model by the overlay's data and its article;
        // the same object is read again after navigation at the end of the test.
        VideoOverlayViewModel playback = (VideoOverlayViewModel) activity._viewModel.getOverlay(video.getData(),
                video.getArticle());
        // autoStart with delay 100 sets playing only once that delay has passed, hence the wait
        // rather than a direct check.
        await(() -> playback.playing);

        // The pan's image keeps its size, larger than its frame; a drag moves it, never uncovering the frame.
        View pan = find(activity, ImagePanOverlayView.class).getView();
        View image = ((ViewGroup) pan).getChildAt(0);
        // The child keeps the bitmap's 400-pixel width instead of being scaled down to its frame.
        assertEquals(400, image.getWidth());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE}) {
            // DOWN at x 50, then MOVE to x -500, asks for a shift of -550; the pan clamps it so
            // the image's right edge stays on the frame's right edge, leaving a translation of
            // frame width minus 400.
            pan.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 50 : -500, 10, 0));
        }
        assertEquals(pan.getWidth() - 400, image.getTranslationX(), 0);

        // The web overlay's page reaches readingService, which follows the reader's position.
        WebView web = (WebView) ((ViewGroup) find(activity, WebOverlayView.class).getView()).getChildAt(0);
        // The object that the web view exposes to page script as nativeBridge; calling its out
        // method imitates messages sent by the page.
        JsApiMediator mediator = (JsApiMediator) shadowOf(web).getJavascriptInterface("nativeBridge");
        // Two events in one batch: the bridge's location, then the reading API ready at version
        // 2.0, after which the mediator sends readingService's initial state by loadUrl.
        mediator.out("[{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}},"
                + "{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"2.0\",\"id\":\"r\"}}]");
        // Runs the pending main-looper work, so the initialize message has been loaded before the
        // URL is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"id\":\"" + folio.getId()));
        // Moving to article 1 sends readingService the new index and takes article 0 out of view.
        activity._navigationController.goToNext();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"currentArticleIndex\":1"));
        // Leaving the article stops its video.
        assertFalse(playback.playing);
    }
}
