/*
 * Sends MainActivity synthesised touch events, toolbar zoom items and key presses, and checks
 * MainHub's zoom and scroll against the frame size. Scroll is a fraction of the frame, and the
 * asserts start it at 0.5 on each axis. Every action runs inside surface.redraw, so the hub is
 * read only after the drawing thread has posted an image. SurfaceCapture.attach in start hands the
 * fake surface to the view's callbacks and waits for the first image.
 */
package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.syvonix.wstar.SurfaceCapture;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.main.MainHub;

/**
 * J3: dragging, pinching, the toolbar's zoom items and the keys move and scale the image.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveZoomTest {
    private MainActivity activity;
    private MainHub hub;
    private SurfaceCapture surface;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted before the hub and surface are fetched.
        shadowOf(Looper.getMainLooper()).idle();
        hub = activity.getMainHub();
        surface = SurfaceCapture.attach(activity);
    }

    /**
     * Builds one MotionEvent with a finger pointer per x value, with ids from 0 and all at the
     * same y, and sends it through the activity so the whole view chain handles it.
     */
    private void touch(int action, float[] xs, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; ++i) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, properties,
                coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Only a key-down is sent; the steps asserted below follow from it.
     */
    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private void menu(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    /**
     * A 50 pixel drag to the right moves scroll X by 50 / frame width; with a frame 320 wide that
     * is 0.5 + 0.15625. Y stays at 0.5 because the finger keeps y 300.
     */
    @Test
    public void dragMovesByFractionOfFrame() throws Exception {
        Bitmap before = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        float width = activity.getManageViews().getFrameWidth();
        surface.redraw(() -> {
            touch(MotionEvent.ACTION_DOWN, new float[]{100}, 300);
            touch(MotionEvent.ACTION_MOVE, new float[]{150}, 300);
            touch(MotionEvent.ACTION_UP, new float[]{150}, 300);
        });
        assertEquals(0.5f + 50 / width, hub.getScrollX(), 1e-4f);
        assertEquals(0.5f, hub.getScrollY(), 1e-4f);
        assertFalse(surface.bitmap.sameAs(before));
    }

    @Test
    public void moveAskedForWhileDrawingIsDrawnToo() throws Exception {
        Bitmap[] zoomed = new Bitmap[1];
        // Runs once on the drawing thread while the zoomed image is being posted: it clears
        // itself, keeps a copy of that image and asks for a scroll.
        surface.duringPost = () -> {
            surface.duringPost = null;
            zoomed[0] = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
            hub.onScroll(0.1f, 0f);
        };
        surface.redraw(() -> hub.onZoom(0.5f, 0.5f, 2f));
        // The second image must differ from the zoomed one, so a scroll asked for during drawing
        // is drawn and not dropped.
        surface.await();
        assertFalse(surface.bitmap.sameAs(zoomed[0]));
    }

    @Test
    public void pinchZoomsAroundFocus() throws Exception {
        surface.redraw(() -> {
            touch(MotionEvent.ACTION_DOWN, new float[]{110}, 300);
            // Pointer index 1 is shifted into the action so the event reads as the second finger
            // going down.
            touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    new float[]{110, 290}, 300);
            touch(MotionEvent.ACTION_MOVE, new float[]{80, 320}, 300);
            touch(MotionEvent.ACTION_MOVE, new float[]{50, 350}, 300);
        });
        // Spans 180, 240, 300 around the focus (200, 300): the focus point stays in place.
        float width = activity.getManageViews().getFrameWidth();
        float height = activity.getManageViews().getFrameHeight();
        assertEquals(1.25f, hub.getZoom(), 1e-5f);
        // The focus stays fixed: new scroll = 1.25 * 0.5 - 0.25 * focus / frame size; with a frame
        // 320 wide, X is 0.625 - 0.15625 = 0.46875.
        assertEquals(-0.25f * 200 / width + 1.25f * 0.5f, hub.getScrollX(), 1e-5f);
        assertEquals(-0.25f * 300 / height + 1.25f * 0.5f, hub.getScrollY(), 1e-5f);
    }

    @Test
    public void toolbarZoomItems() throws Exception {
        // Each zoom item multiplies or divides the zoom by 1.1: in, out, out gives 1 / 1.1, and
        // full sets it back to exactly 1.
        surface.redraw(() -> menu(R.id.action_zoom_in));
        assertEquals(1.1f, hub.getZoom(), 1e-5f);
        surface.redraw(() -> menu(R.id.action_zoom_out));
        surface.redraw(() -> menu(R.id.action_zoom_out));
        assertEquals(1 / 1.1f, hub.getZoom(), 1e-5f);
        surface.redraw(() -> menu(R.id.action_zoom_full));
        assertEquals(1f, hub.getZoom(), 0f);
    }

    @Test
    public void keysMoveAndZoom() throws Exception {
        // PAGE_UP and NUMPAD_ADD each zoom by 1.1, giving 1.21, and PAGE_DOWN and NUMPAD_SUBTRACT
        // bring it back to 1.
        surface.redraw(() -> key(KeyEvent.KEYCODE_PAGE_UP));
        surface.redraw(() -> key(KeyEvent.KEYCODE_NUMPAD_ADD));
        assertEquals(1.21f, hub.getZoom(), 1e-5f);
        surface.redraw(() -> key(KeyEvent.KEYCODE_PAGE_DOWN));
        surface.redraw(() -> key(KeyEvent.KEYCODE_NUMPAD_SUBTRACT));
        assertEquals(1f, hub.getZoom(), 1e-5f);
        // DPAD_LEFT and NUMPAD_8 each step 0.1, taking X and Y from 0.5 to 0.4; RIGHT, 6 and DOWN
        // then give 0.6 and 0.5.
        surface.redraw(() -> key(KeyEvent.KEYCODE_DPAD_LEFT));
        surface.redraw(() -> key(KeyEvent.KEYCODE_NUMPAD_8));
        assertEquals(0.4f, hub.getScrollX(), 1e-5f);
        assertEquals(0.4f, hub.getScrollY(), 1e-5f);
        surface.redraw(() -> key(KeyEvent.KEYCODE_DPAD_RIGHT));
        surface.redraw(() -> key(KeyEvent.KEYCODE_NUMPAD_6));
        surface.redraw(() -> key(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0.6f, hub.getScrollX(), 1e-5f);
        assertEquals(0.5f, hub.getScrollY(), 1e-5f);
        surface.redraw(() -> key(KeyEvent.KEYCODE_NUMPAD_MULTIPLY));
        surface.redraw(() -> key(KeyEvent.KEYCODE_SPACE));
        // After MULTIPLY and SPACE, X is checked with zero tolerance.
        assertEquals(0.5f, hub.getScrollX(), 0f);
    }
}
