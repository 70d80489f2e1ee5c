/*
 * Drives the reader of small in-memory folios under Robolectric. It covers HUD and navigation
 * through touches, the menu and the drawer; relaunch on a new intent; the reader ending when the
 * external volume is unmounted; pinch and tap handling; article lifecycle states as the position
 * moves; and overlay layout once an article is parsed. folio builds folios and registers them in
 * the application's LibraryModel, so FolioActivity finds them by the folioId extra that open sets.
 * event, drag and idle build synthetic touches and advance the main looper's clock so timed
 * behaviour runs.
 */
package com.pelvatia.weekly.folioview.controller;

import static android.view.MotionEvent.*;
import static com.pelvatia.weekly.content.delegates.IContentLifecycle.LifecycleState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.*;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvatia.weekly.LibraryActivity;
import com.pelvatia.weekly.MainApplication;
import com.pelvatia.weekly.R;
import com.pelvatia.weekly.content.overlays.IOverlayView;
import com.pelvatia.weekly.foliomodel.*;
import com.pelvatia.weekly.folioview.FolioActivity;
import com.pelvatia.weekly.folioview.FolioOpenTest;
import com.pelvatia.weekly.folioview.gesture.FolioViewGestureDetector;
import com.pelvatia.weekly.folioview.view.FolioDrawerLayout;
import com.pelvatia.weekly.library.model.LibraryModel;
import com.pelvatia.weekly.model.*;
import com.pelvatia.weekly.utils.ModificationKey;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ReaderViewTest {
    /**
     * Taken from the application graph; the assertions on its index after touches and menu clicks
     * show it is the instance the activities move.
     */
    private final NavigationController _nav =
            MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);

    /**
     * Builds a folio with the given number of articles, each already set parsed with no page and
     * no overlays, so no parsing runs. It marks the folio viewable on the volume external and puts
     * it in the library under id; a later call with the same id replaces the entry.
     */
    private static Folio folio(String id, int articles, boolean rightBinding) {
        ModificationKey key = new ModificationKey();
        List<Article> list = new ArrayList<>();
        for (int i = 0; i < articles; i++) {
            // Ids count from a0 but titles count from Article 1, so the table of contents' item 2
            // reads Article 3.
            list.add(new Article(key, "a" + i, "Article " + (i + 1), Uri.parse("file:///a" + i)));
            list.get(i).setParsed(null, null, Collections.emptyList());
        }
        Folio folio = new Folio(key, id, id, Uri.parse("file:///" + id), SupportedOrientations.BOTH, rightBinding, list);
        folio.setViewable(key, true);
        folio.setVolumeId(key, "external");
        MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().put(id, folio);
        return folio;
    }

    private static Intent open(String id) {
        return new Intent(MainApplication.getAppContext(), FolioActivity.class).putExtra("folioId", id);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * One touch event with a pointer per x, all at y 200, stamped with the current uptime. The
     * pointer ids array holds only 0 and 1, which limits a call to two xs.
     */
    private MotionEvent event(int action, float... xs) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, xs.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Down, a move halfway, then up, 10 ms apart, followed by 400 ms of idle so that delayed
     * results such as the HUD toggle of a tap have run. from equal to to is a tap; 250 to 50 is a
     * leftward swipe toward the next article.
     */
    private void drag(Activity activity, float from, float to) {
        activity.dispatchTouchEvent(event(ACTION_DOWN, from));
        idle(10);
        activity.dispatchTouchEvent(event(ACTION_MOVE, (from + to) / 2));
        idle(10);
        activity.dispatchTouchEvent(event(ACTION_UP, to));
        idle(400);
    }

    /** Then runs the drawer's slide, which a screen advances frame by frame. */
    private static void toggle(Runnable toggle, FolioDrawerLayout drawer) {
        // Fifty 20 ms steps give the slide a full second of clock; computeScroll is called by hand
        // each step because nothing draws frames here.
        toggle.run();
        for (int i = 0; i < 50; i++) {
            idle(20);
            drawer.computeScroll();
        }
    }

    @Test
    public void readerControls() throws Exception {
        folio("four", 4, false);
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, open("four")).setup();
        FolioActivity activity = controller.get();
        // A tap shows the HUD, and after 5 seconds without touch it hides again.
        drag(activity, 100, 100);
        assertTrue(activity.getActionBar().isShowing());
        idle(5000);
        assertFalse(activity.getActionBar().isShowing());

        // The HUD's app icon: a touch on the action bar's home view, which must be enabled.
        drag(activity, 100, 100);
        // android.R.id.home is the icon; its grandparent is the home view that takes the click,
        // and checkedPerformClick fails unless that view is shown and enabled.
        View home = (View) activity.findViewById(android.R.id.home).getParent().getParent();
        shadowOf(home).checkedPerformClick();
        assertEquals(LibraryActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // last_position goes back to an earlier reading position; it stays hidden while there is
        // none.
        MenuItem back = menu.findItem(R.id.last_position);
        assertFalse(back.isVisible());
        // The content root is the drawer layout, and its child 1 is the table of contents list.
        FolioDrawerLayout drawer = (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Runnable menuKey = () -> activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        toggle(menuKey, drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        ListView toc = (ListView) drawer.getChildAt(1);
        assertEquals("Article 3", toc.getAdapter().getItem(2));
        // Choosing the third entry goes to index 2, closes the drawer and saves index 0 as a
        // previous position, so the back item shows.
        toggle(() -> toc.performItemClick(null, 2, 2), drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(2, _nav.getCurrentIndex());
        assertTrue(back.isVisible());
        toggle(() -> shadowOf(activity).clickMenuItem(R.id.table_of_contents), drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        toggle(menuKey, drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        // Index 3 is the last of four, so the leftward swipe finds no next article and the index
        // stays. The jump from 2 saves 2, so previous positions form a stack: back goes to 2, then
        // to 0, and the item then hides.
        _nav.goTo(3);
        drag(activity, 250, 50);
        assertEquals(3, _nav.getCurrentIndex());
        shadowOf(activity).clickMenuItem(R.id.last_position);
        assertEquals(2, _nav.getCurrentIndex());
        assertTrue(back.isVisible());
        shadowOf(activity).clickMenuItem(R.id.last_position);
        assertEquals(0, _nav.getCurrentIndex());
        assertFalse(back.isVisible());
        // At index 0 a rightward swipe does nothing and a leftward one moves to 1; page turns by
        // swipe save no previous position.
        drag(activity, 50, 250);
        drag(activity, 250, 50);
        assertEquals(1, _nav.getCurrentIndex());
        assertFalse(_nav.canGoToPreviousReadingPosition());

        // A new intent for the folio already open keeps the same activity; an intent for another
        // folio makes the activity relaunch.
        controller.newIntent(open("four"));
        idle(0);
        assertSame(activity, controller.get());
        folio("two", 2, false);
        controller.newIntent(open("two"));
        idle(0);
        // The platform relaunches with the intent set by setIntent; Robolectric with its first one.
        assertEquals("two", activity.getIntent().getStringExtra("folioId"));
        FolioActivity second = controller.get();
        assertNotSame(activity, second);
        // isResetActivity forces a relaunch even for the folio that is already open.
        controller.newIntent(open("two").putExtra("isResetActivity", true));
        idle(0);
        assertNotSame(second, controller.get());

        // A folio of the library on the external volume: its reader ends when the volume goes away.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folio is written into the external files folder, and its folder name serves as its
        // id; the mount broadcast comes before the reader opens it.
        String id = FolioOpenTest.folio(activity.getExternalFilesDir(null), "", FolioOpenTest.PAGE).getName();
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        idle(0);
        FolioActivity external = Robolectric.buildActivity(FolioActivity.class, open(id)).setup().get();
        assertFalse(external.isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Unmounting finishes the reader and removes the folio from the library.
        external.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        idle(0);
        assertTrue(external.isFinishing());
        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        assertFalse(library.getFolios().containsKey(id));
    }

    @Test
    public void pinchScalesWhileTapsToggleTheHud() throws Exception {
        folio("g", 1, false);
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, open("g")).setup().get();
        // The detector is a private field, so reflection reads it to check the scaling state.
        Field field = FolioActivity.class.getDeclaredField("_gestureDetector");
        field.setAccessible(true);
        FolioViewGestureDetector detector = (FolioViewGestureDetector) field.get(activity);
        activity.dispatchTouchEvent(event(ACTION_DOWN, 100));
        // The second pointer goes down at index 1, shifted into the action's pointer-index bits.
        activity.dispatchTouchEvent(event(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 300));
        for (int step = 1; step <= 3; step++) {
            idle(10);
            // Each step spreads the pointers 30 further each way, so their distance goes from 200
            // to 260, 320 and 380; the activity reports each move as handled.
            assertTrue(activity.dispatchTouchEvent(event(ACTION_MOVE, 100 - 30 * step, 300 + 30 * step)));
        }
        assertTrue(detector.isScaling());
        activity.dispatchTouchEvent(event(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 10, 390));
        // The listener's onUp takes the pinch's last up; scaling lasts 100 ms past it.
        assertTrue(activity.dispatchTouchEvent(event(ACTION_UP, 10)));
        // The 90 ms and 20 ms steps fall on either side of the 100 ms window after the up.
        idle(90);
        assertTrue(detector.isScaling());
        idle(20);
        assertFalse(detector.isScaling());
        idle(400);
        // The touches of a pinch do not count as a tap, so the HUD stays hidden.
        assertFalse(activity.getActionBar().isShowing());

        // Long press is off: a long hold is a tap.
        activity.dispatchTouchEvent(event(ACTION_DOWN, 100));
        idle(1000);
        // The up of the held touch is not consumed, yet 400 ms later the HUD shows, so the hold
        // was taken as a tap.
        assertFalse(activity.dispatchTouchEvent(event(ACTION_UP, 100)));
        idle(400);
        assertTrue(activity.getActionBar().isShowing());
    }

    /**
     * The lifecycle state of each article controller, in article order.
     */
    private static List<Object> states(FolioViewController controller) {
        List<Object> states = new ArrayList<>();
        for (ArticleViewController article : controller._articleControllers) {
            states.add(article._state);
        }
        return states;
    }

    @Test
    public void articlesFollowThePositionThroughTheirLifecycle() {
        Folio folio = folio("five", 5, false);
        _nav.setCurrentFolio(folio);
        FolioViewController controller = new FolioViewController(folio, Robolectric.setupActivity(Activity.class));
        // States follow the distance from the current index on either side: 0 is IN_VIEW, 1 is
        // NEAR, 2 is FAR and 3 or more is EXIT_FAR. At index 3 this gives EXIT_FAR, FAR, NEAR,
        // IN_VIEW, NEAR.
        assertEquals(Arrays.asList(IN_VIEW, NEAR, FAR, EXIT_FAR, EXIT_FAR), states(controller));
        _nav.goTo(3);
        assertEquals(Arrays.asList(EXIT_FAR, FAR, NEAR, IN_VIEW, NEAR), states(controller));
        // goTo also stores the position on the folio.
        assertEquals(new ScrollPosition(3), folio.getScrollPosition());
        ViewGroup content = (ViewGroup) ((ViewGroup) controller.getView()).getChildAt(0);
        // The first child of the content is the view of the article in view.
        assertSame(controller._articleControllers.get(3).getView(), content.getChildAt(0));
        // After onDestroy every article is EXIT_FAR, and a later move does not bring any of them
        // back.
        controller.onDestroy();
        _nav.goTo(0);
        assertEquals(Collections.nCopies(5, EXIT_FAR), states(controller));

        // Another folio starts afresh, a right-binding one at its last article; back, the saved one.
        _nav.setCurrentFolio(folio("right", 3, true));
        assertEquals(2, _nav.getCurrentIndex());
        // Switching folio leaves no previous reading position.
        assertFalse(_nav.canGoToPreviousReadingPosition());
        _nav.setCurrentFolio(folio);
        // Index 0 is the position saved by the last goTo before the switch.
        assertEquals(0, _nav.getCurrentIndex());
    }

    @Test
    public void overlaysAreLaidAtScaledBoundsOnceParsed() throws Exception {
        Article article = new Article(new ModificationKey(), "x", "X", Uri.parse("file:///x"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Built in portrait with an unparsed article, so its view starts empty.
        ViewGroup view = (ViewGroup) new ArticleViewController(activity, article, Orientation.PORTRAIT).getView();
        ImageOverlay image = new ImageOverlay();
        image.portraitBounds = new Rect(10, 20, 110, 70);
        image.portraitAsset = new RasterAsset("i.png", new Dimension(100, 50));
        ImageOverlay noAsset = new ImageOverlay();
        noAsset.portraitBounds = image.portraitBounds;
        // The screen is 320 pixels wide: twice the page.
        Asset page = new RasterAsset("p.png", new Dimension(160, 240));
        // setParsed runs on another thread and the views are added only after the main looper
        // idles, as the count of 0 before idle(0) shows.
        Thread parse = new Thread(() -> article.setParsed(page, null, Arrays.asList(noAsset, image)));
        parse.start();
        parse.join();
        assertEquals(0, view.getChildCount());
        idle(0);
        // The page's content view, then the image overlay; the overlay with no asset is skipped.
        assertEquals(2, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof ImageView);
        View overlay = view.getChildAt(1);
        assertTrue(overlay instanceof IOverlayView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        // Bounds 10, 20, 110, 70 scaled by 2 give left 20, top 40, width 2 × 100 = 200 and height
        // 2 × 50 = 100.
        assertEquals("20 40 200 100", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
    }
}
