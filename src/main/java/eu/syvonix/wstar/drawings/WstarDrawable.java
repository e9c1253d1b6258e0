package eu.syvonix.wstar.drawings;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws star polygons for every step between N and M.
 */
public class WstarDrawable extends WDrawable {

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
        // M must be greater than or equal to N
        // it's easy to swap them
        if (mm < nn) {
            // Swap so that the loop runs upward from the smaller step to the larger.
            int temp = mm;
            mm = nn;
            nn = temp;
        }
        // Steps above n/2 repeat smaller ones in reverse, so both are capped. For n = 7 the cap is
        // 3.
        int q2 = n / 2;
        nn = Math.min(nn, q2);
        mm = Math.min(mm, q2);
        // All p + q == n can produce such a polygon,
        // so we can step either.
        // q == 0 will repeat either an existing (M/n)
        // or will draw an M circle.
        // We have only one segment for n/2 + n/2 == n.
        for (int q = nn; q <= mm; ++q) {
            // When (n/2 + n/2 == n)
            // step must be n/2
            int step = ((q * 2) != n) ? n : q2;
            for (int p = 0; p < step; ++p) {
                // Q must be smaller than N
                int pp = p + q;
                // A single subtraction is enough because p < n and q <= n/2.
                if (n <= pp) {
                    pp -= n;
                }
                float x1 = points.getX(p);
                float y1 = points.getY(p);
                float x2 = points.getX(pp);
                float y2 = points.getY(pp);
                canvas.drawLine(x1, y1, x2, y2, pen);
            }
        }

    }

}
