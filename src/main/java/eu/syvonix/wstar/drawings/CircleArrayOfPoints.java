package eu.syvonix.wstar.drawings;

/**
 * Array of (x,y) points evenly arranged on a circle.
 */
public class CircleArrayOfPoints {

    // 2D array of floats.
    private float[][] points;
    // Size of the array.
    private int sizePoints;
    // Cache previously calculated center and radius.
    private float centerX;
    private float centerY;
    /**
     * Float.NaN in radius forces the next calculate to recompute, since NaN never equals anything.
     */
    private float radius;

    /**
     * Constructor.
     */
    public CircleArrayOfPoints(int size) {
        setUp(size);
    }

    /**
     * setUp(it is safe to call again with the same size).
     */
    private void setUp(int size) {
        // Calling again with the same size keeps the points and only clears the cache through
        // radius.
        if (sizePoints != size) {
            points = new float[size][2];
            sizePoints = size;
            centerX = 0;
            centerY = 0;
        }
        // The centre is set to zero but the NaN radius is what forces recalculation.
        radius = Float.NaN;
    }

    /**
     * Calculate points that evenly divide the circumference of a circle
     * with center at xc, yc, and radius.
     */
    public void calculate(float xc, float yc, float rad) {
        // Skips the trigonometry when centre and radius are unchanged since the last call.
        if ((centerX != xc) || (centerY != yc) || (radius != rad)) {
            // Cache centerX, centerY, radius
            centerX = xc;
            centerY = yc;
            radius = rad;
            // Angle between two points, in radians.
            final double phi = Math.PI * 2.0 / sizePoints;
            // For each point.
            for (int ii = 0; ii < sizePoints; ++ii) {
                // Angle for this point, in radians.
                final double theta = phi * ii;
                // Point 0 lies straight below the centre (sin 0 = 0, cos 0 = 1) in screen
                // coordinates, and coordinates are rounded to whole pixels.
                final float x = Math.round(xc + rad * Math.sin(theta));
                final float y = Math.round(yc + rad * Math.cos(theta));
                points[ii][0] = x;
                points[ii][1] = y;
            }
        }
    }

    /**
     * getSize
     */
    public int getSize() {
        return sizePoints;
    }

    /**
     * getX(it is safe to get any i).
     */
    public float getX(int i) {
        // Out-of-range indexes return 0 instead of throwing.
        if (i >= 0 && i < sizePoints) {
            return points[i][0];
        }
        return 0;
    }

    /**
     * getY(it is safe to get any i).
     */
    public float getY(int i) {
        if (i >= 0 && i < sizePoints) {
            return points[i][1];
        }
        return 0;
    }

}
