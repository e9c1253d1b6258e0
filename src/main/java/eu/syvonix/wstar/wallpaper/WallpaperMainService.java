package eu.syvonix.wstar.wallpaper;

import android.graphics.Canvas;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

/**
 * Live wallpaper service.
 */
public class WallpaperMainService extends WallpaperService {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		return new MainEngine();
	}

	private class MainEngine extends Engine {

		@NonNull
		private final WallpaperDraw wallpaperDraw;


		/**
		 * The service's own context is used: the engine is built before it is attached to its
		 * display, so the display context is still null here.
		 */
		public MainEngine() {
			super();
			// Disable offset notifications.
			if (VERSION_CODES.ICE_CREAM_SANDWICH_MR1 <= Build.VERSION.SDK_INT) {
				setOffsetNotificationsEnabled(false);
			}
			this.wallpaperDraw = new WallpaperDraw(WallpaperMainService.this);
		}

		/**
		 * Parameters are refreshed before every draw, so preference edits show up on the next
		 * redraw or visibility change without a listener.
		 */
		private void draw() {
			// Get all parameters
			this.wallpaperDraw.updateParams();
			// Verify that we can draw
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				// lockCanvas can return null when the surface is not ready; the frame is then
				// skipped, and unlock is called only for a canvas that was actually locked.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					this.wallpaperDraw.draw(canvas);
				}
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		@Override
		public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
			super.onSurfaceRedrawNeeded(holder);
			draw();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Redraws only when the wallpaper becomes visible; hiding it does no work.
			if (visible) {
				draw();
			}
		}

	}
}
