/*
 * Shows the toolbar and hides it again 5 seconds after the last delayHide call, using a Handler
 * tied to the Looper of the thread that built it.
 */
package eu.syvonix.wstar.ui.helper;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * Auto hide the Toolbar after some seconds.
 */
public class AutoHideToolbar {

    private final Handler handler;
    private Runnable runHide;

    protected final MainActivity mainActivity;

    // Constructor
    public AutoHideToolbar(MainActivity mainActivity) {
        this.handler = new Handler();
        this.runHide = new Runnable() {
            public void run() {
                Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        };

        this.mainActivity = mainActivity;
    }

    // Delay hide
    public void delayHide() {
        // Removing the pending hide first keeps at most one scheduled, so each call restarts the
        // full 5000 ms wait.
        handler.removeCallbacks(runHide);
        Toolbar toolbar = mainActivity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(runHide, 5000);
    }
}
