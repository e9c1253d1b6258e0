/*
 * Settings screen that inflates the preference XML, holds the eleven preferences it uses in public
 * fields, and hands each one to a PrefsChangeListener.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.helper.PrefsChangeListener;

public class PrefsFragment extends PreferenceFragmentCompat {
    public ListPreference drawingType;
    public SeekBarPreference points;
    public SeekBarPreference paramN;
    public SeekBarPreference paramM;
    public SeekBarPreference lineWidth;
    public SeekBarPreference backgroundRed;
    public SeekBarPreference backgroundGreen;
    public SeekBarPreference backgroundBlue;
    public SeekBarPreference foregroundRed;
    public SeekBarPreference foregroundGreen;
    public SeekBarPreference foregroundBlue;

    /**
     * Inflate the preferences and fill the fields.
     *
     * @param rootKey The root key.
     */
    protected void inflatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        drawingType = findPreference("drawing_type");
        points = findPreference("points");
        paramN = findPreference("param_n");
        paramM = findPreference("param_m");
        lineWidth = findPreference("line_width");

        backgroundRed = findPreference("background_red");
        backgroundGreen = findPreference("background_green");
        backgroundBlue = findPreference("background_blue");

        foregroundRed = findPreference("foreground_red");
        foregroundGreen = findPreference("foreground_green");
        foregroundBlue = findPreference("foreground_blue");
    }

    /**
     * The listener is created before inflation, while the fields are still null. lockDrawingType
     * and the tieChange calls come only after inflatePreferences has filled them.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set up Preferences
        PrefsChangeListener changeListener = new PrefsChangeListener(this);
        // Inflate the preferences
        inflatePreferences(rootKey);
        // Seekbars in this app only use integers
        points.setSeekBarIncrement(1);
        // Only the four shape and width seekbars get a step of 1; the six colour seekbars keep the
        // increment from the XML or the default.
        paramN.setSeekBarIncrement(1);
        paramM.setSeekBarIncrement(1);
        lineWidth.setSeekBarIncrement(1);
        // Lock the drawing type
        changeListener.lockDrawingType();
        // Tie every preference to the change listener
        changeListener.tieChange(drawingType);
        // Every field filled in inflatePreferences is tied here, drawing type included, so a
        // preference added later needs a field, a findPreference line and a tieChange call.
        changeListener.tieChange(points);
        changeListener.tieChange(paramN);
        changeListener.tieChange(paramM);
        changeListener.tieChange(lineWidth);
        changeListener.tieChange(backgroundRed);
        changeListener.tieChange(backgroundGreen);
        changeListener.tieChange(backgroundBlue);
        changeListener.tieChange(foregroundRed);
        changeListener.tieChange(foregroundGreen);
        changeListener.tieChange(foregroundBlue);
    }
}
