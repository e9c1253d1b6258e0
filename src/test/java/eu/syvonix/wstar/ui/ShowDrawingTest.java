/*
 * Robolectric tests for the drawing thread that puts a W* image on a surface. The first starts
 * MainActivity and looks at what reaches its surface. The second drives a DrawingThread directly
 * through a SurfaceCapture and compares the result pixel for pixel with a WstarDrawable drawn with
 * the same settings. The third keeps firing surface calls at the thread around its pauses and
 * checks that none leaves it stuck.
 */
package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import eu.syvonix.wstar.SurfaceCapture;
import eu.syvonix.wstar.drawings.WstarDrawable;
import eu.syvonix.wstar.main.DrawingThread;
import eu.syvonix.wstar.main.MainHub;

/**
 * J1: MainActivity starts and its drawing thread draws the default W* onto the surface.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDrawingTest {

    @Test
    public void startDrawsDefaultImageOnSurface() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceCapture surface = SurfaceCapture.attach(activity);
        // Both colours must appear, so neither a blank frame nor an all-black frame passes.
        assertTrue(surface.shows(Color.WHITE));
        assertTrue(surface.shows(Color.BLACK));
    }

    @Test
    public void hubWithoutDrawingTypeYetDrawsWstar() throws Exception {
        // The hub gets points, n and line width but no drawing type; as the test name says, the
        // thread must then fall back to W*.
        MainHub hub = new MainHub();
        hub.setPoints(12);
        hub.setParamN(5);
        hub.setLineWidth(2);
        DrawingThread thread = new DrawingThread(hub);
        thread.start();
        SurfaceCapture surface = new SurfaceCapture();
        // The creation call is delivered before the redraw request, so the thread has a surface
        // when it is asked to draw.
        surface.redraw(() -> thread.surfaceCreated(surface));
        surface.redraw(thread::redrawRequest);
        thread.terminateRun();

        WstarDrawable wstar = new WstarDrawable();
        wstar.setSize(12);
        wstar.setParamN(5);
        wstar.setLineWidth(2);
        // sameAs also compares dimensions, so the capture bitmap has to be 300×200 as well for the
        // check below to hold.
        wstar.setBounds(0, 0, 300, 200);
        Bitmap expected = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wstar.draw(new Canvas(expected));
        assertTrue(surface.shows(Color.BLACK));
        assertTrue(surface.bitmap.sameAs(expected));
    }

    @Test
    public void surfaceCallWhileThreadGoesToPauseIsNotLost() throws Exception {
        DrawingThread thread = new DrawingThread(new MainHub());
        thread.start();
        // The fixed seed makes the sequence of delays the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < 100000; ++i) {
            thread.surfaceChanged(null, 0, 0, 0);
            // The second call comes at a varying moment after the pass that the first one woke
            // has paused again.
            while (!thread.isPausing()) {
                Thread.onSpinWait();
            }
            // The extra spin lasts between 0 and 99 nanoseconds, as nextInt(100) returns 0 to 99.
            for (long spin = System.nanoTime() + random.nextInt(100); System.nanoTime() < spin; ) {
                Thread.onSpinWait();
            }
            thread.surfaceChanged(null, 0, 0, 0);
            // It must come back to waiting in a pause, not in a wait that nothing ends.
            long end = System.currentTimeMillis() + 2000;
            // The loop ends only once the thread is parked in WAITING and also reports pausing;
            // each iteration gets its own 2000 ms deadline, and the message names the iteration
            // that failed.
            while (thread.getState() != Thread.State.WAITING || !thread.isPausing()) {
                assertTrue("call " + i + " is handled", System.currentTimeMillis() < end);
                Thread.yield();
            }
        }
        thread.terminateRun();
    }
}
