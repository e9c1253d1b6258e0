/*
 * Turns raw touch events from MainActivity into pan and zoom commands for the main hub. Each event
 * goes to a gesture detector wrapping a ScrollDetector and to a scale detector wrapping a
 * ZoomDetector. Their listeners turn pixel distances and focus points into fractions of the
 * current frame size before calling the hub. The listeners are assigned in field initializers,
 * which run before the constructor body registers them.
 */
package eu.syvonix.wstar.ui.helper;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import eu.syvonix.util.ui.ScrollDetector;
import eu.syvonix.util.ui.ZoomDetector;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * Scroll and grab motion events
 * to move the image and zoom.
 */
public final class Touch {
	private final MainActivity mainActivity;
	private ScrollDetector scrollDetector;
	private GestureDetectorCompat gestureDetector;
	private ZoomDetector zoomDetector;
	private ScaleGestureDetector scaleGestureDetector;

	public Touch(@NonNull MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		scrollDetector = new ScrollDetector();
		scrollDetector.setScrollListener(scrollListener);
		gestureDetector = new GestureDetectorCompat(mainActivity, scrollDetector);
		zoomDetector = new ZoomDetector();
		zoomDetector.setZoomListener(zoomListener);
		scaleGestureDetector = new ScaleGestureDetector(mainActivity,zoomDetector);
	}

	// Scroll
	public ScrollDetector.ScrollListener scrollListener = new ScrollDetector.ScrollListener() {
		@Override
		public void onScroll(float x, float y, float dx, float dy) {
			@NonNull ManageViewsBase mvb = mainActivity.getManageViews();
			float frameWidth = mvb.getFrameWidth();
			float frameHeight = mvb.getFrameHeight();
			// Movement is sent as a share of the frame: a 54-pixel drag across a 1080-pixel-wide
			// frame becomes 0.05.
			mainActivity.getMainHub().onScroll(
					dx / frameWidth,
					dy / frameHeight);
		}
	};

	// Zoom
	public ZoomDetector.ZoomListener zoomListener = new ZoomDetector.ZoomListener() {
		@Override
		public void onZoom(float x, float y, float factor) {
			@NonNull ManageViewsBase mvb = mainActivity.getManageViews();
			float frameWidth = mvb.getFrameWidth();
			float frameHeight = mvb.getFrameHeight();
			// The zoom center is scaled the same way to a fraction of the frame, while the factor
			// passes through unchanged.
			mainActivity.getMainHub().onZoom(
					x / frameWidth,
					y / frameHeight,
					factor);
		}
	};

	/**
	 * On touch event.
	 *
	 * @param event	The event.
	 */
	public void onTouchEvent(MotionEvent event) {
		if (null != gestureDetector) {
			gestureDetector.onTouchEvent(event);
		}
		if (null != scaleGestureDetector) {
			scaleGestureDetector.onTouchEvent(event);
		}
	}
}
