/*
 * Opens the wallpaper settings screen. The base activity setup runs first, then the layout is set.
 */
package eu.syvonix.wstar.wallpaper;

import android.os.Bundle;

import androidx.annotation.Nullable;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.BaseActivity;

/**
 * Settings activity.
 */
public final class WallpaperSettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_settings);
	}

}
