package eu.syvonix.util.runcount;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * This class remembers the number of times the app has been started.
 */
public class RunCount {

    // Singleton
    private static RunCount instance = new RunCount();

    // Current value
    private int runCount;

    private RunCount() {
        // Private empty constructor
    }

    /**
     * Get an instance of this class.
     */
    public static RunCount getInstance() {
        // The same object is shared by every caller, so the count survives across activities
        // within one process.
        return instance;
    }

    /**
     * Load state.
     */
    public RunCount load(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key starts the count at zero on the first run.
        runCount = sharedPref.getInt("run_count", 0);
        // Returns the singleton, which is this object, so load(context).increment() can be
        // chained.
        return instance;
    }

    /**
     * Save state.
     */
    public void save(final Context context) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefEdit = sharedPref.edit();
        sharedPrefEdit.putInt("run_count", runCount);
        // apply() writes asynchronously, so a save followed by a process kill may lose the write.
        sharedPrefEdit.apply();
    }

    /**
     * Increment the run count and get current run count.
     *
     * @return Increased run count.
     */
    public int increment() {
        // The count is only kept in memory until save is called.
        ++runCount;
        return runCount;
    }

}
