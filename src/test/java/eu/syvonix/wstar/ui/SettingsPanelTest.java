/*
 * Sets the settings fragment's preferences as their widgets would and checks that MainHub gets
 * each value and that the surface shows an image drawn with it. change runs the change listener
 * first and stores the value only if the listener accepts, so a rejected value leaves the stored
 * one unchanged. The second test follows drawing type changes: each type sets the seek bars'
 * maxima, nephroid hides N and M, and values out of range for the new type are reset.
 */
package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.syvonix.wstar.SurfaceCapture;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.main.MainHub;

/**
 * J2: the settings panel's preferences reach MainHub and the image is redrawn with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    private MainActivity activity;
    private MainHub hub;
    private PrefsFragment prefs;

    /**
     * Changes a preference as its widget does: its change listener, then its stored value.
     */
    public static void change(Preference preference, Object value) {
        // callChangeListener returns the listener's verdict; any preference that is not a
        // ListPreference is cast to SeekBarPreference and throws ClassCastException if it is
        // another kind.
        if (preference.callChangeListener(value)) {
            if (preference instanceof ListPreference) {
                ((ListPreference) preference).setValue((String) value);
            } else {
                ((SeekBarPreference) preference).setValue((Integer) value);
            }
        }
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        hub = activity.getMainHub();
        // The preferences fragment is nested: found in the child manager of the settings fragment.
        prefs = (PrefsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_settings).getChildFragmentManager()
                .findFragmentById(R.id.prefs_fragment);
    }

    @Test
    public void eachPreferenceReachesHubAndRedraws() throws Exception {
        SurfaceCapture surface = SurfaceCapture.attach(activity);
        // 18 points is the starting value before any change.
        assertEquals(18, hub.getPoints());
        surface.redraw(() -> change(prefs.points, 20));
        surface.redraw(() -> change(prefs.paramN, 2));
        surface.redraw(() -> change(prefs.paramM, 5));
        surface.redraw(() -> change(prefs.lineWidth, 3));
        surface.redraw(() -> change(prefs.backgroundRed, 10));
        surface.redraw(() -> change(prefs.backgroundGreen, 20));
        surface.redraw(() -> change(prefs.backgroundBlue, 30));
        surface.redraw(() -> change(prefs.foregroundRed, 250));
        surface.redraw(() -> change(prefs.foregroundGreen, 240));
        surface.redraw(() -> change(prefs.foregroundBlue, 0));
        assertEquals(20, hub.getPoints());
        assertEquals(2, hub.getParamN());
        assertEquals(5, hub.getParamM());
        assertEquals(3f, hub.getLineWidth(), 0f);
        assertEquals(Color.rgb(10, 20, 30), hub.getBackColor());
        assertEquals(Color.rgb(250, 240, 0), hub.getForeColor());
        // Both new colours appear and no black pixel remains, so the whole image was redrawn with
        // them.
        assertTrue(surface.shows(Color.rgb(10, 20, 30)));
        assertTrue(surface.shows(Color.rgb(250, 240, 0)));
        assertFalse(surface.shows(Color.BLACK));

        Bitmap wstar = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        surface.redraw(() -> change(prefs.drawingType, "nephroid"));
        assertEquals("nephroid", hub.getDrawingType());
        // The summary shows the entry's label, not its stored value.
        assertEquals("Nephroid", prefs.drawingType.getSummary().toString());
        assertFalse(surface.bitmap.sameAs(wstar));
    }

    @Test
    public void typeChangeSetsLimitsHidesAndResets() {
        change(prefs.drawingType, "pascal");
        // Pascal allows up to 200 points and 100 for N and M.
        assertEquals(200, prefs.points.getMax());
        assertEquals(100, prefs.paramN.getMax());
        assertEquals(100, prefs.paramM.getMax());
        change(prefs.points, 150);
        change(prefs.paramN, 70);
        assertEquals(150, hub.getPoints());

        change(prefs.drawingType, "nephroid");
        // Nephroid's maximum of 100 puts 150 out of range; it is reset to 36 in both the
        // preference and the hub, not clamped to 100.
        assertEquals(100, prefs.points.getMax());
        assertEquals(36, prefs.points.getValue());
        assertEquals(36, hub.getPoints());
        assertFalse(prefs.paramN.isVisible());
        assertFalse(prefs.paramM.isVisible());

        change(prefs.drawingType, "full");
        assertTrue(prefs.paramN.isVisible());
        // The full type caps N at 50, so 70 is reset to 1 while the points keep 36.
        assertEquals(50, prefs.paramN.getMax());
        assertEquals(1, prefs.paramN.getValue());
        assertEquals(1, hub.getParamN());
        assertEquals(36, prefs.points.getValue());
    }
}
