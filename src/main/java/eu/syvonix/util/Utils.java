package eu.syvonix.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers of this app: panel size and position, and stored preference values turned into the
 * types the app reads.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * Give the panel that width and height.
	 */
	public static void setSize(View view, int width, int height) {
		// Handing the params back through setLayoutParams makes the new width and height take
		// effect; changing the fields alone does not ask for a new layout.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * Place the panel that many pixels right of the frame's left edge; negative is off screen to
	 * the left.
	 */
	public static void setOffset(View view, int offset) {
		view.setTranslationX(offset);
	}

	public static String objectToString(Object value) {
		return objectToString(value, "");
	}

	/**
	 * Only null is replaced by the default; any other value gives its own toString.
	 */
	public static String objectToString(Object value, String defaultValue) {
		return (null == value) ? defaultValue : value.toString();
	}

	public static int objectToInt(Object value) {
		return objectToInt(value, 0);
	}

	/**
	 * A Number is truncated by intValue, so 2.7 gives 2. Anything else is parsed from its trimmed
	 * text, and null, empty or unparsable text gives the default.
	 */
	public static int objectToInt(Object value, int defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(objectToString(value).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * A Number is used as it is; other values are parsed from their trimmed text, and null, empty
	 * or unparsable text gives the default.
	 */
	public static float objectToFloat(Object value, float defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		}
		try {
			return Float.parseFloat(objectToString(value).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
