package eu.syvonix.wstar.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws circles centered on the points of a circle, each touching the vertical center line.
 */
public class NephroidDrawable extends WDrawable {

    /**
     * Draw a W*® image.
     */
    @Override
    public void draw(Canvas canvas) {

        // Calculate geometrics
        float width = this.getBounds().width();
        float height = this.getBounds().height();
        float x = getPanX() * width;
        float y = getPanY() * height;
        // With width 200 and height 400, hypW is min(100, 282.8) = 100.
        float hypW = Math.min(width / 2, height / 1.4142f);
        // At zoom 1 and hypW 100 the ring radius is 50.
        float rad = getZoom() * hypW / 2.0f;
        init(getSize(), x, y, rad);

        drawBackground(canvas);

        // Draw the image
        pen.setColor(getForeColor());
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(getLineWidth());

        int size = points.getSize();
        float centerX = getCenterX();
        for (int ii = 0; ii < size; ++ii) {
            // The radius is the horizontal distance to the vertical line through the centre, so
            // each circle touches that line.
            canvas.drawCircle(points.getX(ii), points.getY(ii),
                    Math.abs(points.getX(ii) - centerX),
                    pen);
        }

    }

}
