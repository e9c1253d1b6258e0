/*
 * Keeps the drawing settings screen and the shared drawing hub in step. tieChange makes this
 * object a preference's change listener and at once replays the stored value, so summaries, slider
 * limits and hub state match what was saved. On each change the handler picks the hub setter by
 * comparing the preference with the fragment's fields. A change of drawing type also reloads that
 * type's limits and defaults from integer resources, resets sliders above the new limits and hides
 * unused parameters. The handler then requests a redraw and accepts the change.
 */
package eu.syvonix.wstar.ui.helper;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import eu.syvonix.util.Utils;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.main.MainHub;
import eu.syvonix.wstar.ui.BaseActivity;
import eu.syvonix.wstar.ui.PrefsFragment;

public final class PrefsChangeListener implements Preference.OnPreferenceChangeListener {
	/**
	 * Fragment whose preference fields are compared by identity to route each change; its
	 * resources supply the limits and defaults.
	 */
	@NonNull
	private final PrefsFragment helped;

	public PrefsChangeListener(@NonNull PrefsFragment helped) {
		this.helped = helped;
	}

	// Helper functions

	/**
	 * Reset the drawing parameters to the defaults of the wstar drawing type.
	 */
	public void lockDrawingType() {
		@NonNull Resources r = helped.getResources();

		int points = r.getInteger(R.integer.wstar_default_points);
		int n = r.getInteger(R.integer.wstar_default_n);
		int m = r.getInteger(R.integer.wstar_default_m);

		// Only the preference widgets are set here; the hub is not called.
		helped.points.setValue(points);
		helped.paramN.setValue(n);
		helped.paramM.setValue(m);
	}

	// Event handler

	/**
	 * Preference change handler.
	 * Helps to change preferences.
	 */
	@Override
	public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
		// The hosting activity must be a BaseActivity or the cast fails, and requireActivity
		// throws if the fragment is detached.
		@NonNull BaseActivity activity = (BaseActivity) helped.requireActivity();
		@NonNull MainHub hub = activity.getMainHub();

		if (preference == helped.drawingType) {
			if (null != newValue) {
				String nv = newValue.toString();
				// For a list, the summary shows the readable entry for the stored value; a value
				// not in the list leaves the summary unchanged.
				if (preference instanceof ListPreference) {
					@NonNull ListPreference lp = (ListPreference) preference;
					int i = lp.findIndexOfValue(nv);
					if (i >= 0) {
						CharSequence[] entries = lp.getEntries();
						preference.setSummary(entries[i]);
					}
				} else {
					preference.setSummary(nv);
				}
			}
			String algo = Utils.objectToString(newValue);
			@NonNull Resources r = helped.getResources();
			int stdPoints, maxPoints;
			int stdN, maxN;
			int stdM, maxM;
			// Any value other than the two named types falls back to the wstar limits and
			// defaults.
			switch (algo) {
				case "pascal":
					maxPoints = r.getInteger(R.integer.pascal_max_points);
					maxN = r.getInteger(R.integer.pascal_max_n);
					maxM = r.getInteger(R.integer.pascal_max_m);
					stdPoints = r.getInteger(R.integer.pascal_default_points);
					stdN = r.getInteger(R.integer.pascal_default_n);
					stdM = r.getInteger(R.integer.pascal_default_m);
					break;
				case "nephroid":
					maxPoints = r.getInteger(R.integer.nephroid_max_points);
					maxN = r.getInteger(R.integer.nephroid_max_n);
					maxM = r.getInteger(R.integer.nephroid_max_m);
					stdPoints = r.getInteger(R.integer.nephroid_default_points);
					stdN = r.getInteger(R.integer.nephroid_default_n);
					stdM = r.getInteger(R.integer.nephroid_default_m);
					break;
				default:
					maxPoints = r.getInteger(R.integer.wstar_max_points);
					maxN = r.getInteger(R.integer.wstar_max_n);
					maxM = r.getInteger(R.integer.wstar_max_m);
					stdPoints = r.getInteger(R.integer.wstar_default_points);
					stdN = r.getInteger(R.integer.wstar_default_n);
					stdM = r.getInteger(R.integer.wstar_default_m);
					break;
			}
			// A value above the new type's limit is replaced by the type's default and pushed to
			// the hub: with a limit of 360, a value of 500 becomes the default while 300 is kept.
			// The new limit is applied either way.
			if (maxPoints < helped.points.getValue()) {
				helped.points.setValue(stdPoints);
				hub.setPoints(stdPoints);
			}
			helped.points.setMax(maxPoints);
			// A negative maximum marks a parameter the type doesn't use, so its slider is hidden
			// and its value left as it is.
			if (maxN < 0) {
				helped.paramN.setVisible(false);
			} else {
				helped.paramN.setVisible(true);
				if (maxN < helped.paramN.getValue()) {
					helped.paramN.setValue(stdN);
					hub.setParamN(stdN);
				}
				helped.paramN.setMax(maxN);
			}
			if (maxM < 0) {
				helped.paramM.setVisible(false);
			} else {
				helped.paramM.setVisible(true);
				if (maxM < helped.paramM.getValue()) {
					helped.paramM.setValue(stdM);
					hub.setParamM(stdM);
				}
				helped.paramM.setMax(maxM);
			}
			hub.redrawRequest();
			hub.setDrawingType(algo);
		} else if (preference == helped.points) {
			hub.setPoints(Utils.objectToInt(newValue));
		} else if (preference == helped.paramN) {
			hub.setParamN(Utils.objectToInt(newValue));
		} else if (preference == helped.paramM) {
			hub.setParamM(Utils.objectToInt(newValue));
		} else if (preference == helped.lineWidth) {
			hub.setLineWidth(Utils.objectToFloat(newValue, 0.0f));
		} else if (preference == helped.backgroundRed) {
			hub.setBackRed(Utils.objectToInt(newValue));
		} else if (preference == helped.backgroundGreen) {
			hub.setBackGreen(Utils.objectToInt(newValue));
		} else if (preference == helped.backgroundBlue) {
			hub.setBackBlue(Utils.objectToInt(newValue));
		} else if (preference == helped.foregroundRed) {
			hub.setForeRed(Utils.objectToInt(newValue));
		} else if (preference == helped.foregroundGreen) {
			hub.setForeGreen(Utils.objectToInt(newValue));
		} else if (preference == helped.foregroundBlue) {
			hub.setForeBlue(Utils.objectToInt(newValue));
		}

		// Reached for every preference, including one that matches no branch.
		hub.redrawRequest();
		// Returning true lets the preference store the new value.
		return true; // State should be updated
	}

	/**
	 * Initialize a preference to store its changes and to display its summary.
	 * The event handler will copy the value to the (global) object.
	 *
	 * @param preference The Preference to initialize.
	 */
	public void tieChange(@NonNull Preference preference) {
		preference.setOnPreferenceChangeListener(this);
		@NonNull SharedPreferences prefs = PreferenceManager.
				getDefaultSharedPreferences(preference.getContext());
		// Replays the stored value so the summary, limits and hub reflect saved settings before
		// any user change; a key never saved gives null.
		onPreferenceChange(preference, prefs.getAll().get(preference.getKey()));
	}

}
