package eu.syvonix.wstar.drawings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The geometry of the points on the circle and of the three drawings.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingsTest {

    /**
     * Records the lines and circles that a drawing draws on a 200 x 400 canvas.
     */
    private static final class Recorder extends Canvas {
        final List<float[]> shapes = new ArrayList<>();

        /**
         * The drawing is set up and drawn here, so shapes is complete once the recorder exists.
         * The bounds equal the 200 x 400 canvas.
         */
        Recorder(WDrawable drawing, int size, int n, int m) {
            super(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888));
            drawing.setSize(size);
            drawing.setParamN(n);
            drawing.setParamM(m);
            drawing.setBounds(0, 0, 200, 400);
            drawing.draw(this);
        }

        /**
         * Shapes are recorded instead of drawn: a line as four floats, a circle as three.
         */
        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            shapes.add(new float[]{x1, y1, x2, y2});
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            shapes.add(new float[]{x, y, radius});
        }
    }

    @Test
    public void pointsStartBelowCentreAndSpreadEvenly() {
        // Four points on radius 50 around (100, 100), with y growing downward: below, right,
        // above, left.
        CircleArrayOfPoints points = new CircleArrayOfPoints(4);
        points.calculate(100, 100, 50);
        float[][] expected = {{100, 150}, {150, 100}, {100, 50}, {50, 100}};
        for (int i = 0; i < 4; ++i) {
            assertArrayEquals(expected[i], new float[]{points.getX(i), points.getY(i)}, 0f);
        }
        // Indexes outside 0..3 read as 0 instead of throwing.
        assertEquals(0f, points.getX(4), 0f);
        assertEquals(0f, points.getY(-1), 0f);
        // A second calculate replaces the earlier positions.
        points.calculate(0, 0, 10);
        assertEquals(10f, points.getY(0), 0f);
    }

    @Test
    public void wstarDrawsEachStepFromNToMCappedAtHalf() {
        // Six points, steps 1 to 3: every chord of the hexagon once, the diameters only once.
        assertEquals(15, new Recorder(new WstarDrawable(), 6, 1, 3).shapes.size());
        // N and M in either order give the same lines, and M above half the points (10 > 3) is
        // capped at 3.
        assertEquals(15, new Recorder(new WstarDrawable(), 6, 3, 1).shapes.size());
        assertEquals(15, new Recorder(new WstarDrawable(), 6, 1, 10).shapes.size());
        // Step 3 alone gives only the three diameters.
        assertEquals(3, new Recorder(new WstarDrawable(), 6, 3, 3).shapes.size());
        List<float[]> hexagon = new Recorder(new WstarDrawable(), 6, 1, 1).shapes;
        // The zero tolerance below expects 100 + 100 × sin 60° = 186.6 as 187, so points land on
        // whole pixels.
        assertEquals(6, hexagon.size());
        // Circle of radius 100 around (100, 200): from point 0 below the centre to point 1.
        assertArrayEquals(new float[]{100, 300, 187, 250}, hexagon.get(0), 0f);
    }

    @Test
    public void pascalStepsUntilBothIndexesReturnToZero() {
        List<float[]> lines = new Recorder(new PascalDrawable(), 6, 2, 3).shapes;
        // Six lines are drawn before both indexes are back at zero.
        assertEquals(6, lines.size());
        // First line from point N = 2 to point M = 3, the last one from point 0 to point 0.
        assertArrayEquals(new float[]{187, 150, 100, 100}, lines.get(0), 0f);
        assertArrayEquals(new float[]{100, 300, 100, 300}, lines.get(5), 0f);
    }

    @Test
    public void nephroidCirclesTouchTheVerticalCentreLine() {
        // Ring radius: half of min(200 / 2, 400 / 1.4142) = 50.
        List<float[]> circles = new Recorder(new NephroidDrawable(), 4, 0, 0).shapes;
        assertEquals(4, circles.size());
        // Each radius is the centre's distance from x = 100: the point below the centre gives 0,
        // and (150, 200) gives 50.
        assertArrayEquals(new float[]{100, 250, 0}, circles.get(0), 0f);
        assertArrayEquals(new float[]{150, 200, 50}, circles.get(1), 0f);
        assertArrayEquals(new float[]{50, 200, 50}, circles.get(3), 0f);
    }
}
