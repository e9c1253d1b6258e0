package eu.syvonix.wstar.drawings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of all W*® drawables
 */
public abstract class WDrawable extends Drawable {

    // Values to remember
    protected CircleArrayOfPoints points;
    // Polygon parameter N
    private int paramN = 1;
    // Stepping parameter M
    private int paramM = 1;
    // Line width
    private float lineWidth = 1.0f;
    // The magnification of the design
    private float zoom = 1.0f;
    // Pan X
    private float panX = 0.5f;
    // Pan Y
    private float panY = 0.5f;

    // Colors
    private int backColor = Color.WHITE;
    private int foreColor = Color.BLACK;
    // Cached X-coordinate of the center of the star.
    private float centerX = Float.NaN;
    // Use this in descendants
    protected Paint pen = new Paint();

    /**
     * Draw background.
     *
     * @param canvas Draw here.
     */
    protected void drawBackground(Canvas canvas) {
        // Draw the background
        canvas.drawColor(backColor);
    }

    /**
     * @return the back color of the image.
     */
    public int getBackColor() {
        return backColor;
    }

    /**
     * @return the cached X-coordinate of the center of the image.
     */
    public float getCenterX() {
        return centerX;
    }

    /**
     * @return the fore color of the image.
     */
    public int getForeColor() {
        return foreColor;
    }

    /**
     * @return the line width in pixels.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * @return 0 <= X-position <= 1: The relative X-position of the pan.
     */
    public float getPanX() {
        return panX;
    }

    /**
     * @return 0 <= Y-position <= 1: The relative Y-position of the pan.
     */
    public float getPanY() {
        return panY;
    }

    /**
     * @return Stepping parameter
     */
    public int getParamM() {
        return paramM;
    }

    /**
     * @return Polygon parameter
     */
    public int getParamN() {
        return paramN;
    }

    /**
     * @return the number of vertices in the image.
     */
    public int getSize() {
        // Returns 0 when no points exist yet.
        return (points != null) ? points.getSize() : 0;
    }

    /**
     * @return the zoom ratio of the image.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Calculate
     *
     * @param size  Number of vertices.
     * @param x     X-coordinate of the origin
     * @param y     Y-coordinate of the origin
     * @param scale Scale of the circle
     */
    protected void init(int size, float x, float y, float scale) {
        // Calculate and cache vertex coordinates and centerX
        setSize(size);
        // Descendants read this through getCenterX after init.
        centerX = x;
        // Recomputes only when the centre or the scale has changed.
        points.calculate(x, y, scale);
    }

    /**
     * @return the opacity/transparency of the image.
     */
    @Override
    public int getOpacity() {
        // Reports opaque because drawBackground fills the whole canvas.
        return PixelFormat.OPAQUE;
    }

    /**
     * Set the opacity/transparency of the image. (Ignored)
     *
     * @param alpha The opacity (0..255).
     */
    @Override
    public void setAlpha(int alpha) {
        // Ignored
    }

    /**
     * Set the ColorFilter for this drawable to cf. (Ignored, we use colors)
     *
     * @param cf the color filter
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignored, we use colors
    }

    /**
     * Set the back color of the image.
     */
    public void setBackColor(int color) {
        this.backColor = color;
        invalidateSelf();
    }

    /**
     * Set the fore color of the image.
     */
    public void setForeColor(int color) {
        this.foreColor = color;
        invalidateSelf();
    }

    /**
     * Set the line width.
     */
    public void setLineWidth(float w) {
        this.lineWidth = w;
        invalidateSelf();
    }

    /**
     * Set the M parameter of the star. 0 <= M.
     */
    public void setParamM(int mm) {
        this.paramM = mm;
        invalidateSelf();
    }

    /**
     * Set the N parameter of the star. 0 <= N.
     */
    public void setParamN(int nn) {
        this.paramN = nn;
        invalidateSelf();
    }

    /**
     * Set the X-position of pan. 0 <= X <= 1.
     */
    public void setScrollX(float f) {
        this.panX = f;
        invalidateSelf();
    }

    /**
     * Set the Y-position of pan. 0 <= Y <= 1.
     */
    public void setScrollY(float f) {
        this.panY = f;
        invalidateSelf();
    }

    /**
     * Set the number of vertices in the image. 1 <= size.
     */
    public void setSize(int size) {
        // A new array is created only when the size changes, which keeps the cached coordinates
        // otherwise.
        if ((getSize() != size) || (points == null)) {
            points = new CircleArrayOfPoints(size);
            invalidateSelf();
        }
    }

    /**
     * Set the zoom ratio of the image. 0 <= k.
     */
    public void setZoom(float k) {
        this.zoom = k;
        invalidateSelf();
    }

}
