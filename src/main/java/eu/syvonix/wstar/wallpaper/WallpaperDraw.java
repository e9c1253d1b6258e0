/*
 * Keeps one drawing object and paints it over the whole canvas. updateParams reads the default
 * shared preferences and picks the drawing class from "wallpaper_drawing_type": "pascal",
 * "nephroid", or the W-Star drawing for any other value. It then sets the point count, two
 * parameters, line width and colours on that object. The wallpaper engine calls updateParams
 * before every draw. draw paints nothing until updateParams has run once.
 */
package eu.syvonix.wstar.wallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import eu.syvonix.util.Utils;
import eu.syvonix.wstar.drawings.NephroidDrawable;
import eu.syvonix.wstar.drawings.PascalDrawable;
import eu.syvonix.wstar.drawings.WDrawable;
import eu.syvonix.wstar.drawings.WstarDrawable;
import eu.syvonix.wstar.full.R;

import java.util.Map;

/**
 * Draw the wallpaper.
 */
public class WallpaperDraw {

	/**
	 * Used only to reach the default shared preferences and the resources.
	 */
	@NonNull
	private final Context context;

	/**
	 * Null until the first updateParams call. It is replaced only when the drawing type changes
	 * class.
	 */
	@Nullable
	private WDrawable wimage;

	public WallpaperDraw(@NonNull Context context) {
		this.context = context;
	}

	public void draw(@NonNull Canvas canvas) {
		if (this.wimage != null) {
			// Bounds are reset on every draw, so the drawing follows canvas size changes.
			this.wimage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			this.wimage.draw(canvas);
		}
	}

	/**
	 * After the switch, wimage is never null. Line width and colour channels fall back to the
	 * drawing's current values. Because of this, a drawing object that is kept carries its earlier
	 * settings forward.
	 */
	public void updateParams() {
		// Check drawing type
		final Map<String, ?> prefs =
				PreferenceManager.getDefaultSharedPreferences(this.context).getAll();
		final Resources res = this.context.getResources();
		final String drawingType =
				Utils.objectToString(prefs.get("wallpaper_drawing_type"), "full");
		// "full" is not a case label, so it and any unknown value take the default W-Star branch.
		switch (drawingType) {
			case "pascal" -> {
				// instanceof is false for null, so the first call always creates a drawing.
				if (!(this.wimage instanceof PascalDrawable)) {
					this.wimage = new PascalDrawable();
				}
				// Get the default values for Pascal.
				int defaultPoints = res.getInteger(R.integer.pascal_default_points);
				int defaultN = res.getInteger(R.integer.pascal_default_n);
				int defaultM = res.getInteger(R.integer.pascal_default_m);
				this.wimage.setSize(Utils.objectToInt(prefs.get("wallpaper_points"),
						defaultPoints));
				this.wimage.setParamN(Utils.objectToInt(prefs.get("wallpaper_param_n"),
						defaultN));
				this.wimage.setParamM(Utils.objectToInt(prefs.get("wallpaper_param_m"),
						defaultM));
			}
			case "nephroid" -> {
				if (!(this.wimage instanceof NephroidDrawable)) {
					this.wimage = new NephroidDrawable();
				}
				// Get the default values for Nephroid.
				int defaultPoints = res.getInteger(R.integer.nephroid_default_points);
				int defaultN = res.getInteger(R.integer.nephroid_default_n);
				int defaultM = res.getInteger(R.integer.nephroid_default_m);
				this.wimage.setSize(Utils.objectToInt(prefs.get("wallpaper_points"),
						defaultPoints));
				this.wimage.setParamN(Utils.objectToInt(prefs.get("wallpaper_param_n"),
						defaultN));
				this.wimage.setParamM(Utils.objectToInt(prefs.get("wallpaper_param_m"),
						defaultM));
			}
			default -> {
				if (!(this.wimage instanceof WstarDrawable)) {
					this.wimage = new WstarDrawable();
				}
				// Get the default values for W-Star.
				int defaultPoints = res.getInteger(R.integer.wstar_default_points);
				int defaultN = res.getInteger(R.integer.wstar_default_n);
				int defaultM = res.getInteger(R.integer.wstar_default_m);
				this.wimage.setSize(Utils.objectToInt(prefs.get("wallpaper_points"),
						defaultPoints));
				this.wimage.setParamN(Utils.objectToInt(prefs.get("wallpaper_param_n"),
						defaultN));
				this.wimage.setParamM(Utils.objectToInt(prefs.get("wallpaper_param_m"),
						defaultM));
			}
		}
		// Get other values.
		this.wimage.setLineWidth(Utils.objectToFloat(prefs.get("wallpaper_line_width"),
				this.wimage.getLineWidth()));
		// Each channel falls back to the matching channel of the current colour. For example, with
		// a current rgb(10,20,30) and only red stored as 200, the result is rgb(200,20,30),
		// provided Utils.objectToInt returns its second argument for missing keys. Color.rgb
		// always gives an opaque colour.
		this.wimage.setBackColor(
				Color.rgb(Utils.objectToInt(prefs.get("wallpaper_background_red"),
								Color.red(this.wimage.getBackColor())),
						Utils.objectToInt(prefs.get("wallpaper_background_green"),
								Color.green(this.wimage.getBackColor())),
						Utils.objectToInt(prefs.get("wallpaper_background_blue"),
								Color.blue(this.wimage.getBackColor()))));
		this.wimage.setForeColor(
				Color.rgb(Utils.objectToInt(prefs.get("wallpaper_foreground_red"),
								Color.red(this.wimage.getForeColor())),
						Utils.objectToInt(prefs.get("wallpaper_foreground_green"),
								Color.green(this.wimage.getForeColor())),
						Utils.objectToInt(prefs.get("wallpaper_foreground_blue"),
								Color.blue(this.wimage.getForeColor()))));
	}
}
