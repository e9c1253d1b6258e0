/*
 * Inflates the wallpaper preference screen and binds the inherited preference fields by key. These
 * keys are the ones WallpaperDraw reads, so renaming one on either side breaks the link.
 */
package eu.syvonix.wstar.wallpaper;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.PrefsFragment;

/**
 * Setup the live wallpaper.
 */
public class WallpaperPrefsFragment extends PrefsFragment {

	@Override
	protected void inflatePreferences(String rootKey) {
		// rootKey lets the screen open at a nested preference screen.
		setPreferencesFromResource(R.xml.wallpaper_preferences, rootKey);
		// findPreference returns null for any key missing from the XML.
		this.drawingType = findPreference("wallpaper_drawing_type");
		this.points = findPreference("wallpaper_points");
		this.paramN = findPreference("wallpaper_param_n");
		this.paramM = findPreference("wallpaper_param_m");
		this.lineWidth = findPreference("wallpaper_line_width");
		this.backgroundRed = findPreference("wallpaper_background_red");
		this.backgroundGreen = findPreference("wallpaper_background_green");
		this.backgroundBlue = findPreference("wallpaper_background_blue");
		this.foregroundRed = findPreference("wallpaper_foreground_red");
		this.foregroundGreen = findPreference("wallpaper_foreground_green");
		this.foregroundBlue = findPreference("wallpaper_foreground_blue");
	}
}
