package eu.syvonix.util.ui;

import android.view.ScaleGestureDetector;

/**
 * Implement {@link ScaleGestureDetector.OnScaleGestureListener#onScale(ScaleGestureDetector)}
 * and pass events to a {@link ZoomListener}.
 */
public class ZoomDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    // The zoom listener
    private ZoomListener zoomListener;

    /**
     * Pass an event to the zoom listener.
     */
    @Override
    public boolean onScale(ScaleGestureDetector det) {
        float x = det.getFocusX();
        float y = det.getFocusY();
        // The scale factor is relative to the previous event, not to the start of the gesture.
        float s = det.getScaleFactor();
        if (zoomListener != null) {
            zoomListener.onZoom(x, y, s);
        }
        // Returning true makes the detector reset its scale base, so each ratio is incremental.
        return true;
    }

    /**
     * Set a zoom listener.
     */
    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    /**
     * Implement this interface to receive events.
     */
    public interface ZoomListener {
        void onZoom(float x, float y, float ratio);
    }

}
