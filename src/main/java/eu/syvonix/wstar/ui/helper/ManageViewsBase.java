package eu.syvonix.wstar.ui.helper;

import android.view.View;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * Tests for orientation and screen size.
 */
public abstract class ManageViewsBase {
    /**
     * Size starts at 0 until the first layout pass, so portrait returns true before then.
     */
    private int frameWidth;
    private int frameHeight;
    private float frameDensity;
    protected final MainActivity mainActivity;

    public abstract void refreshCurrentViewstate();

    public ManageViewsBase(MainActivity mainActivity) {
        this.mainActivity = mainActivity;

        // Density converts the pixel difference below to dp.
        frameDensity = mainActivity.getResources().getDisplayMetrics().density;

        // The frame layout changes its size when the screen orientation changes
        mainActivity.findViewById(R.id.frame_main).addOnLayoutChangeListener(
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left, int top,
                                           int right, int bottom,
                                           int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    int newWidth = right - left;
                    int newHeight = bottom - top;
                    // Frame size changed
                    if (frameWidth != newWidth || frameHeight != newHeight) {
                        frameWidth = newWidth;
                        frameHeight = newHeight;
                        refreshCurrentViewstate();
                    }
                }
            }
        );
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public boolean portrait() {
        // Device screen is considered to be in landscape mode, if its width
        // is larger than its height by more than 200 dp
        if ((frameWidth - frameHeight) / frameDensity > 200) {
            return false;
        }
        return true;
    }
}
