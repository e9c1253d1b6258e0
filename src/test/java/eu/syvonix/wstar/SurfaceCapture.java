package eu.syvonix.wstar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import eu.syvonix.wstar.full.R;

/**
 * A surface holder whose canvas draws into a bitmap. It is handed to the callback that MainView
 * registered on its holder, as Android does when the surface has been created.
 */
public final class SurfaceCapture extends ShadowSurfaceView.FakeSurfaceHolder {
    /**
     * Every lockCanvas draws into this one bitmap, so each image overwrites the last; tests copy
     * it to compare two images.
     */
    public final Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
    /**
     * One permit per posted image, starting with none.
     */
    private final Semaphore posted = new Semaphore(0);
    /**
     * Runs on the drawing thread while it posts an image, if set.
     */
    public volatile Runnable duringPost;

    public static SurfaceCapture attach(Activity activity) throws InterruptedException {
        ViewGroup main = activity.findViewById(R.id.fragment_main);
        SurfaceView view = (SurfaceView) main.getChildAt(0);
        SurfaceCapture capture = new SurfaceCapture();
        // surfaceCreated runs inside redraw, so attach returns only after the first image has been
        // posted.
        capture.redraw(() -> {
            for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(capture);
            }
        });
        return capture;
    }

    /**
     * Runs the action and waits until the drawing thread has posted the image it drew.
     */
    public void redraw(Runnable action) throws InterruptedException {
        // Permits left by earlier posts would let await return before the action's own image
        // arrives.
        posted.drainPermits();
        action.run();
        await();
    }

    /**
     * Waits until the drawing thread has posted another image.
     */
    public void await() throws InterruptedException {
        // Fails the test if no image is posted within 10 seconds.
        assertTrue("the image reaches the surface", posted.tryAcquire(10, TimeUnit.SECONDS));
        // Let the drawing thread go back to waiting for the next request.
        Thread.sleep(50);
    }

    /**
     * Exact ARGB match, alpha included, over every pixel.
     */
    public boolean shows(int color) {
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Read once, so an action that clears duringPost, or a test thread that does, cannot null
        // it between the check and the run. The action runs before release, so the waiting test
        // sees what it changed.
        Runnable action = duringPost;
        if (null != action) {
            action.run();
        }
        posted.release();
    }
}
