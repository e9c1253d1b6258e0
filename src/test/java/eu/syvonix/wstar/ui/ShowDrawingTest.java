package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.syvonix.wstar.SurfaceCapture;

/**
 * J1: MainActivity starts and its drawing thread draws the default W* onto the surface.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDrawingTest {

    @Test
    public void startDrawsDefaultImageOnSurface() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceCapture surface = SurfaceCapture.attach(activity);
        assertTrue(surface.shows(Color.WHITE));
        assertTrue(surface.shows(Color.BLACK));
    }
}
