package eu.syvonix.wstar.main;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import eu.syvonix.util.thread.ControlledThread;
import eu.syvonix.wstar.drawings.NephroidDrawable;
import eu.syvonix.wstar.drawings.PascalDrawable;
import eu.syvonix.wstar.drawings.WDrawable;
import eu.syvonix.wstar.drawings.WstarDrawable;

/**
 * Draw W* into the {@code Surface}.
 * <p>
 * This thread has to wait on two threads:
 * 1. Main thread (UI)
 * 2. Surface thread (surfaceCreated)
 */
public final class DrawingThread
		extends ControlledThread
		implements
		SurfaceHolder.Callback,
		MainHub.RedrawRequestListener {

	private final Object lockSurfaceHolder = new Object();
	private final MainHub mainHub;
	private WDrawable wimage;
	private SurfaceHolder surfaceHolder;

	public DrawingThread(@NonNull MainHub mainHub) {
		this.mainHub = mainHub;
	}

	/**
	 * Main thread requested, that the image must be redrawn.
	 * Copy (all) parameters from mainHub.
	 */
	@Override
	public void redrawRequest() {
		// The drawing thread draws under the same lock, so it never sees a half-updated drawable.
		synchronized (lockSurfaceHolder) {
			// A drawable is replaced only when the type changes, so a parameter change reuses the
			// current instance. A null or unknown type selects W*.
			switch (String.valueOf(mainHub.getDrawingType())) {
				default:
					if (!(wimage instanceof WstarDrawable)) {
						wimage = new WstarDrawable();
					}
					break;
				case "pascal":
					if (!(wimage instanceof PascalDrawable)) {
						wimage = new PascalDrawable();
					}
					break;
				case "nephroid":
					if (!(wimage instanceof NephroidDrawable)) {
						wimage = new NephroidDrawable();
					}
					break;
			}
			wimage.setSize(mainHub.getPoints());
			wimage.setParamN(mainHub.getParamN());
			wimage.setParamM(mainHub.getParamM());
			wimage.setLineWidth(mainHub.getLineWidth());
			wimage.setBackColor(mainHub.getBackColor());
			wimage.setForeColor(mainHub.getForeColor());
			wimage.setScrollX(mainHub.getScrollX());
			wimage.setScrollY(mainHub.getScrollY());
			wimage.setZoom(mainHub.getZoom());
		}
		// Tell this thread, that it must (re)draw an image now.
		resumeRun();
	}

	/**
	 * Each pass draws once, then pauses until redrawRequest or a surface callback calls resumeRun.
	 */
	@Override
	public void run() {
		while (isRunning()) {
			// Pause before drawing, so that a request arriving during the drawing is not lost.
			pauseRun();
			// Do stuff on a drawable that must be done in a separate thread.
			synchronized (lockSurfaceHolder) {
				if (null != surfaceHolder) {
					// The canvas is unlocked and posted even when there is no drawable, which
					// releases the lock taken by lockCanvas.
					Canvas canvas = surfaceHolder.lockCanvas();
					if (null != wimage) {
						wimage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						wimage.draw(canvas);
					}
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// Wait for mainThread or surfaceThread callback.
			// Check for exit.
			mayPause();
		}
	}

	/**
	 * Surface created or resized, redraw the image.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The image on the other side of the Surface has been resized, update
		resumeRun();
	}

	/**
	 * When the surface was created, draw the image.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Keep the surfaceHolder.
		this.surfaceHolder = surfaceHolder;
		// The image on the other side of the Surface has been created, draw the image.
		resumeRun();
	}

	/**
	 * On {@code SurfaceDestroyed}, wait for the drawing in progress to finish,
	 * then release the Surface to let it be destroyed.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Wait for the drawing in progress to finish
		if (null != surfaceHolder) {
			// Taking the lock blocks until any drawing in progress ends, so the surface is not
			// destroyed under the drawing thread.
			synchronized (lockSurfaceHolder) {
				surfaceHolder = null;
			}
		}
	}
}
