package eu.syvonix.wstar.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import eu.syvonix.wstar.ui.MainActivity;

/**
 * View that creates and implements {@link DrawingThread}.
 */
public class MainView extends SurfaceView {

	private DrawingThread drawingThread;

	public MainView(Context context) {
		super(context);
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Main Hub of the activity.
		MainHub mainHub = null;
		// Get activity
		Activity activity = null;
		Context context = getContext();
		if (null != context) {
			// The context is unwrapped through ContextWrapper layers until an Activity appears,
			// because a View's context can wrap the Activity.
			while (!(context instanceof Activity) && context instanceof ContextWrapper) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			if (context instanceof Activity) {
				activity = (Activity) context;
			}
		}
		if (activity instanceof MainActivity) {
			mainHub = ((MainActivity) activity).getMainHub();
		}
		// Create Drawing Thread
		if (null != mainHub) {
			drawingThread = new DrawingThread(mainHub);
			// Start Drawing Thread
			drawingThread.start();
			// Connect Drawing Thread
			getHolder().addCallback(drawingThread);
			// Connect the "main thread" to the drawing thread.
			mainHub.setRedrawRequestListener(drawingThread);
			// Trigger the initial drawing.
			drawingThread.redrawRequest();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Terminate running Drawing Thread.
		if (null != drawingThread) {
			// The thread is terminated and unregistered before the detach completes, so the next
			// attach registers only its own thread.
			drawingThread.terminateRun();
			getHolder().removeCallback(drawingThread);
			drawingThread = null;
		}
		super.onDetachedFromWindow();
	}
}
