/*
 * Base activity that counts each creation of the activity through RunCount, saves that count when
 * instance state is saved, and gives each activity instance its own MainHub.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import eu.syvonix.util.runcount.RunCount;
import eu.syvonix.wstar.main.MainHub;

/**
 * getMainHub returns null until onCreate has run, so subclasses must call super.onCreate before
 * anything reads the hub.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private MainHub mainHub;

    public MainHub getMainHub() {
        return mainHub;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Count the number of runs
        RunCount.getInstance().load(this).increment();
        // Handles zoom etc.
        mainHub = new MainHub();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the number of runs
        RunCount.getInstance().save(this);
    }

}
