package eu.syvonix.wstar.ui;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.syvonix.wstar.wallpaper.WallpaperSettingsActivity;

/**
 * J9: each activity's onCreate counts a run, saved as run_count when it saves its state.
 */
@RunWith(RobolectricTestRunner.class)
public class RunCountTest {

    @Test
    public void runsAreCountedAndSaved() {
        // Both activities use the application's default preferences, so the count carries over.
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Saving the state writes run_count; onCreate only counts.
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(new Bundle());
        assertEquals(1, prefs.getInt("run_count", 0));
        // A new activity starts from the saved count.
        Robolectric.buildActivity(WallpaperSettingsActivity.class).setup()
                .saveInstanceState(new Bundle());
        // The second onCreate counts on from the saved 1.
        assertEquals(2, prefs.getInt("run_count", 0));
    }
}
