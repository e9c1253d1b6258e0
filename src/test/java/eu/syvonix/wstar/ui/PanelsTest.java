/*
 * Checks ManageViews' view states through MainActivity: toolbar items, keys and the back key move
 * between the main view, settings and about, which fill the frame in portrait and can sit beside
 * the main view in landscape. Each action idles the main looper for 400 ms so that panel slides
 * finish before assertShown reads visibility, translation and width. The last test uses the looper
 * clock to time the toolbar's auto-hide.
 */
package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.helper.ManageViews.VIEWSTATE;

/**
 * J4: the toolbars, keys and the back key switch between the main view, settings and about.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private MainActivity activity;
    private View main;
    private View settings;
    private View about;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zero milliseconds runs what setup posted without moving the clock on.
        idle(0);
        main = activity.findViewById(R.id.fragment_main);
        settings = activity.findViewById(R.id.fragment_settings);
        about = activity.findViewById(R.id.fragment_about);
    }

    /**
     * idleFor moves the main looper's clock on and runs every task that falls due, so delayed
     * slide steps complete.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void menu(int toolbarId, int itemId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        // 400 ms is taken as long enough for a slide to end.
        idle(400);
    }

    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Both down and up are sent, as a real key press gives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(400);
    }

    /**
     * The state, and whether main and which panel show after the slides have run.
     */
    private void assertShown(VIEWSTATE state, boolean mainShown, View panel, int panelWidth) {
        assertEquals(state, activity.getManageViews().getCurrentViewstate());
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
        assertEquals(mainShown, main.getVisibility() == View.VISIBLE);
        if (null == panel) {
            assertEquals(View.GONE, settings.getVisibility());
            assertEquals(View.GONE, about.getVisibility());
        } else {
            // A panel that slides in over the other one is drawn on top of it.
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Translation 0 means the panel has slid all the way in.
            assertEquals(0f, panel.getTranslationX(), 0f);
            assertEquals(panelWidth, panel.getLayoutParams().width);
        }
    }

    @Test
    public void portraitToolbarAndBackKey() {
        // In portrait a panel fills the whole frame width and hides the main view.
        int width = activity.getManageViews().getFrameWidth();
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        menu(R.id.toolbar, R.id.action_settings);
        assertShown(VIEWSTATE.SETTINGS, false, settings, width);
        menu(R.id.settings_toolbar, R.id.action_back);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        menu(R.id.toolbar, R.id.action_about);
        assertShown(VIEWSTATE.ABOUT, false, about, width);
        key(KeyEvent.KEYCODE_BACK);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        menu(R.id.toolbar, R.id.action_about);
        menu(R.id.about_toolbar, R.id.action_back);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        // Back from the main view finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysSwitchPanels() {
        int width = activity.getManageViews().getFrameWidth();
        // Digit, letter and function key variants are checked for each panel.
        for (int code : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_F1}) {
            key(code);
            assertShown(VIEWSTATE.ABOUT, false, about, width);
            key(KeyEvent.KEYCODE_5);
        }
        for (int code : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_F2}) {
            key(code);
            assertShown(VIEWSTATE.SETTINGS, false, settings, width);
            key(KeyEvent.KEYCODE_M);
        }
        for (int code : new int[]{KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_DPAD_CENTER}) {
            // Each round opens settings with S first, so every listed key is checked as leaving
            // settings for the main view.
            key(KeyEvent.KEYCODE_S);
            key(code);
            assertShown(VIEWSTATE.MAIN, true, null, 0);
        }
        // Beside the main view only in landscape: in portrait these keys give the main view.
        for (int code : new int[]{KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_F3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_F4}) {
            key(code);
            assertShown(VIEWSTATE.MAIN, true, null, 0);
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h480dp-land")
    public void landscapePanelsBesideMain() {
        int width = activity.getManageViews().getFrameWidth();
        // The main view keeps a square of side frame height beside the panel; a frame 900 wide and
        // 480 high gives a panel 420 wide.
        int panelWidth = width - activity.getManageViews().getFrameHeight();
        assertFalse(activity.getManageViews().portrait());
        menu(R.id.toolbar, R.id.action_settings);
        assertShown(VIEWSTATE.SETTINGS_MAIN, true, settings, panelWidth);
        key(KeyEvent.KEYCODE_BACK);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        // F3 opens about beside the main view, and F4 then switches it to settings in the same
        // place.
        key(KeyEvent.KEYCODE_F3);
        assertShown(VIEWSTATE.ABOUT_MAIN, true, about, panelWidth);
        key(KeyEvent.KEYCODE_F4);
        assertShown(VIEWSTATE.SETTINGS_MAIN, true, settings, panelWidth);
        // Full-screen about; back leaves it beside the main view, the next back closes it.
        key(KeyEvent.KEYCODE_A);
        assertShown(VIEWSTATE.ABOUT, false, about, width);
        key(KeyEvent.KEYCODE_BACK);
        assertShown(VIEWSTATE.ABOUT_MAIN, true, about, panelWidth);
        key(KeyEvent.KEYCODE_BACK);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        // Full-screen panels that slide in from the main view cover the whole frame.
        key(KeyEvent.KEYCODE_S);
        assertShown(VIEWSTATE.SETTINGS, false, settings, width);
        menu(R.id.settings_toolbar, R.id.action_back);
        assertShown(VIEWSTATE.MAIN, true, null, 0);
        key(KeyEvent.KEYCODE_A);
        assertShown(VIEWSTATE.ABOUT, false, about, width);
    }

    @Test
    public void toolbarHidesAfterFiveSecondsAndShowsOnTouch() {
        View toolbar = activity.findViewById(R.id.toolbar);
        // At 4.9 s the toolbar still shows; by 5.1 s it is gone.
        idle(4900);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        idle(200);
        assertEquals(View.GONE, toolbar.getVisibility());
        long now = SystemClock.uptimeMillis();
        // The toolbar is checked without idling, so the touch must show it during dispatch.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }
}
