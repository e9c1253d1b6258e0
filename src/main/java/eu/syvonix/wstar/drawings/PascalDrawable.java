/*
 * Draws chords on a canvas between two indices that step around evenly spaced circle points, one
 * by M and one by N, modulo the point count. The circle is centered at the pan position, and the
 * loop stops once both indices are back at zero.
 */
package eu.syvonix.wstar.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws lines between two points stepping around a circle by N and M.
 */
public class PascalDrawable extends WDrawable {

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
        float hypW = Math.min(width, height);
        float rad = getZoom() * hypW / 2.0f;
        init(getSize(), x, y, rad);

        drawBackground(canvas);

        // Draw the image
        pen.setColor(getForeColor());
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(getLineWidth());

        int n = getSize();
        int nn = getParamN();
        int mm = getParamM();
        int p0 = 0;
        int q0 = 0;
        // Runs until both indices wrap to zero together; for example, with n=5, M=2, N=1, p0 goes
        // 2,4,1,3,0 and q0 goes 1,2,3,4,0, drawing five lines.
        do {
            p0 = (p0 + mm) % n;
            q0 = (q0 + nn) % n;

            float x1 = points.getX(q0);
            float y1 = points.getY(q0);
            float x2 = points.getX(p0);
            float y2 = points.getY(p0);
            canvas.drawLine(x1, y1, x2, y2, pen);
        } while ((q0 != 0) || (p0 != 0));

    }

}
