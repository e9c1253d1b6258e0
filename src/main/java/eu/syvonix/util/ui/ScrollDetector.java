package eu.syvonix.util.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Implement {@link GestureDetector.OnGestureListener#onScroll(MotionEvent, MotionEvent, float, float)}
 * and pass events to a {@link ScrollListener}.
 */
public class ScrollDetector extends GestureDetector.SimpleOnGestureListener {

    // The scroll listener
    private ScrollListener scrollListener;

    /**
     * Pass an event to the scroll listener.
     */
    @Override
    public boolean onScroll(MotionEvent evt1, MotionEvent evt2, float distX, float distY) {
        // With no listener set the event is still consumed.
        if (scrollListener != null) {
            scrollListener.onScroll(evt1.getX(), evt1.getY(), distX, distY);
        }
        return true;
    }

    /**
     * Set a scroll listener.
     */
    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * We must tell the gesture detector that we are interested in more gestures.
     */
    @Override
    public boolean onDown(MotionEvent evt) {
        // Returning false here would make the gesture detector ignore the rest of the gesture, so
        // onScroll would never arrive.
        return true;
    }

    /**
     * Implement this interface to receive events.
     */
    public interface ScrollListener {
        void onScroll(float x1, float y1, float distanceX, float distanceY);
    }

}
