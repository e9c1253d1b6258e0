/*
 * Tests that the live wallpaper draws from the wallpaper_* preferences. Each picture from
 * WallpaperDraw is compared with a drawable configured by hand and drawn on a bitmap of the same
 * size. The second test edits those preferences through the settings fragment and checks both the
 * stored values and the resulting drawing.
 */
package eu.syvonix.wstar.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.syvonix.wstar.drawings.NephroidDrawable;
import eu.syvonix.wstar.drawings.PascalDrawable;
import eu.syvonix.wstar.drawings.WDrawable;
import eu.syvonix.wstar.drawings.WstarDrawable;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.SettingsPanelTest;

/**
 * J7 and J8: the live wallpaper draws the wallpaper_* settings that its settings screen edits.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * A new WallpaperDraw is built on each call, and updateParams runs before draw; the tests
     * change preferences and then call this to see the effect.
     */
    private static Bitmap draw(Context context) {
        WallpaperDraw wallpaperDraw = new WallpaperDraw(context);
        wallpaperDraw.updateParams();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wallpaperDraw.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The caller sets colours beforehand; this sets points, n and m, then uses the same 300×200
     * bounds and bitmap size as draw, so sameAs can match.
     */
    private static Bitmap expected(WDrawable drawing, int points, int n, int m) {
        drawing.setSize(points);
        drawing.setParamN(n);
        drawing.setParamM(m);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        drawing.setBounds(0, 0, 300, 200);
        drawing.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void engineDrawsStoredSettingsOrDefaults() {
        WallpaperMainService service = Robolectric.setupService(WallpaperMainService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onVisibilityChanged(true);
        engine.onSurfaceRedrawNeeded(engine.getSurfaceHolder());
        // Nothing stored: W* with its integer resources' defaults, black on white.
        assertTrue(draw(service).sameAs(expected(new WstarDrawable(), 18, 1, 9)));

        // commit writes synchronously, so the values are stored before the next draw. Starting
        // from black on white, red 255 turns the foreground to (255,0,0), red, and blue 0 turns
        // the background to (255,255,0), yellow.
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString("wallpaper_drawing_type", "pascal")
                .putInt("wallpaper_points", 24)
                .putInt("wallpaper_foreground_red", 255)
                .putInt("wallpaper_background_blue", 0)
                .commit();
        // The engine is made visible again after the preferences change.
        engine.onVisibilityChanged(true);
        Bitmap image = draw(service);
        PascalDrawable pascal = new PascalDrawable();
        pascal.setForeColor(Color.RED);
        pascal.setBackColor(Color.YELLOW);
        assertTrue(image.sameAs(expected(pascal, 24, 1, 2)));
        // The corner pixel must hold the background colour, yellow.
        assertEquals(Color.YELLOW, image.getPixel(0, 0));
    }

    @Test
    public void settingsScreenStoresWallpaperSettings() {
        WallpaperSettingsActivity activity =
                Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        WallpaperPrefsFragment prefs = (WallpaperPrefsFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.wallpaper_prefs_fragment);
        // The fragment's points preference must be bound to the same key that WallpaperDraw reads.
        assertEquals("wallpaper_points", prefs.points.getKey());
        SettingsPanelTest.change(prefs.drawingType, "nephroid");
        SettingsPanelTest.change(prefs.points, 40);
        // Green 0 on a white background gives (255,0,255), magenta, while the foreground stays at
        // its black default.
        SettingsPanelTest.change(prefs.backgroundGreen, 0);
        assertEquals("nephroid", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("wallpaper_drawing_type", null));
        assertEquals(40, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("wallpaper_points", 0));
        NephroidDrawable nephroid = new NephroidDrawable();
        nephroid.setBackColor(Color.MAGENTA);
        // The activity context gives the same default preferences that the fragment wrote to.
        assertTrue(draw(activity).sameAs(expected(nephroid, 40, 0, 0)));
    }
}
